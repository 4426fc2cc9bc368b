/*
 * Flattens a list of hourly forecast API objects into flat rows of nullable fields, one row per
 * input item in the same order. Each row pulls the temperatures and humidity from the nested main
 * block, the name and icon from the first weather condition, and the wind speed.
 */
package com.lorveto.compass.weathermap.network.db

import com.lorveto.compass.weathermap.network.model.hourly.Hourly

data class WeatherHourlyEntity(
    var id: Int,
    var dt: Long? = null,
    var temp: Double? = null,
    var name: String? = null,
    var icon: String? = null,
    var temp_min: Double? = null,
    var temp_max: Double? = null,
    var humidity: Int? = null,
    var win_speed: Double? = null
) {
    companion object {
        fun fromHourlyAPI(
            data: ArrayList<Hourly>
        ): ArrayList<WeatherHourlyEntity> {
            val list = arrayListOf<WeatherHourlyEntity>()
            // Each id is the item's position plus one, so the third hourly entry gets id 3; a
            // missing main, weather or wind block leaves its fields null.
            data.mapIndexed { index, it ->
                list.add(
                    WeatherHourlyEntity(
                        id = index + 1,
                        dt = it.dt,
                        temp = it.main?.temp,
                        name = it.weather?.firstOrNull()?.main,
                        icon = it.weather?.firstOrNull()?.icon,
                        temp_min = it.main?.temp_min,
                        temp_max = it.main?.temp_max,
                        humidity = it.main?.humidity,
                        win_speed = it.wind?.speed
                    )
                )
            }
            // An empty input list yields an empty result.
            return list
        }
    }
}
