/*
 * Extension helpers for Context, Activity, String and Double cover toasts, permission checks and
 * requests, one-shot location lookup, rounding and dp-to-pixel conversion.
 */
package com.lorveto.compass.weathermap.base.utils

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.location.Location
import android.os.Build
import android.widget.Toast
import androidx.core.app.ActivityCompat
import com.lorveto.compass.weathermap.R
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.Priority
import com.google.android.gms.tasks.CancellationTokenSource
import kotlin.math.pow
import kotlin.math.roundToInt

fun Context.showToast(msg: String, isShowDurationLong: Boolean = false) {
    Toast.makeText(this, msg, if (isShowDurationLong) Toast.LENGTH_LONG else Toast.LENGTH_SHORT)
        .show()
}

fun Context.checkPermission(permission: String): Boolean {
    return ActivityCompat.checkSelfPermission(
        this,
        permission
    ) == PackageManager.PERMISSION_GRANTED
}

fun Activity.requestPermission(permission: Array<String>, requestCode: Int) {
    ActivityCompat.requestPermissions(this, permission, requestCode)
}

/**
 * Uppercases only the first character, so "paris" becomes "Paris"; first() throws on an empty
 * string.
 */
fun String.upperFirstCase(): String {
    return this.first().toString().uppercase() + this.substring(1)
}

fun Context.getLocationUser(
    onGetLocationComplete: ((Location) -> Unit)? = null,
    onMissingPermission: () -> Unit,
    onFail: (() -> Unit)? = null
) {
    val fusedLocationClient = LocationServices.getFusedLocationProviderClient(this)
    // Either fine or coarse location permission is enough. With neither granted, a toast is shown
    // and onMissingPermission runs instead of a lookup.
    if (checkPermission(Manifest.permission.ACCESS_FINE_LOCATION)
        || checkPermission(Manifest.permission.ACCESS_COARSE_LOCATION)
    ) {
        fusedLocationClient.getCurrentLocation(
            Priority.PRIORITY_HIGH_ACCURACY,
            CancellationTokenSource().token
        ).addOnSuccessListener { location: Location? ->
            location?.let {
                // invoke returns Unit, so the elvis branch runs only when onGetLocationComplete is
                // null, and onFail is reported then. A null location or a failed task also ends in
                // onFail.
                onGetLocationComplete?.invoke(it) ?: let {
                    onFail?.invoke()
                }
            } ?: kotlin.run { onFail?.invoke() }
        }.addOnFailureListener { onFail?.invoke() }
    } else {
        this.showToast(
            getString(R.string.missing_permission_location), false
        )
        onMissingPermission()
    }
}

fun Double.roundTo(numFractionDigits: Int): Double {
    val factor = 10.0.pow(numFractionDigits.toDouble())
    // For 3.14159.roundTo(2) the factor is 100, 314.159 rounds to 314, and dividing gives 3.14;
    // roundToInt throws on NaN.
    return (this * factor).roundToInt() / factor
}

fun Context.getDp(dp: Int): Int {
    // At density 2.75, 10 dp gives 27.5, which rounds to 28 pixels.
    return (dp * resources.displayMetrics.density).roundToInt()
}

/**
 * Notifications need a runtime permission from API 33 on; older systems grant them at install.
 */
fun requestNotifyPermission(activity: Activity) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        // The result comes back to the activity's permission callback with request code 1002.
        activity.requestPermission(arrayOf(Manifest.permission.POST_NOTIFICATIONS), 1002)
    }
}
