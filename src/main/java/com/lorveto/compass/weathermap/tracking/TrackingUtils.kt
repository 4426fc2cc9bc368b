/*
 * Logs a named Firebase Analytics event, also putting the name into the content-type parameter.
 */
package com.lorveto.compass.weathermap.tracking

import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase

class TrackingUtils {
    companion object {
        private lateinit var mFirebaseAnalytics: FirebaseAnalytics

        fun trackingEventScreen(eventLog:String){
            try {
                // The instance is fetched on every call, so the lateinit field is always set
                // before logEvent reads it.
                mFirebaseAnalytics = Firebase.analytics
                val bundle = Bundle()
                bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, eventLog)
                mFirebaseAnalytics.logEvent(eventLog, bundle)
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
    }

}
