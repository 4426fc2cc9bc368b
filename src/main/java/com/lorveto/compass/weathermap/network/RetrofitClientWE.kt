/*
 * Builds one shared Retrofit client for the weather service on first use and exposes the API made
 * from it. Nothing is built until apiInterface is first read.
 */
package com.lorveto.compass.weathermap.network

import com.lorveto.compass.BuildConfig

import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object RetrofitClientWE {
    const val BASE_URL_WEATHER = "https://api.openweathermap.org/"

    private val retrofitClient by lazy {
        val logging = HttpLoggingInterceptor()
        // Full body logging only in debug builds
        logging.level = if (BuildConfig.BUILD_TYPE.contentEquals("debug"))
            HttpLoggingInterceptor.Level.BODY
        else HttpLoggingInterceptor.Level.NONE
        val okhttpClient = OkHttpClient.Builder()
        okhttpClient.addInterceptor(logging)
        Retrofit.Builder()
            .baseUrl(System.getProperty("weather.base.url", BASE_URL_WEATHER))
            .client(okhttpClient.build())
            .addConverterFactory(GsonConverterFactory.create())
    }

    val apiInterface: ApiInterfaceWE by lazy {
        retrofitClient.build().create(ApiInterfaceWE::class.java)
    }
}
