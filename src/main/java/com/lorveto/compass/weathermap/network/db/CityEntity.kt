/*
 * Converts a City from the daily forecast API into a local CityEntity, flattening its nested
 * coordinates.
 */
package com.lorveto.compass.weathermap.network.db

import com.lorveto.compass.weathermap.network.model.daily.City

class CityEntity(
    var id: Int,
    var name: String?,
    val lon: Double? = null,
    val lat: Double? = null,
    var country: String?,
    var population: Int?,
    var timezone: Int?
) {
    companion object {
        /**
         * A missing id becomes 0, and a null coord leaves both lat and lon null; the other fields
         * are copied unchanged.
         */
        fun fromCityAPI(city: City): CityEntity {
            return CityEntity(
                id = city.id ?: 0,
                name = city.name,
                lat = city.coord?.lat,
                lon = city.coord?.lon,
                country = city.country,
                population = city.population,
                timezone = city.timezone
            )
        }
    }
}
