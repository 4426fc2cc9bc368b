/*
 * Shows one temperature on three gauges: a centre bar with a °F/°C label, a Celsius scale on the
 * right and a Fahrenheit scale on the left. The indoor value comes from the ambient temperature
 * sensor, or from battery broadcasts when no sensor is found, and is kept in tempHoure. The
 * outdoor value comes from a current-weather request for the last reported location and is kept in
 * tempOut. isSwitch picks which value is drawn, and each source redraws only while its own mode is
 * on. onResume registers the sensor or battery source, and onPause unregisters it.
 */
package com.lorveto.compass.weathermap.ui.temperature

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.location.Location
import android.os.BatteryManager
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import com.lorveto.compass.ads_util.AdsSdk
import com.lorveto.compass.weathermap.R
import com.lorveto.compass.weathermap.base.base_view.BaseActivity
import com.lorveto.compass.weathermap.base.utils.Constant
import com.lorveto.compass.weathermap.base.utils.SharePreferenceUtils
import com.lorveto.compass.weathermap.base.utils.hide
import com.lorveto.compass.weathermap.base.utils.roundTo
import com.lorveto.compass.weathermap.base.utils.setOnSafeClick
import com.lorveto.compass.weathermap.base.utils.show
import com.lorveto.compass.weathermap.base.utils.showToast
import com.lorveto.compass.weathermap.databinding.ActivityTemperatureBinding
import com.lorveto.compass.weathermap.network.RetrofitClientWE
import com.lorveto.compass.weathermap.network.db.WeatherHourlyEntity
import com.lorveto.compass.weathermap.network.model.current.ServiceDataCurrent
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.util.Locale

class TemperatureActivity : BaseActivity<ActivityTemperatureBinding>(),
    SensorEventListener {
    /**
     * Null when the device has no ambient temperature sensor; onResume and onPause then use the
     * battery receiver instead of the sensor listener.
     */
    private var ambientTemperature: Sensor? = null
    var currentWE: WeatherHourlyEntity? = null
    private var isSwitch = false
    private lateinit var sensorManager: SensorManager
    /**
     * Indoor reading in whole °C. It stays 0 until the first sensor or battery value arrives.
     */
    var tempHoure = 0
    /**
     * Starts at Constant.locationNewYork, so a weather request made before any location update
     * asks for that place.
     */
    private var currentLocation: Location? = Constant.locationNewYork
    /**
     * Stays true until the first weather request ends in success or failure. Until then every
     * location update fetches weather.
     */
    var isFirstOpen = true
    var nameAddress: String = ""
    /**
     * Outdoor reading in °C. It stays -100 until a response that has main.temp arrives.
     */
    var tempOut = -100
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AdsSdk().initAndShowBanner(binding.banner)
        AdsSdk().initInterAds(this)
    }

    override fun initListener() {
        binding.imgBack.setOnSafeClick {
            finish()
        }

        // Toggles between indoor (false) and outdoor (true) mode. The status text with its "view
        // more" link is shown only in indoor mode.
        binding.imgSwitch.setOnSafeClick {
            if (!isSwitch) {
                isSwitch = true
                binding.imgSwitch.setImageDrawable(getDrawable(R.drawable.ic_swich_temperature_out))
                binding.txtStatus.hide()
                // With no weather data yet, the request is sent instead. Its callback draws
                // tempOut because isSwitch is already true by then.
                if (currentWE != null) {
                    setTempCenter(tempOut)
                    setTempRight(tempOut)
                    setTempLeft(tempOut)
                } else {
                    callDataWeather()
                }

            } else {
                isSwitch = false
                binding.txtStatus.show()
                binding.imgSwitch.setImageDrawable(getDrawable(R.drawable.ic_swich_temperature_home))
                // Switching back redraws the stored indoor value at once, without waiting for a
                // new sensor or battery reading.
                setTempCenter(tempHoure)
                setTempRight(tempHoure)
                setTempLeft(tempHoure)
            }
        }


    }

    override fun initData() {
        sensorManager = getSystemService(SENSOR_SERVICE) as SensorManager
        try {
            // getDefaultSensor returns null when the sensor is absent, which leaves
            // ambientTemperature null. The catch covers only a thrown error and starts the battery
            // receiver directly.
            ambientTemperature = sensorManager.getDefaultSensor(Sensor.TYPE_AMBIENT_TEMPERATURE)
        } catch (e: Throwable) {
            loadBatterySection()
        }
    }

    fun showDialogDescription() {
        val alertDialogBuilder = AlertDialog.Builder(this)
        // Not cancelable, so only OK closes the dialog, and OK does nothing but dismiss it.
        alertDialogBuilder.setMessage(getString(R.string.txt_detail_description_temp))
            .setCancelable(false)
            .setPositiveButton(
                "OK",

                ) { _, _ ->
            }
        //Creating a dialog box
        alertDialogBuilder.show()
    }

    override fun initView() {
        showTextDescription()
    }

    private fun showTextDescription() {
        val text = getString(R.string.text_information_temp)
        val data = getString(R.string.txt_view_more)
        val txt = text + data
        val spannableString = SpannableString(txt)
        // The span covers only the appended "view more" text, from text.length to the end, so only
        // that part opens the description dialog.
        spannableString.setSpan(object : ClickableSpan() {
            override fun onClick(view: View) {
                showDialogDescription()
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                // Removes the default link underline while keeping the click.
                ds.isUnderlineText = false
            }
        }, text.length, txt.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        binding.txtStatus.setText(spannableString)
        // Clicks on a ClickableSpan are delivered only when LinkMovementMethod is set. The
        // transparent highlight hides the press highlight.
        binding.txtStatus.setMovementMethod(LinkMovementMethod.getInstance())
        binding.txtStatus.highlightColor = Color.TRANSPARENT
    }


    /**
     * Sets tempCenter's height as a share of the background image's height on a scale from 50 °C
     * (0%) down to -30 °C (100%). The view gets shorter as the temperature rises. Example: 10 °C
     * gives (40*100)/80 = 50%, half the image height. The °F label is truncated: 21 °C gives
     * 32+37.8 = 69.8, shown as 69.
     */
    private fun setTempCenter(temp: Int) {
        val layoutBgTemp = binding.tempCenter.layoutParams
        // Measuring with 0 specs (UNSPECIFIED) gives the image's own wanted height, which can
        // differ from its laid-out height.
        binding.imgBgCenter.measure(0, 0)
        val height = binding.imgBgCenter.measuredHeight
        val unit = height * 0.01
        val percent = ((50 - temp.toDouble()) * 100) / 80
        val result = unit * percent
        layoutBgTemp.height = result.toInt()
        binding.tempCenter.layoutParams = layoutBgTemp
        val f = (32 + temp * 1.8).toInt()
        binding.txtTempCenter.text = "$f°F/" + temp + "°C"
    }

    private fun setTempRight(temp: Int) {
        val layoutBgTemp = binding.tempRight.layoutParams
        binding.imgBgRight.measure(0, 0)
        val height = binding.imgBgRight.measuredHeight
        val unit = height * 0.01
        val percent = ((50 - temp.toDouble()) * 100) / 80
        val result = unit * percent
        layoutBgTemp.height = result.toInt()
        binding.tempRight.layoutParams = layoutBgTemp
        toMauTempRight(temp)
    }

    /**
     * Resets all nine Celsius labels to the default colour, then blackens the one picked by
     * temp/10. Integer division truncates toward zero, so 27 gives 2 (txt20), -15 gives -1
     * (txtAm10) and -5 gives 0 (txt00). Readings outside -39..59 leave every label in the default
     * colour.
     */
    private fun toMauTempRight(temp: Int) {
        binding.viewTempRight.txtAm30.setTextColor(ContextCompat.getColor(this, R.color.color_temp_tem))
        binding.viewTempRight.txtAm20.setTextColor(ContextCompat.getColor(this, R.color.color_temp_tem))
        binding.viewTempRight.txtAm10.setTextColor(ContextCompat.getColor(this, R.color.color_temp_tem))
        binding.viewTempRight.txt00.setTextColor(ContextCompat.getColor(this, R.color.color_temp_tem))
        binding.viewTempRight.txt10.setTextColor(ContextCompat.getColor(this, R.color.color_temp_tem))
        binding.viewTempRight.txt20.setTextColor(ContextCompat.getColor(this, R.color.color_temp_tem))
        binding.viewTempRight.txt30.setTextColor(ContextCompat.getColor(this, R.color.color_temp_tem))
        binding.viewTempRight.txt40.setTextColor(ContextCompat.getColor(this, R.color.color_temp_tem))
        binding.viewTempRight.txt50.setTextColor(ContextCompat.getColor(this, R.color.color_temp_tem))
        when (temp / 10) {
            -3 -> {
                binding.viewTempRight.txtAm30.setTextColor(
                    ContextCompat.getColor(
                        this,
                        R.color.black
                    )
                )
            }
            -2 -> {
                binding.viewTempRight.txtAm20.setTextColor(
                    ContextCompat.getColor(
                        this,
                        R.color.black
                    )
                )
            }
            -1 -> {
                binding.viewTempRight.txtAm10.setTextColor(
                    ContextCompat.getColor(
                        this,
                        R.color.black
                    )
                )
            }
            0 -> {
                binding.viewTempRight.txt00.setTextColor(ContextCompat.getColor(this, R.color.black))
            }
            1 -> {
                binding.viewTempRight.txt10.setTextColor(ContextCompat.getColor(this, R.color.black))
            }
            2 -> {
                binding.viewTempRight.txt20.setTextColor(ContextCompat.getColor(this, R.color.black))
            }
            3 -> {
                binding.viewTempRight.txt30.setTextColor(ContextCompat.getColor(this, R.color.black))
            }
            4 -> {
                binding.viewTempRight.txt40.setTextColor(ContextCompat.getColor(this, R.color.black))
            }
            5 -> {
                binding.viewTempRight.txt50.setTextColor(ContextCompat.getColor(this, R.color.black))
            }
        }
    }

    /**
     * Converts to °F first, truncating, and scales from 120 °F (0%) down to -20 °F (100%).
     * Example: 20 °C gives 68 °F, so (52*100)/140 ≈ 37.1% of the image height.
     */
    private fun setTempLeft(tempC: Int) {
        val temp = (32 + tempC * 1.8).toInt()
        val layoutBgTemp = binding.tempLeft.layoutParams
        binding.imgBgLeft.measure(0, 0)
        val height = binding.imgBgLeft.measuredHeight
        val unit = height * 0.01
        val percent = ((120 - temp.toDouble()) * 100) / 140
        val result = unit * percent
        layoutBgTemp.height = result.toInt()
        binding.tempLeft.layoutParams = layoutBgTemp
        toMauTempLeft(temp)
    }


    /**
     * Only even tens have a branch, so 68 °F (6) blackens txt60. 75 °F (7) matches no branch and
     * leaves every label in the default colour after the reset.
     */
    private fun toMauTempLeft(temp: Int) {
        binding.viewTempLeft.txtAm20.setTextColor(ContextCompat.getColor(this, R.color.color_temp_tem))
        binding.viewTempLeft.txt00.setTextColor(ContextCompat.getColor(this, R.color.color_temp_tem))
        binding.viewTempLeft.txt20.setTextColor(ContextCompat.getColor(this, R.color.color_temp_tem))
        binding.viewTempLeft.txt40.setTextColor(ContextCompat.getColor(this, R.color.color_temp_tem))
        binding.viewTempLeft.txt60.setTextColor(ContextCompat.getColor(this, R.color.color_temp_tem))
        binding.viewTempLeft.txt80.setTextColor(ContextCompat.getColor(this, R.color.color_temp_tem))
        binding.viewTempLeft.txt100.setTextColor(ContextCompat.getColor(this, R.color.color_temp_tem))
        binding.viewTempLeft.txt120.setTextColor(ContextCompat.getColor(this, R.color.color_temp_tem))
        when (temp / 10) {
            -2 -> {
                binding.viewTempLeft.txtAm20.setTextColor(
                    ContextCompat.getColor(
                        this,
                        R.color.black
                    )
                )
            }
            0 -> {
                binding.viewTempLeft.txt00.setTextColor(ContextCompat.getColor(this, R.color.black))
            }
            2 -> {
                binding.viewTempLeft.txt20.setTextColor(ContextCompat.getColor(this, R.color.black))
            }
            4 -> {
                binding.viewTempLeft.txt40.setTextColor(ContextCompat.getColor(this, R.color.black))
            }
            6 -> {
                binding.viewTempLeft.txt60.setTextColor(ContextCompat.getColor(this, R.color.black))
            }
            8 -> {
                binding.viewTempLeft.txt80.setTextColor(ContextCompat.getColor(this, R.color.black))
            }
            10 -> {
                binding.viewTempLeft.txt100.setTextColor(ContextCompat.getColor(this, R.color.black))
            }
            12 -> {
                binding.viewTempLeft.txt120.setTextColor(ContextCompat.getColor(this, R.color.black))
            }
        }

    }

    private fun loadBatterySection() {
        val batteryIntentFilter = IntentFilter()
        batteryIntentFilter.addAction(Intent.ACTION_POWER_CONNECTED)
        batteryIntentFilter.addAction(Intent.ACTION_POWER_DISCONNECTED)
        batteryIntentFilter.addAction(Intent.ACTION_BATTERY_CHANGED)
        // ACTION_BATTERY_CHANGED is a sticky broadcast, so registering delivers the current
        // battery state right away, not only at the next change.
        registerReceiver(batteryInfoReceiver, batteryIntentFilter)
    }

    fun updateBatteryData(intent: Intent) {
        if (intent.getBooleanExtra(BatteryManager.EXTRA_PRESENT, false)) {
            // EXTRA_TEMPERATURE is in tenths of a degree Celsius. Example: 312 gives 31.2,
            // truncated to 31 before Constant.SAI_SO_TEMP is subtracted, the same offset the
            // sensor path uses. Zero or negative readings are ignored and nothing is redrawn.
            val temperature = intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0)
            if (temperature > 0) {
                val temp = temperature / 10.0f
                tempHoure = (temp).toInt() - Constant.SAI_SO_TEMP
                setTempCenter(tempHoure)
                setTempRight(tempHoure)
                setTempLeft(tempHoure)
            }
        } else {
            showToast(getString(R.string.no_battery_present))
        }
    }

    private val batteryInfoReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // In outdoor mode the broadcast is dropped completely, so tempHoure is not refreshed
            // from the battery, unlike the sensor path.
            if (!isSwitch)
                updateBatteryData(intent)
        }
    }


    override fun onChangeLocation(location: Location, nameAddress: String?) {
        super.onChangeLocation(location, nameAddress)
        // The New York fallback shows a confirming dialog once, until OK clears
        // Constant.showDialogNewYork. The view is updated only from OK, so dismissing the dialog
        // another way leaves it as it was.
        if (location == Constant.locationNewYork) {
            if (Constant.showDialogNewYork) {
                AlertDialog.Builder(this).apply {
                    setTitle(getString(R.string.show_weather_with_newyork))
                    setPositiveButton("OK") { _, _ ->
                        Constant.showDialogNewYork = false
                        updateViewWithLocation(nameAddress, location)
                    }
                }.create()
                    .show()
            } else {
                updateViewWithLocation(nameAddress, location)
            }
        } else {
            updateViewWithLocation(nameAddress, location)
        }
    }

    //update Location
    private fun updateViewWithLocation(nameAddress: String?, location: Location) {
        // A null name falls back to Constant.NEW_YORK; this name is saved with the widget data
        // after each successful request.
        this.nameAddress=nameAddress ?: Constant.NEW_YORK
        currentLocation = Location("gps").apply {
            latitude = location.latitude
            longitude = location.longitude
        }
        // The previous coordinates are read before they are overwritten, so the comparison below
        // is against the last stored location.
        val latOld = SharePreferenceUtils.getLatOld(this)
        val longOld = SharePreferenceUtils.getLongOld(this)
        SharePreferenceUtils.setLatOld(this, location.latitude)
        SharePreferenceUtils.setLongOld(this, location.longitude)
        if (isFirstOpen) {
            callDataWeather()
        } else {
            // After the first request, a new one is sent only when latitude or longitude differs
            // once both are passed through roundTo(4), so repeated nearby updates do not refetch.
            if (latOld.roundTo(4) != location.latitude.roundTo(4) || longOld.roundTo(4) != location.longitude.roundTo(
                    4
                )
            ) {
                callDataWeather()
            }
        }

    }

    private fun callDataWeather() {
        // The request runs asynchronously through enqueue, and the callbacks below update the
        // activity's fields when it returns.
        RetrofitClientWE.apiInterface.getWeatherCurrent(
            (currentLocation ?: Constant.locationNewYork).latitude,
            (currentLocation ?: Constant.locationNewYork).longitude,
            "YOUR_API_KEY",
            Locale.getDefault().language
        ).enqueue(object : Callback<ServiceDataCurrent> {
            override fun onResponse(
                call: Call<ServiceDataCurrent>,
                response: Response<ServiceDataCurrent>,
            ) {

                // getData
                response.body()?.let { data ->
                    currentWE = ServiceDataCurrent.hourlyFromAPI(data)
                    // The converted entity is saved for the widget with the current nameAddress
                    // before the temperature is read.
                    SharePreferenceUtils.setDatWidget(
                        this@TemperatureActivity,
                        nameAddress,
                        currentWE
                    )
                    data.main?.temp?.let {
                        // main.temp is treated as Kelvin: 273 is subtracted and the fraction
                        // dropped, so 295.6 gives 22. The gauges are redrawn only in outdoor mode;
                        // otherwise the value waits for the switch.
                        tempOut = (it - 273).toInt()
                        if (isSwitch) {
                            setTempCenter(tempOut)
                            setTempRight(tempOut)
                            setTempLeft(tempOut)
                        }
                    }
                }
                // Cleared after any reply, with or without a body, and on failure too, so later
                // fetches depend only on coordinate changes.
                isFirstOpen = false
            }

            override fun onFailure(call: Call<ServiceDataCurrent>, t: Throwable) {
                isFirstOpen = false
            }
        })
    }

    override fun onSensorChanged(event: SensorEvent?) {
        val sensor = event?.sensor
        if (event != null) {
            // For this sensor type values[0] holds the temperature. A null event is ignored.
            val temperature = event.values[0]
            if (sensor!!.type == Sensor.TYPE_AMBIENT_TEMPERATURE) {
                // Ambient temperature sensor values are in °C. The fraction is truncated and one
                // degree subtracted, as with the battery reading: 24.7 gives 23. In outdoor mode
                // the reading is only kept for switching back, as the battery's is.
                tempHoure = (temperature).toInt() - Constant.SAI_SO_TEMP
                if (!isSwitch) {
                    setTempCenter(tempHoure)
                    setTempRight(tempHoure)
                    setTempLeft(tempHoure)
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        if (ambientTemperature != null) {
            // Registered on every resume and unregistered in onPause, so readings arrive only
            // while the activity is in the foreground.
            sensorManager.registerListener(this, ambientTemperature, SensorManager.SENSOR_DELAY_NORMAL)
        } else {
            loadBatterySection()
        }
    }

    override fun onPause() {
        super.onPause()
        // Sensor callbacks and the battery receiver stop while paused and are registered again in
        // onResume.
        sensorManager.unregisterListener(this)
        // Unregistered only when no sensor exists, which matches the choice made in onResume.
        if (ambientTemperature == null) unregisterReceiver(batteryInfoReceiver)
    }

    override fun inflateViewBinding(inflater: LayoutInflater): ActivityTemperatureBinding =
        ActivityTemperatureBinding.inflate(inflater)

    override fun onBackPressed() {
        finish()
    }

    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {
    }

    override fun isRequestPermission(): Boolean = false
}
