package com.lorveto.compass.weathermap.network.model.daily

/**
 * The daily forecast answer: the place asked for and one entry a day.
 */
data class ServiceDataDaily(
    val city: City? = null,
    val list: List<Daily>? = null
)
