package com.safedk.android.internal

import android.content.Context

// Stand-in for SafeDK's start-up hook: there is no SafeDK here, so it does nothing.
object DexBridge {
    @JvmStatic
    fun appClassOnCreateBefore(context: Context) {
    }
}
