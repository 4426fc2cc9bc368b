/*
 * Models a current-conditions response and converts it into a WeatherHourlyEntity. Weather, main
 * and wind are all nullable, so every converted value may come out null.
 */
package com.lorveto.compass.weathermap.network.model.current

import com.lorveto.compass.weathermap.network.db.WeatherHourlyEntity
import com.lorveto.compass.weathermap.network.model.daily.WeatherItem
import com.lorveto.compass.weathermap.network.model.hourly.TempHourly
import com.lorveto.compass.weathermap.network.model.hourly.Wind

data class ServiceDataCurrent(
    val weather: List<WeatherItem>?,
    val main: TempHourly?,
    val wind: Wind?,
    val dt: Long? = null,
) {
    companion object {
        /**
         * Passes a fixed 0 first, then dt, temperatures, humidity and wind speed. Description and
         * icon come only from the first weather item, so an empty or null list leaves both null.
         */
        fun hourlyFromAPI(data: ServiceDataCurrent): WeatherHourlyEntity {
            return WeatherHourlyEntity(
                0,
                data.dt,
                data.main?.temp,
                data.weather?.firstOrNull()?.description,
                data.weather?.firstOrNull()?.icon,
                data.main?.temp_min,
                data.main?.temp_max,
                data.main?.humidity,
                data.wind?.speed
            )
        }
    }
}
