package com.lorveto.compass.weathermap.network.model.hourly

/**
 * Temperatures in kelvin and the relative humidity in percent.
 */
data class TempHourly(
    val temp: Double? = null,
    val temp_min: Double? = null,
    val temp_max: Double? = null,
    val humidity: Int? = null
)
