package com.safedk.android.utils

import android.util.Log

// Stand-in for SafeDK's logger: the message goes to the Android log.
object Logger {
    @JvmStatic
    fun d(message: String) {
        Log.d("SafeDK", message)
    }
}
