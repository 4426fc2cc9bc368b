/*
 * Hosts a map fragment and, alongside it, turns accelerometer and magnetometer readings into a
 * compass direction label; it also handles banner and interstitial ads and a rating prompt.
 * initView looks up the sensors and inserts FragmentMap, onResume registers the sensor listeners
 * and onPause removes them. onSensorChanged caches each sensor's latest reading and, once both
 * have arrived, computes an azimuth at most every 200 ms and hands it to calculateDegree. Back
 * navigation goes through counters in MaxUtils, so an interstitial is attempted on every second
 * press unless one finished less than 3 seconds earlier.
 */
package com.lorveto.compass.weathermap.ui.map

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.net.Uri
import android.view.LayoutInflater
import androidx.core.content.edit
import com.lorveto.compass.ads_util.AdsSdk
import com.lorveto.compass.ads_util.MaxUtils
import com.lorveto.compass.weathermap.R
import com.lorveto.compass.weathermap.base.base_view.BaseActivity
import com.lorveto.compass.weathermap.base.utils.Constant
import com.lorveto.compass.weathermap.base.utils.SharePreferenceUtils
import com.lorveto.compass.weathermap.base.utils.gone
import com.lorveto.compass.weathermap.base.utils.showDialogRate
import com.lorveto.compass.weathermap.base.utils.visibleByCondition
import com.lorveto.compass.weathermap.databinding.ActivityMapBinding
import com.lorveto.compass.weathermap.MyApplication
import com.lorveto.compass.weathermap.tracking.Define
import com.lorveto.compass.weathermap.tracking.TrackingUtils

class MapActivity : BaseActivity<ActivityMapBinding>(), SensorEventListener {
    companion object {
        /**
         * Set from the launching intent in initData; as a companion field it outlives this
         * instance and keeps 0.0 until an intent carrying extras arrives.
         */
        var dataTempCurrent: Double = 0.0
    }

    /**
     * Raised in onStop and consumed in the next onResume, so the location refresh runs once per
     * return to the foreground and never on the first resume.
     */
    private var isReOpenApp = false
    /**
     * Evaluated once on first access; missing extras or a missing key both yield false.
     */
    private val isFromHome: Boolean by lazy { intent.extras?.getBoolean(Constant.FROM_HOME_TO_MAP) ?: false }
    private var mSensorManager: SensorManager? = null
    private var accelerometerSensor: Sensor? = null
    private var magnetorometerSensor: Sensor? = null

    /**
     * Latest raw readings; the two flags below stay false until each sensor has delivered an
     * event, so no orientation is computed from the zero-filled starting arrays.
     */
    private val lastAccelerometer = FloatArray(3)
    private val lastMagnetrometer = FloatArray(3)
    private var isLastAccelerometerArrayCopied = false
    private var isLastMagnetometerArrayCopied = false
    /**
     * Written in calculateDegree and compared in onSensorChanged to throttle label updates to one
     * per 200 ms.
     */
    private var lastUpdateTime = 0L
    private var currentDegree = 0f

    private val rotationMatrix = FloatArray(9)
    private val orientation = FloatArray(3)

    private val fragmentMap: FragmentMap by lazy {
        FragmentMap()
    }
    private val sharedPreferences: SharedPreferences by lazy {
        getSharedPreferences(Constant.DATA_WEATHER, Context.MODE_PRIVATE)
    }

    override fun onSensorChanged(sensorEvent: SensorEvent) {
        if (sensorEvent.sensor == accelerometerSensor) {
            System.arraycopy(
                sensorEvent.values,
                0,
                lastAccelerometer,
                0,
                sensorEvent.values.size
            )
            isLastAccelerometerArrayCopied = true
        } else if (sensorEvent.sensor == magnetorometerSensor) {
            System.arraycopy(
                sensorEvent.values,
                0,
                lastMagnetrometer,
                0,
                sensorEvent.values.size
            )
            isLastMagnetometerArrayCopied = true
        }
        // Both readings must exist, and more than 200 ms must have passed since the last update;
        // events arriving sooner only refresh the cached arrays.
        if (isLastAccelerometerArrayCopied && isLastMagnetometerArrayCopied && System.currentTimeMillis() - lastUpdateTime > 200) {
            SensorManager.getRotationMatrix(
                rotationMatrix, null,
                lastAccelerometer, lastMagnetrometer
            )
            SensorManager.getOrientation(rotationMatrix, orientation)
            // orientation[0] is the azimuth in radians, in the range -π..π.
            val azimuthInRadiants = orientation[0]
            // For example -1.5708 rad becomes -90°, which calculateDegree treats as 270°.
            val azimuthInDegree = Math.toDegrees(azimuthInRadiants.toDouble()).toFloat()
            calculateDegree(azimuthInDegree)
        }
    }

    private fun calculateDegree(degree: Float) {
        lastUpdateTime = System.currentTimeMillis()
        currentDegree = -degree
        // Each 22.5 degree sector of the 0..360 range maps to a direction label
        val directionLevel = ((if (degree < 0) degree + 360 else degree) / 22.5f).toInt()
        var direction = ""
        if (directionLevel == 0 || directionLevel == 15) {
            // The four cardinal labels get a trailing space; the intercardinal ones do not.
            direction = getString(R.string.north) + " "
        }

        if (directionLevel == 1 || directionLevel == 2) {
            direction = getString(R.string.north_east)
        }

        if (directionLevel == 3 || directionLevel == 4) {
            direction = getString(R.string.east) + " "
        }

        if (directionLevel == 5 || directionLevel == 6) {
            direction = getString(R.string.south_east)
        }

        if (directionLevel == 7 || directionLevel == 8) {
            direction = getString(R.string.south) + " "
        }

        if (directionLevel == 9 || directionLevel == 10) {
            direction = getString(R.string.south_west)
        }

        if (directionLevel == 11 || directionLevel == 12) {
            direction = getString(R.string.west) + " "
        }

        if (directionLevel == 13 || directionLevel == 14) {
            direction = getString(R.string.north_west)
        }

        binding.tvDirection.text = direction
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the banner follows the current purchase and network state.
        initWithBought()
        // Paired with the unregister calls in onPause, so sensor events arrive only while the
        // activity is resumed.
        mSensorManager?.registerListener(
            this,
            accelerometerSensor,
            SensorManager.SENSOR_DELAY_GAME
        )
        mSensorManager?.registerListener(
            this,
            magnetorometerSensor,
            SensorManager.SENSOR_DELAY_GAME
        )
        if (isReOpenApp) {
            fragmentMap.getCurrentLocation()
            isReOpenApp = false
        }
    }

    override fun onStop() {
        super.onStop()
        // Marks that the activity left the foreground, which the next onResume uses to ask
        // FragmentMap for the current location again.
        isReOpenApp = true
        Constant.isFirstOpen = false
    }

    override fun onBackPressed() {
        // System back passes through the shared ad counter before finishing, even for buyers,
        // unlike the on-screen back button.
        showInterBackHome {
            Constant.isFirstOpen = false
            finish()
        }
    }

    override fun onPause() {
        super.onPause()
        mSensorManager?.unregisterListener(
            this,
            accelerometerSensor
        )
        mSensorManager?.unregisterListener(
            this,
            magnetorometerSensor
        )
    }

    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {

    }

    override fun isRequestPermission(): Boolean {
        return false
    }

    private fun openMap() {
        // Replaces whatever sits in the fragment_map container with the single lazily created
        // FragmentMap, using an empty tag.
        supportFragmentManager
            .beginTransaction()
            .replace(
                R.id.fragment_map,
                fragmentMap,
                ""
            )
            .commit()
    }

    override fun initView() {
        mSensorManager =
            getSystemService(Context.SENSOR_SERVICE) as SensorManager
        // getDefaultSensor returns null when the device lacks that sensor; the matching flag then
        // never becomes true, and the label never updates.
        accelerometerSensor =
            mSensorManager?.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)
        magnetorometerSensor =
            mSensorManager?.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD)
        openMap()

        // showDialogRating clears this global flag, so later initView calls skip the check while
        // it stays false.
        if (Constant.isShowRateApp) {
            checkToShowRateApp()
        }
    }

    private fun initWithBought() {
        // Buyers never see the banner. Otherwise the banner shows only with a network connection,
        // and ads are initialised only then.
        if (SharePreferenceUtils.isBought(this@MapActivity)) {
            binding.layoutBanner.gone()
        } else {
            val isNetworkAvailable = isNetworkAvailable()
            binding.layoutBanner.visibleByCondition(isNetworkAvailable)
            if (isNetworkAvailable) {
                AdsSdk().initAndShowBanner(binding.banner)
                AdsSdk().initInterAds(activity = this@MapActivity)
            }
        }
    }

    private fun checkToShowRateApp() {
        // The open count defaults to 0. At 2 or more it is reset to 0 whether or not the dialog
        // shows, and IS_SHOW_DIALOG defaults to true. commit = true writes synchronously.
        val countOpenApp = sharedPreferences.getInt(Constant.COUNT_OPEN_APP, 0)
        if (countOpenApp >= 2) {
            if (sharedPreferences.getBoolean(Constant.IS_SHOW_DIALOG, true))
                showDialogRating()
            sharedPreferences.edit(commit = true) { putInt(Constant.COUNT_OPEN_APP, 0) }
        }
    }

    private fun showDialogRating() {
        Constant.isShowRateApp = false
        // The first callback resets the counter, turns the dialog off permanently and opens the
        // store listing. The second callback only resets the counter, so the prompt can return
        // once the count reaches 2 again.
        showDialogRate(
            {
                sharedPreferences.edit(commit = true) { putInt(Constant.COUNT_OPEN_APP, 0) }
                sharedPreferences.edit(commit = true) { putBoolean(Constant.IS_SHOW_DIALOG, false) }

                navigateToMarket()
            }, {
                sharedPreferences.edit(commit = true) { putInt(Constant.COUNT_OPEN_APP, 0) }
            }
        )
    }

    private fun navigateToMarket() {
        // Tries the market: scheme first; if no app handles it, ActivityNotFoundException falls
        // back to the web listing URL.
        try {
            startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=$packageName")
                )
            )
        } catch (anfe: ActivityNotFoundException) {
            startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=$packageName")
                )
            )
        }
    }

    override fun initData() {
        intent.extras?.let {
            // getDouble returns 0.0 when the key is absent, which overwrites any earlier value.
            dataTempCurrent = it.getDouble(Constant.DATA_TEMP_CURRENT)
        }
    }

    override fun initListener() {
        binding.imgBack.setOnClickListener {
            // Logs a different event depending on where the map was opened from. It then finishes
            // at once for buyers, or through the matching interstitial helper for everyone else.
            if (isFromHome) {
                TrackingUtils.trackingEventScreen(Define.MAP_BACK_TO_HOME)
                if (SharePreferenceUtils.isBought(this@MapActivity)) {
                    finish()
                } else {
                    showInterBackHome {
                        finish()
                    }
                }
            } else {
                TrackingUtils.trackingEventScreen(Define.MAP_BACK_TO_COMPASS_MODE)
                if (SharePreferenceUtils.isBought(this@MapActivity)) {
                    finish()
                } else {
                    showInterBackCompass {
                        finish()
                    }
                }
            }
        }
    }

    override fun inflateViewBinding(inflater: LayoutInflater): ActivityMapBinding {
        return ActivityMapBinding.inflate(inflater)
    }

    private fun showInterBackHome(action: () -> Unit) {
        // The counter lives in MaxUtils, so it persists across map screens. The first press runs
        // the action at once; the second resets the counter to 0 and considers an ad.
        MaxUtils.countBackMapToHome++
        if (MaxUtils.countBackMapToHome >= 2) {
            MaxUtils.countBackMapToHome = 0
            val timeBetweenOne = System.currentTimeMillis() - MaxUtils.lastTimeShowInterInMap
            // A timestamp of 0 means no ad has finished yet, so an ad is attempted. If an ad
            // finished at time t and the next qualifying press comes at t + 2000 ms, the action
            // runs without an ad.
            if (timeBetweenOne < 3000 && MaxUtils.lastTimeShowInterInMap != 0L) action.invoke()
            else {
                // The action runs from onShowDone, and the shared timestamp is refreshed only at
                // that point.
                AdsSdk().showInterAds(
                    activity = this@MapActivity,
                    onShowDone = {
                        action.invoke()
                        MaxUtils.lastTimeShowInterInMap = System.currentTimeMillis()
                    },
                    onShowChange = {
                        MyApplication.CHECK_INTER_SHOW = it
                    }
                )
            }
        } else {
            action.invoke()
        }
    }

    private fun showInterBackCompass(action: () -> Unit) {
        // Uses its own press counter but shares lastTimeShowInterInMap with showInterBackHome, so
        // an ad on one path can suppress one on the other within 3 seconds.
        MaxUtils.countBackMapToCompass++
        if (MaxUtils.countBackMapToCompass >= 2) {
            MaxUtils.countBackMapToCompass = 0
            val timeBetweenOne = System.currentTimeMillis() - MaxUtils.lastTimeShowInterInMap
            if (timeBetweenOne < 3000 && MaxUtils.lastTimeShowInterInMap != 0L) action.invoke()
            else {

                AdsSdk().showInterAds(
                    activity = this@MapActivity,
                    onShowDone = {
                        action.invoke()
                        MaxUtils.lastTimeShowInterInMap = System.currentTimeMillis()
                    },
                    onShowChange = {
                        MyApplication.CHECK_INTER_SHOW = it
                    }
                )
            }
        } else {
            // Odd-numbered presses, the first one included, navigate without an ad.
            action.invoke()
        }
    }
}
