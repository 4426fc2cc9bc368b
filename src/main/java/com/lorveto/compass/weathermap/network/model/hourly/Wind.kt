package com.lorveto.compass.weathermap.network.model.hourly

/**
 * Wind speed in metres per second.
 */
data class Wind(
    val speed: Double? = null
)
