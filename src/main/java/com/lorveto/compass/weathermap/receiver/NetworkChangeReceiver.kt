/*
 * Turns every broadcast it receives into a connected or not-connected value on
 * LiveUtil.isConnectNetWork, read from ConnectivityManager at that moment.
 */
package com.lorveto.compass.weathermap.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager

/**
 * Posts whether a network is connected each time connectivity changes.
 */
class NetworkChangeReceiver : BroadcastReceiver() {
    @Suppress("DEPRECATION")
    override fun onReceive(context: Context, intent: Intent) {
        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val networkInfo = connectivityManager.activeNetworkInfo
        // With no active network, networkInfo is null, and false is posted.
        LiveUtil.isConnectNetWork.postValue(networkInfo != null && networkInfo.isConnected)
    }
}
