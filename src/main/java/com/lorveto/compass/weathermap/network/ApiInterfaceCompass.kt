/*
 * Declares the Retrofit endpoints of the compass service; both call the same GET path and return
 * an unexecuted Call parsed as ServiceDataCompass.
 */
package com.lorveto.compass.weathermap.network

import com.lorveto.compass.weathermap.network.model.compass.ServiceDataCompass

import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query

interface ApiInterfaceCompass {

    @GET("api/compass")
    fun getCompass(): Call<ServiceDataCompass>

    @GET("api/compass")
    fun getCompassVietNam(@Query("type")  type: String): Call<ServiceDataCompass>
}
