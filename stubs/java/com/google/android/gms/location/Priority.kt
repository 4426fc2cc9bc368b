/*
 * Play services also defines balanced, low-power and passive priorities, which are absent here.
 */
package com.google.android.gms.location

// Stand-in for Play services location's request priorities.
object Priority {
    const val PRIORITY_HIGH_ACCURACY = 100
}
