/*
 * Runs a compass screen that turns a compass image from accelerometer and magnetometer readings,
 * shows field strength, and moves a level bubble from filtered gravity readings. onSensorChanged
 * is the hub: direction and field strength update only while Constant.isLock is false, while the
 * bubble and its tint update on every gravity event. Listeners are registered in onResume and
 * removed in onPause, so sensor work only runs while the screen is in front. Location, address and
 * coordinates load once in initData when a location permission is already held. Compass skins come
 * from saved preferences and a picker panel, and back navigation may pass through an interstitial
 * for users without a purchase.
 */
package com.lorveto.compass.weathermap.ui.main

import android.Manifest
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.content.res.ColorStateList
import android.graphics.Color
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.location.Location
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.DisplayMetrics
import android.util.Log
import android.view.LayoutInflater
import android.view.animation.Animation
import android.view.animation.RotateAnimation
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.dynamicanimation.animation.DynamicAnimation
import androidx.dynamicanimation.animation.SpringAnimation
import com.lorveto.compass.ads_util.AdsSdk
import com.lorveto.compass.ads_util.MaxUtils
import com.lorveto.compass.weathermap.MyApplication
import com.lorveto.compass.weathermap.R
import com.lorveto.compass.weathermap.base.base_view.BaseActivity
import com.lorveto.compass.weathermap.base.utils.Constant
import com.lorveto.compass.weathermap.base.utils.DataUtils
import com.lorveto.compass.weathermap.base.utils.LocationUtils
import com.lorveto.compass.weathermap.base.utils.SharePreferenceUtils
import com.lorveto.compass.weathermap.base.utils.checkPermission
import com.lorveto.compass.weathermap.base.utils.getLocationUser
import com.lorveto.compass.weathermap.base.utils.requestPermission
import com.lorveto.compass.weathermap.base.utils.showToast
import com.lorveto.compass.weathermap.base.utils.gone
import com.lorveto.compass.weathermap.base.utils.openActivity
import com.lorveto.compass.weathermap.base.utils.setGridManager
import com.lorveto.compass.weathermap.base.utils.setOnSafeClick
import com.lorveto.compass.weathermap.base.utils.show
import com.lorveto.compass.weathermap.base.utils.showDialogRate
import com.lorveto.compass.weathermap.base.utils.visibleByCondition
import com.lorveto.compass.weathermap.databinding.ActivityCompassOnlyBinding
import com.lorveto.compass.weathermap.network.model.compass.CompassAPI
import com.lorveto.compass.weathermap.tracking.Define
import com.lorveto.compass.weathermap.tracking.TrackingUtils
import com.lorveto.compass.weathermap.ui.centerpoint.math.LowPassFilter
import com.lorveto.compass.weathermap.ui.centerpoint.math.MathExtensions
import com.lorveto.compass.weathermap.ui.centerpoint.math.Quaternion
import com.lorveto.compass.weathermap.ui.centerpoint.math.QuaternionMath
import com.lorveto.compass.weathermap.ui.centerpoint.views.ImageLoader
import com.lorveto.compass.weathermap.ui.map.MapActivity
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationServices
import com.google.android.gms.maps.model.LatLng
import com.squareup.picasso.Picasso
import kotlin.math.atan2
import kotlin.math.roundToInt
import kotlin.math.sqrt

/**
 * Receives its own sensor events, so onResume must register this instance and onPause must
 * unregister it.
 */
class CompassOnlyActivity : BaseActivity<ActivityCompassOnlyBinding>(), SensorEventListener {
    /**
     * Time of the last compass rotation, set in rotateCompass and read in onSensorChanged to space
     * out rotations.
     */
    private var lastUpdateTime: Long = 0
    /**
     * Both copy flags must be true before a rotation matrix is built, so no heading is computed
     * until each sensor has reported at least once.
     */
    private var isLastAccelerometerArrayCopied = false
    private var isLastMagnetometerArrayCopied = false
    private val lastAccelerometer: FloatArray = FloatArray(3)
    private val lastMagnetrometer: FloatArray = FloatArray(3)
    private var accelerometerSensor: Sensor? = null
    private var magnetorometerSensor: Sensor? = null
    private var mSensorManager: SensorManager? = null
    private val rotationMatrix: FloatArray = FloatArray(9)
    private val orientationSensor: FloatArray = FloatArray(3)
    /**
     * Filled with the real display size in initView and used only to size the bubble's motion
     * scale.
     */
    private val displayMetrics = DisplayMetrics()
    private lateinit var sensorManager: SensorManager
    private lateinit var gravity: Sensor
    private var hasGravitySensor = false
    /**
     * Pixels of bubble offset per unit of filtered gravity, one scale per axis; the screen height
     * gives the vertical one and the width the horizontal one.
     */
    private var gravityHeightMotionCompensator = 0.0f
    private var gravityWidthMotionCompensator = 0.0f
    private var screenHeight = 0
    private var screenWidth = 0
    private val gravityReadings: FloatArray = FloatArray(3)

    /**
     * Backing storage that QuaternionMath.fromEuler writes into on each gravity event.
     */
    private val _quaternion = Quaternion.zero
        .toFloatArray()

    /**
     * Builds a Quaternion from a clone of the backing array on each read, so the caller does not
     * hold the array that the next gravity event overwrites.
     */
    val orientation: Quaternion
        get() = Quaternion.from(_quaternion.clone())

    /**
     * Smoothing factor handed to LowPassFilter for every gravity reading.
     */
    private var readingsAlpha = 0.01f

    /**
     * Spring animations on scale for the bubble and the compass; they are built here but not
     * started anywhere in this class.
     */
    private lateinit var indicatorAnimX: SpringAnimation
    private lateinit var indicatorAnimY: SpringAnimation
    private lateinit var compassAnimX: SpringAnimation
    private lateinit var compassAnimY: SpringAnimation

    /**
     * Spring settings and target scales kept next to the scale animations.
     */
    private val dampingRatio = 0.32f
    private val stiffness = 50.0f
    private val scaleLarge = 1.5f
    private val scaleNormal = 1.0f

    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {

    }


    /**
     * Start angle for the next RotateAnimation, so each turn begins where the previous one ended.
     */
    private var currentDegree = 0f

    private var animTint: ValueAnimator? = null

    private var isLarge = false

    companion object {
        val latLngHaNoi = LatLng(21.0227788, 105.8194112)
    }

    /**
     * True while the skin picker panel is open; onBackPressed reads it to close the panel instead
     * of leaving.
     */
    var isShowChooseCompass: Boolean = false

    @SuppressLint("ServiceCast")
    override fun initView() {
        mSensorManager = getSystemService(Context.SENSOR_SERVICE) as SensorManager
        accelerometerSensor = mSensorManager?.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)
        magnetorometerSensor = mSensorManager?.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD)
        fusedLocationClient = LocationServices.getFusedLocationProviderClient(this)

        // Each spring animation targets one scale axis of one view, so the bubble and the compass
        // need two animations each.
        indicatorAnimX = SpringAnimation(
            binding.imgIndicator, DynamicAnimation.SCALE_X
        )

        indicatorAnimY = SpringAnimation(
            binding.imgIndicator, DynamicAnimation.SCALE_Y
        )

        compassAnimX = SpringAnimation(
            binding.imgCompass, DynamicAnimation.SCALE_X
        )

        compassAnimY = SpringAnimation(
            binding.imgCompass, DynamicAnimation.SCALE_Y
        )

        // A second SensorManager reference, used only for the gravity sensor; accelerometer and
        // magnetometer go through mSensorManager.
        sensorManager = getSystemService(Context.SENSOR_SERVICE) as SensorManager

        // getDefaultSensor returns null when no gravity sensor exists, and assigning that to the
        // non-null lateinit field throws, so the catch records the absence and shows a toast.
        try {
            gravity = sensorManager.getDefaultSensor(Sensor.TYPE_GRAVITY)
            hasGravitySensor = true
        } catch (e: Throwable) {
            hasGravitySensor = false
            showToast(getString(R.string.sensor_error))
        }

        // API R and later read metrics from the activity's display; older versions go through the
        // default display of the window manager.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            display?.getRealMetrics(displayMetrics)
        } else {
            windowManager.defaultDisplay.getRealMetrics(displayMetrics)
        }

        screenHeight = displayMetrics.heightPixels
        screenWidth = displayMetrics.widthPixels


        // For example a 1080 px wide screen gives 1080 / 19.6, about 55.1 px of horizontal bubble
        // travel per unit of reading.
        gravityWidthMotionCompensator = screenWidth / 19.6f
        gravityHeightMotionCompensator = screenHeight / 19.6f
        setStyle()
        // The rating check runs only while the shared flag is set, and showDialogRating clears
        // that flag, so it is offered at most once while the flag stays cleared.
        if (Constant.isShowRateApp) {
            checkToShowRateApp()
        }

    }

    private val sharedPreferences: SharedPreferences by lazy {
        getSharedPreferences(Constant.DATA_WEATHER, Context.MODE_PRIVATE)
    }

    /**
     * When the stored open count has reached 2, shows the dialog unless it was turned off, and
     * resets the count to 0 in both cases; a count of 1 does nothing.
     */
    private fun checkToShowRateApp() {
        if (sharedPreferences.getInt(
                Constant.COUNT_OPEN_APP, 0
            ) >= 2
        ) {
            // The flag defaults to true, so the dialog shows until the user picks rate.
            if (sharedPreferences.getBoolean(Constant.IS_SHOW_DIALOG, true)) {
                showDialogRating()
            }
            // commit writes synchronously, so the reset is stored before the method returns.
            val editor = sharedPreferences.edit()
            editor.putInt(Constant.COUNT_OPEN_APP, 0)
            editor.commit()
        }
    }


    /**
     * Rate resets the open count, turns the dialog off for good and opens the store page; close
     * only resets the count, so the dialog can come back after two more opens.
     */
    private fun showDialogRating() {
        Constant.isShowRateApp = false
        showDialogRate(
            onRate = {
                val editor = sharedPreferences.edit()
                editor.putInt(Constant.COUNT_OPEN_APP, 0)
                editor.commit()

                val editor2 = sharedPreferences.edit()
                editor2.putBoolean(Constant.IS_SHOW_DIALOG, false)
                editor2.commit()

                navigateToMarket()
            },
            onClose = {
                val editor = sharedPreferences.edit()
                editor.putInt(Constant.COUNT_OPEN_APP, 0)
                editor.commit()
            })
    }

    /**
     * Tries the store app's own URI scheme first.
     */
    private fun navigateToMarket() {
        try {
            startActivity(
                Intent(
                    Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName")
                )
            )
        } catch (e: ActivityNotFoundException) {
            // With no app to handle that scheme, falls back to the store's web page for the same
            // package name.
            startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=$packageName")
                )
            )
        }
    }


    private fun showDialogError(title: String, context: Context) {
        val alertDialog = AlertDialog.Builder(context).setMessage(title)
            .setNegativeButton("OK", null).create()
        alertDialog.show()
    }

    /**
     * Location loading is the only data step, and it runs once per creation.
     */
    override fun initData() {
        getLocationNow()
    }

    override fun isRequestPermission(): Boolean = false

    /**
     * Default position used until a real location arrives; the UI is not filled from it, only
     * updateViewWithLocation writes the text.
     */
    private var currentLocation: Location =
        Location("gps").apply {
            latitude = latLngHaNoi.latitude
            longitude = latLngHaNoi.longitude
        }

    var addressLocation: String = ""

    /**
     * Does nothing without a fine or coarse grant; with either grant it asks for the user's
     * location and ignores the failure case.
     */
    @SuppressLint("MissingPermission")
    private fun getLocationNow() {
        if (checkPermission(
                Manifest.permission.ACCESS_FINE_LOCATION
            ) || checkPermission(
                Manifest.permission.ACCESS_COARSE_LOCATION
            )
        ) {
            getLocationUser({ location ->
                updateViewWithLocation(location)
            }, {
            })
        }
    }

    private fun requestPermissionLocation() {
        requestPermission(
            arrayOf(
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION,
            ), requestCode = Constant.REQUEST_LOCATION
        )
    }

    /**
     * Stores the location, shows it in degrees, minutes and seconds, and looks up an address line
     * by reverse geocoding.
     */
    private fun updateViewWithLocation(
        location: Location
    ) {
        // Copies only latitude and longitude into a new Location, so other fields of the incoming
        // fix are dropped.
        currentLocation = Location("gps").apply {
            latitude = location.latitude
            longitude = location.longitude
        }
        setLatLong(
            LocationUtils.latitudeAsDMS(location.latitude, 9),
            LocationUtils.longitudeAsDMS(location.longitude, 9)
        )


        // A null list changes nothing on screen, an empty list shows a toast, and a non-empty list
        // uses its first entry.
        val addressList = LocationUtils.getAddressNameByLocation(
            this, currentLocation.latitude, currentLocation.longitude
        )
        if (addressList != null) {
            if (addressList.isNotEmpty()) {
                val address = addressList.first()
                Log.d(TAG, "current Location: $address")
                val addressName: String = address.getAddressLine(0)
                // An empty first address line keeps the previous addressLocation, which starts as
                // an empty string.
                if (addressName.isNotEmpty()) {
                    addressLocation = addressName
                }

                binding.txtNameAddress.text = addressLocation
            } else {
                showToast(getString(R.string.can_not_get_address))
            }
        }
    }

    private fun setLatLong(lat: String, longitude: String) {
        binding.tvLatitude.text = lat
        binding.tvLongitude.text = longitude
    }

    private lateinit var fusedLocationClient: FusedLocationProviderClient

    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<out String>, grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when (requestCode) {
            Constant.REQUEST_LOCATION -> {
                // Fine or coarse approval is enough, as getLocationNow accepts either.
                if (grantResults.contains(PackageManager.PERMISSION_GRANTED)) {
                    getLocationNow()
                }
            }
        }
    }

    override fun inflateViewBinding(inflater: LayoutInflater): ActivityCompassOnlyBinding {
        return ActivityCompassOnlyBinding.inflate(inflater)
    }

    /**
     * Accelerometer and magnetometer use the game rate, while gravity uses the fastest rate so the
     * bubble reacts quickly.
     */
    override fun onResume() {
        super.onResume()
        mSensorManager?.registerListener(
            this, accelerometerSensor, SensorManager.SENSOR_DELAY_GAME
        );
        mSensorManager?.registerListener(
            this, magnetorometerSensor, SensorManager.SENSOR_DELAY_GAME
        )
        if (hasGravitySensor) {
            sensorManager.registerListener(this, gravity, SensorManager.SENSOR_DELAY_FASTEST)
        }

        // Reloads the saved skin and ad state on every resume, so choices and purchases made
        // elsewhere show up on return.
        showCompass()
        initWithBought()

        // Refreshes the picker grid on each resume; the lazy adapter is created here on first use.
        chooseCompassAdapter.notifyDataSetChanged()
    }

    /**
     * Unregisters each sensor and stops pending compass and bubble animations, so no sensor work
     * runs while the screen is hidden.
     */
    override fun onPause() {
        super.onPause()
        mSensorManager?.unregisterListener(this, accelerometerSensor);
        mSensorManager?.unregisterListener(this, magnetorometerSensor)
        binding.imgCompass.clearAnimation()
        binding.imgIndicator.clearAnimation()
        if (hasGravitySensor) {
            sensorManager.unregisterListener(this, gravity)
        }
    }


    /**
     * Handles accelerometer, magnetometer and gravity events in a single callback, telling them
     * apart by sensor identity and type.
     */
    override fun onSensorChanged(sensorEvent: SensorEvent) {
        // While Constant.isLock is set, heading and field strength freeze; the gravity part below
        // still runs.
        if (!Constant.isLock) {
            val sensor = sensorEvent.sensor
            // Each sensor keeps only its latest values; the copy length follows the event's array
            // size.
            if (sensor === accelerometerSensor) {
                System.arraycopy(
                    sensorEvent.values, 0, lastAccelerometer, 0, sensorEvent.values.size
                )
                isLastAccelerometerArrayCopied = true
            } else if (sensor === magnetorometerSensor) {
                System.arraycopy(
                    sensorEvent.values, 0, lastMagnetrometer, 0, sensorEvent.values.size
                )
                isLastMagnetometerArrayCopied = true
            }

            // Throttle compass rotation to at most one update every 200 ms
            if (isLastAccelerometerArrayCopied && isLastMagnetometerArrayCopied && System.currentTimeMillis() - lastUpdateTime > 200) {
                // The accelerometer and magnetometer values give a rotation matrix, and
                // getOrientation puts azimuth in radians, from -π to π, in index 0.
                SensorManager.getRotationMatrix(
                    rotationMatrix, null, lastAccelerometer, lastMagnetrometer
                )
                SensorManager.getOrientation(rotationMatrix, orientationSensor)
                val azimuthInRadians = orientationSensor[0]
                rotateCompass(
                    Math.toDegrees(azimuthInRadians.toDouble()).toFloat()
                )
            }

            // Field strength is the length of the raw magnetic vector, for example values 30, 40
            // and 0 give 50.
            val values = sensorEvent.values
            if (sensorEvent.sensor.type == Sensor.TYPE_MAGNETIC_FIELD) {
                val x = values[0]
                val y = values[1]
                val z = values[2]
                val magAbsVal = sqrt((x * x + y * y + z * z).toDouble()).toFloat()
                setMagnet(magAbsVal)

            }
        }

        // Anything other than a gravity event ends here.
        val sensor = sensorEvent.sensor
        if (sensor == null || sensor.type != Sensor.TYPE_GRAVITY) {
            return
        }

        // Smooths the raw gravity values into gravityReadings, which keeps its values across
        // events.
        LowPassFilter.smoothAndSetReadings(gravityReadings, sensorEvent.values, readingsAlpha)
        // Roll is the angle of the x component against the length of the y and z components; x = 0
        // gives 0 degrees whatever y and z are.
        val roll =
            MathExtensions.toDegrees(
                atan2(
                    gravityReadings[0].toDouble(),
                    sqrt((gravityReadings[1] * gravityReadings[1] + gravityReadings[2] * gravityReadings[2]).toDouble())
                        .toFloat().toDouble()
                ).toFloat()
            )
        // Pitch uses y against the length of x and z and is negated; y = 0 gives 0 degrees.
        val pitch = -MathExtensions.toDegrees(
            atan2(
                gravityReadings[1].toDouble(),
                sqrt((gravityReadings[0] * gravityReadings[0] + gravityReadings[2] * gravityReadings[2]).toDouble())
                    .toFloat().toDouble()
            ).toFloat()
        )

        // Writes roll, pitch and zero yaw into the quaternion, which is then read back as Euler
        // angles.
        QuaternionMath.fromEuler(
            floatArrayOf(roll, pitch, 0f),
            _quaternion
        )

        val euler = orientation
            .toEuler()

        val mAngleRoll = when {
            euler.roll in -90f..90f -> euler.roll
            euler.roll > 90 -> euler.roll
            else -> euler.roll
        }
        val mAnglePitch = euler.pitch


        // Indicator turns green when the device is held level
        if (gravityReadings[0] in -0.2..0.2 && gravityReadings[1] in -0.2..0.2) {
            // The check uses the smoothed x and y readings, so a tilt shows in the tint only after
            // the filter has followed it.
            binding.imgIndicator.imageTintList = ColorStateList.valueOf(Color.parseColor("#42FF00"))
        } else {
            binding.imgIndicator.imageTintList = ColorStateList.valueOf(Color.parseColor("#FFFFFF"))
        }

        // Moves the bubble only while both of its edges would stay inside the bounding box;
        // otherwise it keeps its last offset. With a 55 px scale and x = 2, the offset is 110 px.
        when (gravityReadings[0] * gravityWidthMotionCompensator - binding.imgIndicator.width * 1f / 2 > binding.boundingBox.width / 2 * -1 && gravityReadings[0] * gravityWidthMotionCompensator + binding.imgIndicator.width * 1f / 2 < binding.boundingBox.width / 2) {
            true -> {
                binding.imgIndicator.translationX =
                    gravityReadings[0] * gravityWidthMotionCompensator
            }
            else -> {}
        }

        // The y reading is negated so the bubble moves the other way from the raw y axis, with the
        // same bounds check against the box height.
        when (gravityReadings[1] * -1 * gravityHeightMotionCompensator - binding.imgIndicator.height * 1f / 2 > binding.boundingBox.height / 2 * -1 && gravityReadings[1] * -1 * gravityHeightMotionCompensator + binding.imgIndicator.height * 1f / 2 < binding.boundingBox.height / 2) {
            true -> binding.imgIndicator.translationY =
                gravityReadings[1] * -1 * gravityHeightMotionCompensator
            else -> {}
        }
    }

    @SuppressLint("SetTextI18n")
    private fun setMagnet(magAbsVal: Float) {
        binding.tvMagnet.text = "${magAbsVal.toInt()} μT"

        // Readings from 30 to 60 after rounding are green; anything else is orange.
        if (magAbsVal.roundToInt() in 30..60) {
            binding.tvMagnet.setTextColor(ContextCompat.getColor(this, R.color.green))
        } else {
            binding.tvMagnet.setTextColor(ContextCompat.getColor(this, R.color.orange))
        }
    }

    @SuppressLint("SetTextI18n")
    private fun rotateCompass(degree: Float) {
        // The image turns against the heading so that its north mark keeps pointing north.
        val degreeCompass: Float = (-degree)

        val rotateAnimation = RotateAnimation(
            currentDegree,
            degreeCompass,
            Animation.RELATIVE_TO_SELF,
            0.5f,
            Animation.RELATIVE_TO_SELF,
            0.5f
        )
        rotateAnimation.duration = 250
        rotateAnimation.fillAfter = true
        // Setting the time here is what spaces rotations at least 200 ms apart in onSensorChanged.
        lastUpdateTime = System.currentTimeMillis()
        binding.imgCompass.startAnimation(rotateAnimation)
        currentDegree = degreeCompass
        // Maps a -180 to 180 heading onto 0 to 360, for example -45 becomes 315.
        val degreePosition = if (degree < 0f) {
            360 + degree
        } else {
            degree
        }
        // 16 sectors of 22.5 degrees, two per compass direction
        val directionLevel = (degreePosition.div(22.5f)).toInt()
        var direction = ""
        // 315 / 22.5 gives level 14, so -45 degrees shows as Constant.NORTHWEST; 10 degrees gives
        // level 0, Constant.NORTH.
        if (directionLevel == 0 || directionLevel == 15) {
            direction = Constant.NORTH
        }
        if (directionLevel == 1 || directionLevel == 2) {
            direction = Constant.NORTHEAST
        }
        if (directionLevel == 3 || directionLevel == 4) {
            direction = Constant.EAST
        }
        if (directionLevel == 5 || directionLevel == 6) {
            direction = Constant.SOUTHEAST
        }
        if (directionLevel == 7 || directionLevel == 8) {
            direction = Constant.SOUTH
        }
        if (directionLevel == 9 || directionLevel == 10) {
            direction = Constant.SOUTHWEST
        }
        if (directionLevel == 11 || directionLevel == 12) {
            direction = Constant.WEST
        }
        if (directionLevel == 13 || directionLevel == 14) {
            direction = Constant.NORTHWEST
        }

        // Shows the rounded 0 to 360 value, not the raw heading.
        binding.tvDegree.text = "${degreePosition.roundToInt()}° $direction"
    }


    private fun setStyle() {
        ImageLoader.loadImage(R.drawable.ic_dot_of_center_point, binding.imgIndicator, this, 100)
    }

    /**
     * Sets up the picker button, both back paths, the map button and the picker close button.
     */
    override fun initListener() {
        binding.txtCustom.setOnSafeClick {
            TrackingUtils.trackingEventScreen(Define.COMPASS_MODE_CLICK_CUSTOM)
            chooseCompass()
        }
        binding.imgBack.setOnSafeClick {
            TrackingUtils.trackingEventScreen(Define.COMPASS_MODE_BACK_TO_HOME)
            // Both back paths clear Constant.isFirstOpen before leaving, whether or not an ad runs
            // in between.
            val function = {
                Constant.isFirstOpen = false
                finish()
            }
            if (SharePreferenceUtils.isBought(this)) {
                function()
            } else {
                showInterBackHome {
                    function()
                }
            }
        }
        // Opens the map with a false FROM_HOME_TO_MAP flag.
        binding.buttonMap.setOnSafeClick {
            openActivity(MapActivity::class.java, Bundle().apply {
                putBoolean(Constant.FROM_HOME_TO_MAP, false)
            })
        }
        binding.llChooseCompass.imgCancel.setOnSafeClick {
            binding.llChooseCompass.layoutRoot.gone()
            isShowChooseCompass = false
        }
    }

    /**
     * Hides the banner after a purchase; otherwise shows it only with a network connection and
     * only then loads ads.
     */
    private fun initWithBought() {
        if (SharePreferenceUtils.isBought(this)) {
            binding.layoutBanner.gone()
        } else {

            val networkAvailable = isNetworkAvailable()
            binding.layoutBanner.visibleByCondition(networkAvailable)
            if (networkAvailable) {
                AdsSdk().initInterAds(this)
                AdsSdk().initAndShowBanner(binding.banner)
            }
        }
    }

    /**
     * Created on first use, which can be the notifyDataSetChanged call in onResume before the
     * picker is ever opened.
     */
    private val chooseCompassAdapter: ChooseCompassAdapter by lazy {
        ChooseCompassAdapter()
    }

    /**
     * Opens the picker, sets its click handler and fills it from the online skin list or from
     * local skins while that list loads.
     */
    private fun chooseCompass() {
        isShowChooseCompass = true
        binding.llChooseCompass.layoutRoot.show()
        binding.llChooseCompass.rcyCompass.setGridManager(
            this, 3, chooseCompassAdapter
        )
        chooseCompassAdapter.setOnClickItem { item, position ->
            if (SharePreferenceUtils.isBought(this@CompassOnlyActivity)) {
            }
            // Int items are local skins chosen by their grid position; CompassAPI items are loaded
            // from their source address.
            when (item) {
                is Int -> {
                    binding.imgCompass.setImageResource(DataUtils.listCompassLocal[position])
                    SharePreferenceUtils.setCompassLocal(this@CompassOnlyActivity, position)
                }

                is CompassAPI -> {
                    // On a load error, the saved local skin is shown instead; the online source is
                    // saved whatever the load result.
                    Picasso.get().load(item.source)
                        .into(
                            binding.imgCompass,
                            object : com.squareup.picasso.Callback {
                                override fun onSuccess() {
                                }

                                override fun onError(e: Exception) {
                                    binding.imgCompass.setImageResource(
                                        DataUtils.listCompassLocal[SharePreferenceUtils.getCompassLocal(
                                            this@CompassOnlyActivity
                                        )]
                                    )
                                }

                            }
                        )
                    SharePreferenceUtils.setCompassOnline(this, item.source)

                }
            }
            // Any pick closes the panel and clears the open flag.
            binding.llChooseCompass.layoutRoot.gone()
            isShowChooseCompass = false
        }
        // A non-empty online list is used directly; otherwise local skins show while
        // callDataImageCompass runs, then the online list replaces them if it came back non-empty.
        if (DataUtils.listCompassAPI.size != 0) {
            chooseCompassAdapter.setDataList(DataUtils.listCompassAPI)
        } else {
            binding.loading.show()
            chooseCompassAdapter.setDataList(DataUtils.listCompassLocal)

            DataUtils.callDataImageCompass {
                if (DataUtils.listCompassAPI.isNotEmpty()) {
                    chooseCompassAdapter.setDataList(DataUtils.listCompassAPI)
                } else {
                    chooseCompassAdapter.setDataList(DataUtils.listCompassLocal)
                }
                binding.loading.gone()
            }
        }
    }

    // Shows an interstitial on every second back press, at most once per 3 seconds
    private fun showInterBackHome(function: () -> Unit) {
        // The counter lives in MaxUtils, so it is shared with other screens that use it. The first
        // press leaves at once; the second resets the count and may show an ad.
        MaxUtils.countBackCompassToHome++
        if (MaxUtils.countBackCompassToHome >= 2) {
            MaxUtils.countBackCompassToHome = 0
            // A last time of 0 means no ad yet, so the 3000 ms check is skipped and the ad is
            // tried.
            if (System.currentTimeMillis() - MaxUtils.lastTimeShowInterInCompass < 3000 && MaxUtils.lastTimeShowInterInCompass != 0L) {
                function()
            } else {
                showInterAndSetLastTime(function)
            }
        } else {
            function()
        }
    }

    /**
     * Leaves only when the ad flow calls onShowDone, and records that moment as the last show
     * time.
     */
    private fun showInterAndSetLastTime(function: () -> Unit) {
        // The application flag tracks whether the interstitial is on screen while it shows.
        AdsSdk().showInterAds(this, onShowDone = {
            function()
            MaxUtils.lastTimeShowInterInCompass = System.currentTimeMillis()
        }, onShowChange = { isShowing ->
            MyApplication.CHECK_INTER_SHOW = isShowing
        })
    }

    override fun onBackPressed() {
        // An open picker only closes on back, and the screen stays.
        if (isShowChooseCompass) {
            binding.llChooseCompass.layoutRoot.gone()
            isShowChooseCompass = false
        } else {
            val function = {
                Constant.isFirstOpen = false
                super.onBackPressed()
            }
            // As with the toolbar back, users with a purchase leave with no interstitial.
            if (SharePreferenceUtils.isBought(this)) {
                function()
            } else {
                showInterBackHome {
                    function()
                }
            }
        }
    }

    /**
     * isFirstOpen is cleared whenever the screen stops, and not only when it is left through back.
     */
    override fun onStop() {
        super.onStop()
        Constant.isFirstOpen = false
    }

    /**
     * An online skin saved in preferences is shown first; with none saved, or if it fails to load,
     * the saved local skin is shown.
     */
    private fun showCompass() {
        val compassOnline = SharePreferenceUtils.getCompassOnline(this@CompassOnlyActivity)
        if (compassOnline != null) {
            Picasso.get().load(compassOnline)
                .into(binding.imgCompass, object : com.squareup.picasso.Callback {
                    override fun onSuccess() {
                    }

                    override fun onError(e: Exception) {
                        binding.imgCompass.setImageResource(
                            DataUtils.listCompassLocal[SharePreferenceUtils.getCompassLocal(
                                this@CompassOnlyActivity
                            )]
                        )
                    }

                }
                )
        } else {
            binding.imgCompass.setImageResource(
                DataUtils.listCompassLocal[SharePreferenceUtils.getCompassLocal(
                    this
                )]
            )
        }
    }

}
