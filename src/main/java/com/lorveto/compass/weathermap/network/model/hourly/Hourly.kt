/*
 * One hourly forecast entry with time, temperatures, conditions and wind, each nullable.
 */
package com.lorveto.compass.weathermap.network.model.hourly

import com.lorveto.compass.weathermap.network.model.daily.WeatherItem

data class Hourly(
    val dt: Long? = null,
    val main: TempHourly? = null,
    val weather: List<WeatherItem>? = null,
    val wind: Wind? = null
)
