/*
 * Holds one day's forecast values. Every field defaults to null except temp, feels_like and
 * weather, which callers must pass even when null.
 */
package com.lorveto.compass.weathermap.network.model.daily

data class Daily(
    val dt: Long? = null,
    val sunrise: Int? = null,
    val sunset: Int? = null,
    val moonrise: Int? = null,
    val moonset: Int? = null,
    val moonPhase: Double? = null,
    val temp: Temp?,
    val feels_like: FeelLike?,
    val pressure: Int? = null,
    val humidity: Int? = null,
    val dewPoint: Double? = null,
    var speed: Double? = null,
    val gust: Double? = null,
    val deg: Double? = null,
    val clouds: Double? = null,
    val uvi: Double? = null,
    val pop: Double? = null,
    val rain: Double? = null,
    val snow: Double? = null,
    val weather: List<WeatherItem>?,
)
