package com.google.android.gms.location

import android.content.Context

// Stand-in for Play services location: its host (Play services) is absent here.
object LocationServices {
    @JvmStatic
    fun getFusedLocationProviderClient(context: Context): FusedLocationProviderClient =
        FusedLocationProviderClient(context)
}
