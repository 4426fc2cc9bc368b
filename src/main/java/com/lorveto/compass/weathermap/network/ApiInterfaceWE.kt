/*
 * Declares the weather endpoints as Retrofit calls. Each method maps its parameters to the query
 * parameters of a GET on a path under the base URL, and the Gson converter turns the answer into
 * the model type named in its Call.
 */
package com.lorveto.compass.weathermap.network

import com.lorveto.compass.weathermap.network.model.current.ServiceDataCurrent
import com.lorveto.compass.weathermap.network.model.daily.ServiceDataDaily
import com.lorveto.compass.weathermap.network.model.hourly.ServiceDataHourly

import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query

interface ApiInterfaceWE {

    @GET("data/2.5/weather")
    fun getWeatherCurrent(
        @Query("lat") lat: Double,
        @Query("lon") lon: Double,
        @Query("appid") appid: String,
        @Query("lang") lang: String
    ): Call<ServiceDataCurrent>

    /**
     * Takes no lang parameter, unlike the current and daily calls.
     */
    @GET("data/2.5/forecast/hourly")
    fun getWeatherHourly(
        @Query("lat") lat: Double,
        @Query("lon") lon: Double,
        @Query("cnt") cnt: Int,
        @Query("appid") appid: String
    ): Call<ServiceDataHourly>

    @GET("data/2.5/forecast/daily")
    fun getWeatherDaily(
        @Query("lat") lat: Double,
        @Query("lon") lon: Double,
        @Query("cnt") cnt: Int,
        @Query("appid") appid: String,
        @Query("lang") lang: String
    ): Call<ServiceDataDaily>
}
