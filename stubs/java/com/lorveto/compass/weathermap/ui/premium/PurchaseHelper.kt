package com.lorveto.compass.weathermap.ui.premium

import android.app.Activity

// Stand-in for the store's billing client (no store here): nothing is ever bought and no product
// is ever available.
class PurchaseHelper(activity: Activity) {
    fun isProductAvailable(productId: String): Boolean = false
}
