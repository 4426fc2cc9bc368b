/*
 * Wraps an error code, a message and a list of CompassAPI entries, each starting empty.
 */
package com.lorveto.compass.weathermap.network.model.compass

data class ServiceDataCompass(
    var errorCode: String = "",
    var message: String = "",
    var data: ArrayList<CompassAPI> = ArrayList()
)
