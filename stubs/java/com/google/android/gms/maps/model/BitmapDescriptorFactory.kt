package com.google.android.gms.maps.model

import android.graphics.Bitmap

// Stand-in for Play services maps' marker image factory.
object BitmapDescriptorFactory {
    @JvmStatic
    fun fromBitmap(image: Bitmap): BitmapDescriptor = BitmapDescriptor(image)
}
