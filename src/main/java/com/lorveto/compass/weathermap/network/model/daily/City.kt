/*
 * Describes a city with nullable details and one required Coord position.
 */
package com.lorveto.compass.weathermap.network.model.daily

class City(
    val id: Int? = null,
    val name: String? = null,
    val coord: Coord,
    val country: String? = null,
    val population: Int? = null,
    val timezone: Int? = null
)
