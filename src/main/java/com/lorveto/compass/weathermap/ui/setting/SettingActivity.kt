/*
 * Settings screen where the user picks the temperature unit, opens the more-apps page and adds the
 * weather widget to the home screen. The radio group listener writes the chosen unit to
 * preferences, and onResume reads the unit and the stored widget flag back into the radio buttons
 * and the widget label, so the screen matches preferences each time it comes to the front.
 * addWidget either asks the launcher to pin a new WeatherWidget or, when the flag says one was
 * created, broadcasts an update to the existing instances.
 */
package com.lorveto.compass.weathermap.ui.setting

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Build
import android.os.Bundle
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.lorveto.compass.weathermap.R
import com.lorveto.compass.weathermap.base.utils.CommonUtils
import com.lorveto.compass.weathermap.base.utils.SharePreferenceUtils
import com.lorveto.compass.weathermap.base.utils.setOnSafeClick
import com.lorveto.compass.weathermap.databinding.ActivitySettingBinding
import com.lorveto.compass.weathermap.ui.weather.widget.WeatherWidget

class SettingActivity : AppCompatActivity() {
    /**
     * Assigned in onCreate before any listener or onResume uses it; touching it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: ActivitySettingBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySettingBinding.inflate(layoutInflater)
        setContentView(binding.root)
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        initListener()
    }

    private fun initListener() {
        binding.back.setOnSafeClick {
            finish()
        }

        binding.moreApp.setOnSafeClick {
            CommonUtils.moreApp(this)
        }

        binding.addWidget.setOnSafeClick {
            addWidget()
        }
        // Only the two unit buttons are handled; any other checked id leaves the preference
        // unchanged.
        binding.radioGroup.setOnCheckedChangeListener { group, checkedId ->
            when (checkedId) {

                R.id.unitC -> {
                    SharePreferenceUtils.setUnitDoF(this, false)

                }

                R.id.unitF -> {
                    SharePreferenceUtils.setUnitDoF(this, true)
                }
            }
        }
    }

    /**
     * Setting isChecked here fires the radio group listener, which writes the same unit back to
     * preferences.
     */
    fun checkUnit() {
        if (SharePreferenceUtils.isUnitDoF(this)) {
            binding.unitF.isChecked = true
            binding.unitC.isChecked = false
        } else {
            binding.unitF.isChecked = false
            binding.unitC.isChecked = true
        }
    }

    fun statusWidget() {
        // The label depends only on the stored flag, not on whether a widget is actually present
        // on the home screen.
        if (SharePreferenceUtils.getCreateWidgetHome(this)) {
            binding.statusWidget.text = getString(R.string.added)
        } else {
            binding.statusWidget.text = getString(R.string.add)
        }
    }
    /**
     * Runs after onCreate and on every return, such as after the pin dialog closes, so the radio
     * buttons and widget label are refreshed from preferences.
     */
    override fun onResume() {
        super.onResume()
        checkUnit()
        statusWidget()

    }
    private fun addWidget() {
        // Widget pinning needs API 26 or higher; older devices get the not-supported toast in the
        // outer else.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        val appWidgetManager = AppWidgetManager.getInstance(this)
        val widgetProvider =  ComponentName(this, WeatherWidget::class.java)
        if (appWidgetManager.isRequestPinAppWidgetSupported) {
            val isCreateHomeWidgetCompass = SharePreferenceUtils.getCreateWidgetHome(this)
            if (!isCreateHomeWidgetCompass) {

                // Create the PendingIntent object only if your app needs to be notified
                // that the user allowed the widget to be pinned. Note that if the pinning
                // operation fails, your app isn't notified. This callback receives the ID
                // of the newly pinned widget (EXTRA_APPWIDGET_ID).
                val intent = Intent(this, WeatherWidget::class.java)
                // From API 31 a PendingIntent must state its mutability; it is mutable so the
                // system can add the new widget id to the callback broadcast.
                val successCallback: PendingIntent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    PendingIntent.getBroadcast(this, 0, intent, PendingIntent.FLAG_MUTABLE)
                } else {
                    PendingIntent.getBroadcast(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT)
                }
                try {
                    // Request that the system display the pin-widget confirmation dialog to the user.
                    appWidgetManager.requestPinAppWidget(widgetProvider, null, successCallback)
                } catch (e: Exception) {
                    Toast.makeText(this, getString(R.string.devices_not_support), Toast.LENGTH_SHORT).show()
                }
                // requestPinAppWidget only shows a dialog and returns, so this reads the flag as
                // it was before the user answers; onResume refreshes the label again later.
                statusWidget()
            }
            else{
                // When the flag says a widget exists, no pin request is made; instead every
                // current widget id is sent with the standard update action so the provider
                // refreshes them.
                val widgetIds = appWidgetManager.getAppWidgetIds(widgetProvider)
                val refreshIntent = Intent(this, WeatherWidget::class.java).apply {
                    action = AppWidgetManager.ACTION_APPWIDGET_UPDATE
                    putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, widgetIds)
                }
                sendBroadcast(refreshIntent)
            }


        } else {
            // Reached when the launcher does not support pin requests.
            Toast.makeText(this, getString(R.string.devices_not_support), Toast.LENGTH_SHORT).show()
        }}
        else{
            Toast.makeText(this, getString(R.string.devices_not_support), Toast.LENGTH_SHORT).show()
        }

    }
}
