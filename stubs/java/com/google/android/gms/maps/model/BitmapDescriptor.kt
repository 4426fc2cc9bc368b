package com.google.android.gms.maps.model

import android.graphics.Bitmap

// Stand-in for Play services maps' marker image.
class BitmapDescriptor internal constructor(val bitmap: Bitmap)
