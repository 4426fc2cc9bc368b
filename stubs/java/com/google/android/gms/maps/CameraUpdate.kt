package com.google.android.gms.maps

import com.google.android.gms.maps.model.LatLng

// Stand-in for Play services maps' camera move: a target and, when given, a zoom.
class CameraUpdate internal constructor(val target: LatLng, val zoom: Float?)
