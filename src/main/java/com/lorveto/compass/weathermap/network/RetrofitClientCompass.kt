/*
 * Builds the single shared ApiInterfaceCompass through a lazily configured Retrofit builder, with
 * an OkHttp client that logs request bodies only in debug builds.
 */
package com.lorveto.compass.weathermap.network

import com.lorveto.compass.BuildConfig

import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object RetrofitClientCompass {
    const val BASE_URL_COMPASS = "http://203.0.113.10:8888/"

    /**
     * Holds a configured Retrofit.Builder, not a built Retrofit; apiInterface calls build() on it
     * once, on first use.
     */
    private val retrofitClient by lazy {
        val logging = HttpLoggingInterceptor()
        // Full body logging only in debug builds
        logging.level = if (BuildConfig.BUILD_TYPE.contentEquals("debug"))
            HttpLoggingInterceptor.Level.BODY
        else HttpLoggingInterceptor.Level.NONE
        val okhttpClient = OkHttpClient.Builder()
        okhttpClient.addInterceptor(logging)
        Retrofit.Builder()
            .baseUrl(System.getProperty("compass.base.url", BASE_URL_COMPASS))
            .client(okhttpClient.build())
            .addConverterFactory(GsonConverterFactory.create())
    }

    /**
     * The default Kotlin lazy is synchronized, so concurrent first accesses still create the proxy
     * only once.
     */
    val apiInterface: ApiInterfaceCompass by lazy {
        retrofitClient.build().create(ApiInterfaceCompass::class.java)
    }
}
