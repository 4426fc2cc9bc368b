package com.google.android.gms.maps

// Stand-in for Play services maps' ready callback.
interface OnMapReadyCallback {
    fun onMapReady(googleMap: GoogleMap)
}
