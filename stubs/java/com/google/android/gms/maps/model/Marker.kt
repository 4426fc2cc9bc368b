package com.google.android.gms.maps.model

// Stand-in for Play services maps' marker: what was placed, nothing drawn.
class Marker internal constructor(val position: LatLng?, val icon: BitmapDescriptor?)
