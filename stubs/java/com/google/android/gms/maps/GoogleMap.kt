/*
 * Setting mapType only recolours the view, where Play services draws tiles; clear here drops only
 * markers, since no other overlays exist.
 */
package com.google.android.gms.maps

import android.graphics.Color
import android.view.View
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions

// Stand-in for Play services maps' map: nothing is rendered. It keeps the camera, the map type
// and the markers as plain properties, and paints its view a plain colour per map type.
class GoogleMap internal constructor(private val view: View) {
    var cameraTarget: LatLng? = null
        private set
    var cameraZoom = 2f
        private set
    private val markerList = ArrayList<Marker>()
    val markers: List<Marker> get() = markerList

    val uiSettings = UiSettings()
    var isTrafficEnabled = false
    var isBuildingsEnabled = true

    var mapType = MAP_TYPE_NORMAL
        set(value) {
            field = value
            view.setBackgroundColor(
                when (value) {
                    MAP_TYPE_SATELLITE -> Color.rgb(43, 58, 47)
                    MAP_TYPE_TERRAIN -> Color.rgb(221, 227, 201)
                    else -> Color.rgb(242, 239, 233)
                }
            )
        }

    init {
        mapType = MAP_TYPE_NORMAL
    }

    fun moveCamera(update: CameraUpdate) {
        cameraTarget = update.target
        update.zoom?.let { cameraZoom = it }
    }

    fun clear() {
        markerList.clear()
    }

    fun addMarker(options: MarkerOptions): Marker {
        val marker = Marker(options.position, options.icon)
        markerList.add(marker)
        return marker
    }

    companion object {
        const val MAP_TYPE_NORMAL = 1
        const val MAP_TYPE_SATELLITE = 2
        const val MAP_TYPE_TERRAIN = 3
    }
}
