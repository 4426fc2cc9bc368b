package com.google.android.gms.maps.model

// Stand-in for Play services maps' coordinates, in degrees.
data class LatLng(val latitude: Double, val longitude: Double)
