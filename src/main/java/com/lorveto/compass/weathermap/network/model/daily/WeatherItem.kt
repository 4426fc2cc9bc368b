package com.lorveto.compass.weathermap.network.model.daily

/**
 * One weather condition; icon is the server's icon code, such as "10d".
 */
data class WeatherItem(
    val id: Int? = null,
    val main: String? = null,
    val description: String? = null,
    val icon: String? = null
)
