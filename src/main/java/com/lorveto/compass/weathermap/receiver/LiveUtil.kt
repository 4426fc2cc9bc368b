/*
 * Holds app-wide observable network and GPS connectivity flags, both starting true.
 */
package com.lorveto.compass.weathermap.receiver

import androidx.lifecycle.MutableLiveData

object LiveUtil {
    var isConnectNetWork = MutableLiveData<Boolean>(true)
    var isConnectGPS = MutableLiveData<Boolean>(true)
}
