/*
 * Completes at once with a cached fix and ignores the cancellation token, where Play services
 * seeks a fresh fix and honours cancellation.
 */
package com.google.android.gms.location

import android.content.Context
import android.location.Location
import android.location.LocationManager
import com.google.android.gms.tasks.CancellationToken
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource

// Stand-in for Play services' fused location client: hands on to Android's LocationManager.
class FusedLocationProviderClient(private val context: Context) {

    // The last known fix of GPS, else of the network provider; none completes the task with null.
    // The priority is not used: there is no fresh fix to ask for.
    fun getCurrentLocation(priority: Int, cancellationToken: CancellationToken?): Task<Location?> {
        val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        val source = TaskCompletionSource<Location?>()
        source.setResult(
            locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER)
                ?: locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER)
        )
        return source.task
    }
}
