package com.lorveto.compass.weathermap.network.model.daily

/**
 * Felt temperatures of one day in kelvin.
 */
data class FeelLike(
    val day: Double? = null,
    val night: Double? = null,
    val eve: Double? = null,
    val morn: Double? = null
)
