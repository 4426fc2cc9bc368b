/*
 * Builds values without the maps initialization Play services requires; the zoom and bounds
 * factories are absent.
 */
package com.google.android.gms.maps

import com.google.android.gms.maps.model.LatLng

// Stand-in for Play services maps' camera factory.
object CameraUpdateFactory {
    @JvmStatic
    fun newLatLng(latLng: LatLng): CameraUpdate = CameraUpdate(latLng, null)

    @JvmStatic
    fun newLatLngZoom(latLng: LatLng, zoom: Float): CameraUpdate = CameraUpdate(latLng, zoom)
}
