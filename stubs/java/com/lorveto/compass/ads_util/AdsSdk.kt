package com.lorveto.compass.ads_util

import android.app.Activity
import android.content.Context
import com.applovin.mediation.ads.MaxAdView

// Stand-in for the app's ad module: no ad ever loads or shows, and a callback that the caller
// waits on is called at once.
class AdsSdk {
    fun initialize(context: Context) {
    }

    fun initInterAds(activity: Activity) {
    }

    fun initAndShowBanner(banner: MaxAdView) {
    }

    // No interstitial shows, so onShowChange never reports one on screen.
    fun showInterAds(activity: Activity, onShowDone: () -> Unit, onShowChange: (Boolean) -> Unit) {
        onShowDone()
    }
}
