/*
 * Calls disableView on the clicked view, then runs the wrapped click callback.
 */
package com.lorveto.compass.weathermap.base.utils

import android.view.View

class SafeClickListener(val onSafeClickListener: (View) -> Unit) : View.OnClickListener {
    override fun onClick(v: View) {
        v.disableView()
        onSafeClickListener(v)
    }
}
