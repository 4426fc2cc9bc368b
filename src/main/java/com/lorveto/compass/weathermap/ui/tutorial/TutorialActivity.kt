/*
 * Shows the tutorial layout in an activity locked to portrait, with the orientation requested in
 * onCreate before the content view is set.
 */
package com.lorveto.compass.weathermap.ui.tutorial

import android.content.pm.ActivityInfo
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.lorveto.compass.weathermap.R

class TutorialActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        setContentView(R.layout.activity_tutorial)
    }
}
