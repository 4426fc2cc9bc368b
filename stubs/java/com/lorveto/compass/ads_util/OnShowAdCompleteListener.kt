package com.lorveto.compass.ads_util

// Stand-in for the ad module's listener, told when an app-open ad is over (here: at once).
interface OnShowAdCompleteListener {
    fun onShowAdComplete()
}
