package com.lorveto.compass.weathermap.network.model.daily

/**
 * Temperatures of one day in kelvin.
 */
data class Temp(
    val day: Double? = null,
    val min: Double? = null,
    val max: Double? = null,
    val night: Double? = null,
    val eve: Double? = null,
    val morn: Double? = null
)
