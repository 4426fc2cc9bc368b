package com.google.firebase.analytics

import android.os.Bundle
import android.util.Log

// Stand-in for Firebase Analytics: events only go to the Android log.
class FirebaseAnalytics internal constructor() {
    fun logEvent(name: String, params: Bundle?) {
        Log.d("FirebaseAnalytics", "event $name $params")
    }

    object Param {
        const val CONTENT_TYPE = "content_type"
    }
}
