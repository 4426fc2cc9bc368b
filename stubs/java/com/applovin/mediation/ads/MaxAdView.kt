package com.applovin.mediation.ads

import android.content.Context
import android.util.AttributeSet
import android.view.View

// Stand-in for AppLovin's banner view: an empty view that loads nothing.
class MaxAdView(context: Context, attrs: AttributeSet?) : View(context, attrs)
