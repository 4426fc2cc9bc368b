/*
 * Groups the day, temperature and update time as strings with numeric wind, humidity and
 * temperature bounds, plus a background Int.
 */
package com.lorveto.compass.weathermap.network.db

data class WidgetEntity(
    var dayOfWeek: String,
    var temp: String,
    var lastUpdate: String,
    var locationName: String,
    var windSpeed: Float,
    var humidity: Int,
    var maxTemp: Float,
    var minTemp: Float,
    var backgroundWG: Int,
)
