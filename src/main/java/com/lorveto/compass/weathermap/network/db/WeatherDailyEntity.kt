/*
 * Flattens one daily forecast from the API model into a single flat row, keyed by a
 * caller-supplied daily id and city id. The companion factory reads the nested temperature,
 * feels-like and weather objects and copies each value into its own column.
 */
package com.lorveto.compass.weathermap.network.db

import com.lorveto.compass.weathermap.network.model.daily.Daily

/**
 * Every column except id is nullable, so when a nested temp or feels_like object is absent, its
 * group of columns is simply left null.
 */
data class WeatherDailyEntity(

    var id : Int,
    var city_id : Int?,

    var dt: Long?,
    var humidity: Int?,

    var temp_day: Double?,
    var temp_min: Double?,
    var temp_max: Double?,
    var temp_night: Double?,
    var temp_eve: Double?,
    var temp_morn: Double?,

    var feels_like_day: Double?,
    var feels_like_night: Double?,
    var feels_like_eve: Double?,
    var feels_like_morn: Double?,

    var weather_id: Int?,
    var weather_main: String?,
    var weather_description: String?,
    var weather_icon: String?,

    var wind_speed: Double?,
    var wind_deg: Double?,
    var wind_gust: Double?,

    var uvi: Double?,
    var pop: Double?

) {

    companion object {

        /**
         * Neither id is taken from daily, so the caller decides how rows are numbered and grouped
         * by city.
         */
        fun fromDailyAPI(dailyId: Int, cityId: Int,daily: Daily): WeatherDailyEntity {

            // Only the first weather entry is kept, and the call fails if weather is null or has
            // no first element.
            return WeatherDailyEntity(
                id = dailyId,
                city_id = cityId,

                dt = daily.dt,
                humidity = daily.humidity,

                temp_day = daily.temp?.day,
                temp_min = daily.temp?.min,
                temp_max = daily.temp?.max,
                temp_night = daily.temp?.night,
                temp_eve = daily.temp?.eve,
                temp_morn = daily.temp?.morn,

                feels_like_day = daily.feels_like?.day,
                feels_like_night = daily.feels_like?.night,
                feels_like_eve = daily.feels_like?.eve,
                feels_like_morn = daily.feels_like?.morn,

                weather_id = daily.weather!![0]?.id,
                weather_main = daily.weather!![0]?.main,
                weather_description = daily.weather!![0]?.description,
                weather_icon = daily.weather!![0]?.icon,

                wind_speed = daily.speed,
                wind_deg = daily.deg,
                wind_gust = daily.gust,

                uvi = daily.uvi,
                pop = daily.pop
            )
        }
    }
}
