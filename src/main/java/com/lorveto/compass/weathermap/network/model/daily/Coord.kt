/*
 * Holds a longitude and latitude pair, each nullable and defaulting to null.
 */
package com.lorveto.compass.weathermap.network.model.daily

class Coord (
    val lon: Double? = null,
    val lat: Double? = null
)
