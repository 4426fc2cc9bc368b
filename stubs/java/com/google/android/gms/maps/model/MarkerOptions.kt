/*
 * Keeps only a marker's position and icon; Play services' MarkerOptions also takes a title, anchor
 * and rotation.
 */
package com.google.android.gms.maps.model

// Stand-in for Play services maps' marker options.
class MarkerOptions {
    var position: LatLng? = null
        private set
    var icon: BitmapDescriptor? = null
        private set

    fun icon(icon: BitmapDescriptor?): MarkerOptions {
        this.icon = icon
        return this
    }

    fun position(latLng: LatLng): MarkerOptions {
        position = latLng
        return this
    }
}
