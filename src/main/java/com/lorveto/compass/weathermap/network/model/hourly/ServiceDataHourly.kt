package com.lorveto.compass.weathermap.network.model.hourly

/**
 * The hourly forecast answer, one entry an hour.
 */
data class ServiceDataHourly(
    val list: ArrayList<Hourly>? = null
)
