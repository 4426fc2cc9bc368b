/*
 * Turns location provider broadcasts into a value on LiveUtil.isConnectGPS. The value is read
 * fresh from LocationManager each time, not taken from the broadcast.
 */
package com.lorveto.compass.weathermap.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.location.LocationManager

/**
 * Posts whether the GPS provider is on each time the location providers change.
 */
class GPSChangeReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        // Other actions delivered here post nothing.
        if (intent.action == LocationManager.PROVIDERS_CHANGED_ACTION) {
            val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
            LiveUtil.isConnectGPS.postValue(locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER))
        }
    }
}
