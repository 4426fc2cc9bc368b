package com.lorveto.compass.ads_util

import android.app.Activity

// Stand-in for the ad module's app-open ad manager: no ad ever shows.
class AppOpenAdManager {
    val isShowingAd = false

    fun showAdIfAvailable(activity: Activity) {
    }

    fun showAdIfAvailable(activity: Activity, onShowAdCompleteListener: OnShowAdCompleteListener) {
        onShowAdCompleteListener.onShowAdComplete()
    }
}
