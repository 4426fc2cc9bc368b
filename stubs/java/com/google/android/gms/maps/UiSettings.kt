package com.google.android.gms.maps

// Stand-in for Play services maps' UI settings: only kept, nothing is drawn.
class UiSettings internal constructor() {
    var isCompassEnabled = true
}
