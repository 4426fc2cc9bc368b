/*
 * Converts a Float angle from radians to degrees by way of Double.
 */
package com.lorveto.compass.weathermap.ui.centerpoint.math

object MathExtensions {

    fun toDegrees(radians: Float): Float {
        return Math.toDegrees(radians.toDouble()).toFloat()
    }
}
