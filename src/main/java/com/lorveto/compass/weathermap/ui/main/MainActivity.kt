/*
 * Drives the home screen: a sensor-driven compass dial, a magnetic field readout, current and
 * hourly weather for the active location, and a bottom panel for choosing the dial image.
 * Locations arrive through onChangeLocation, which may call callDataWeather. That fetches current
 * conditions and continues with callHourly on every response or failure, and the hourly rows are
 * posted to listHourlyEntity, whose observer switches the layout through viewShowWE. Accelerometer
 * and magnetometer listeners are registered in onResume and removed in onPause, and their readings
 * feed rotateCompass. Touches on the dial open the camera compass, the level fragment or the
 * picker, and back presses close those layers before the two-press exit.
 */
package com.lorveto.compass.weathermap.ui.main

import android.content.SharedPreferences
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.location.Location
import android.location.LocationManager
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Html
import android.util.Log
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.animation.Animation
import android.view.animation.RotateAnimation
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.core.content.edit
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.RecyclerView
import com.lorveto.compass.ads_util.AdsSdk
import com.lorveto.compass.ads_util.MaxUtils
import com.lorveto.compass.weathermap.MyApplication
import com.lorveto.compass.weathermap.R
import com.lorveto.compass.weathermap.base.base_view.BaseActivity
import com.lorveto.compass.weathermap.base.utils.Constant
import com.lorveto.compass.weathermap.base.utils.Constant.locationNewYork
import com.lorveto.compass.weathermap.base.utils.DataUtils
import com.lorveto.compass.weathermap.base.utils.LocationUtils
import com.lorveto.compass.weathermap.base.utils.SharePreferenceUtils
import com.lorveto.compass.weathermap.base.utils.upperFirstCase
import com.lorveto.compass.weathermap.base.utils.roundTo
import com.lorveto.compass.weathermap.base.utils.addFragment
import com.lorveto.compass.weathermap.base.utils.clickSafe
import com.lorveto.compass.weathermap.base.utils.gone
import com.lorveto.compass.weathermap.base.utils.goneWithAnimation
import com.lorveto.compass.weathermap.base.utils.handleAvailableClick
import com.lorveto.compass.weathermap.base.utils.hide
import com.lorveto.compass.weathermap.base.utils.isAvailableClick
import com.lorveto.compass.weathermap.base.utils.openActivity
import com.lorveto.compass.weathermap.base.utils.setGridManager
import com.lorveto.compass.weathermap.base.utils.setLinearLayoutManager
import com.lorveto.compass.weathermap.base.utils.show
import com.lorveto.compass.weathermap.base.utils.showWithAnimation
import com.lorveto.compass.weathermap.base.utils.WeatherHelper
import com.lorveto.compass.weathermap.databinding.ActivityMainBinding
import com.lorveto.compass.weathermap.network.RetrofitClientWE
import com.lorveto.compass.weathermap.network.db.WeatherHourlyEntity
import com.lorveto.compass.weathermap.network.model.compass.CompassAPI
import com.lorveto.compass.weathermap.network.model.current.ServiceDataCurrent
import com.lorveto.compass.weathermap.network.model.hourly.ServiceDataHourly
import com.lorveto.compass.weathermap.tracking.Define
import com.lorveto.compass.weathermap.tracking.TrackingUtils
import com.lorveto.compass.weathermap.ui.camera_compass.CompassCameraActivity
import com.lorveto.compass.weathermap.ui.centerpoint.fragment.LevelFragment
import com.lorveto.compass.weathermap.ui.map.MapActivity
import com.lorveto.compass.weathermap.ui.setting.SettingActivity
import com.lorveto.compass.weathermap.ui.temperature.TemperatureActivity
import com.lorveto.compass.weathermap.ui.tutorial.guild.GuildActivity
import com.lorveto.compass.weathermap.ui.weather.WeatherActivity
import com.lorveto.compass.weathermap.ui.weather.adapter.WeatherMainAdapter
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationServices
import com.squareup.picasso.Picasso
import java.util.Locale
import kotlin.math.abs
import kotlin.math.roundToInt
import kotlin.math.sqrt
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

const val TAG = "dddd"

class MainActivity : BaseActivity<ActivityMainBinding>(), SensorEventListener {
    private var mSensorManager: SensorManager? = null
    private var accelerometerSensor: Sensor? = null
    private var magnetorometerSensor: Sensor? = null
    private lateinit var fusedLocationClient: FusedLocationProviderClient
    /**
     * Set by onStop and consumed once by the next onResume, which then refreshes the location and
     * the remote compass list.
     */
    private var isReopenApp = false
    /**
     * Time of the last dial rotation. onSensorChanged skips rotation until more than 200 ms have
     * passed, so the dial turns at most about five times a second.
     */
    private var lastUpdateTime: Long = 0
    /**
     * Start angle of the next animation. It holds the negated azimuth of the previous one, so each
     * animation continues from where the dial stopped.
     */
    private var currentDegree = 0f
    private val lastAccelerometer = FloatArray(3)
    private val lastMagnetrometer = FloatArray(3)
    /**
     * Both flags must be true before a rotation matrix is computed, since that needs one reading
     * from each sensor. They are never reset, so later updates reuse the other sensor's last
     * values.
     */
    private var isLastAccelerometerArrayCopied = false
    private var isLastMagnetometerArrayCopied = false
    /**
     * Reused output buffers for SensorManager.getRotationMatrix and getOrientation, so no arrays
     * are allocated per sensor event.
     */
    private val rotationMatrix = FloatArray(9)
    private val orientation = FloatArray(3)
    /**
     * Starts at the New York fallback, so weather requests have coordinates before the first
     * location fix.
     */
    private var currentLocation: Location? = locationNewYork
    var nameAddress = ""
    /**
     * Posted from the hourly callback with listHourly itself, and observed in initView to fill the
     * weather strip.
     */
    var listHourlyEntity: MutableLiveData<ArrayList<WeatherHourlyEntity>> =
        MutableLiveData(arrayListOf())
    val listHourly: ArrayList<WeatherHourlyEntity> = arrayListOf()
    /**
     * Last fetched temperature, written again into tvTemp on each resume.
     */
    var tempResume: Double? = null
    /**
     * True until the first current-weather response or failure. While it is true, any location
     * triggers a fetch, even if the coordinates match the saved ones.
     */
    var isFirstOpen = true
    var isSecond = false
    /**
     * Current conditions from the last successful response. It becomes the first hourly row and
     * feeds the bundles for the map, camera and 7-day screens.
     */
    var currentWE: WeatherHourlyEntity? = null
    /**
     * True for 1000 ms after a first back press. A second press within that window finishes the
     * activity.
     */
    private var isClickBack = false

    /**
     * For the New York fallback, a one-time confirmation dialog appears while
     * Constant.showDialogNewYork is set. The view updates only when OK is pressed, and the flag is
     * then cleared so later fallbacks update at once. Any other location updates immediately.
     */
    override fun onChangeLocation(
        location: Location,
        nameAddress: String?
    ) {
        super.onChangeLocation(location, nameAddress)
        if (location == locationNewYork) {
            if (Constant.showDialogNewYork) {
                AlertDialog.Builder(this).setTitle(getString(R.string.show_weather_with_newyork))
                    .setPositiveButton("OK") { _, _ ->
                        Constant.showDialogNewYork = false
                        updateViewWithLocation(nameAddress, location)
                    }.create().show()
            } else {
                updateViewWithLocation(nameAddress, location)
            }
        } else {
            updateViewWithLocation(nameAddress, location)
        }
    }

    /**
     * Stores the address and a copy of the coordinates, then decides whether to refetch weather.
     * The previous coordinates must be read from preferences before they are overwritten, or the
     * comparison would always see equal values.
     */
    private fun updateViewWithLocation(
        nameAddress: String?,
        location: Location
    ) {
        this.nameAddress = nameAddress ?: Constant.NEW_YORK
        currentLocation = Location(LocationManager.GPS_PROVIDER).also {
            it.latitude = location.latitude
            it.longitude = location.longitude
        }
        val latOld = SharePreferenceUtils.getLatOld(this@MainActivity)
        val longOld = SharePreferenceUtils.getLongOld(this@MainActivity)
        Log.d(TAG, "onChangeLocation: $latOld - $longOld")
        Log.d(TAG, "onChangeLocation: ${location.latitude} - ${location.longitude}")

        SharePreferenceUtils.setLatOld(this@MainActivity, location.latitude)
        SharePreferenceUtils.setLongOld(this@MainActivity, location.longitude)
        // On later calls a refetch happens only when latitude or longitude differs after
        // roundTo(4), so changes that vanish under that rounding send no request.
        if (isFirstOpen) { //Vào app lần đầu
            callDataWeather()
        } else if (latOld.roundTo(4) != location.latitude.roundTo(4) || longOld.roundTo(4) != location.longitude.roundTo(
                4
            )
        ) {
            callDataWeather()
        }
        binding.toolbar.setLatLong(
            LocationUtils.latitudeAsDMS(location.latitude, 9),
            LocationUtils.longitudeAsDMS(location.longitude, 9)
        )
    }

    /**
     * Re-applies state that may have changed while paused. Purchase status hides or shows the
     * banner, the adapters redraw and the saved temperature returns. Both sensors are registered
     * again to match the unregistering in onPause. The compass image is reloaded from preferences
     * on every resume through showCompass.
     */
    override fun onResume() {
        super.onResume()
        if (SharePreferenceUtils.isBought(this)) {
            binding.layoutBanner.gone()
            weatherMainAdapter.notifyDataSetChanged()
        } else {
            binding.layoutBanner.show()
            AdsSdk().initAndShowBanner(binding.banner)
        }
        weatherMainAdapter.notifyDataSetChanged()
        adapterImageCompass.notifyDataSetChanged()
        tempResume?.let {
            DataUtils.setTempWithoutUnit(binding.tvTemp, it)
        }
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
        // Offline, this only switches the layout; the retry button is what calls callDataWeather.
        if (!isNetworkAvailable()) {
            viewShowWE(Constant.NO_INTERNET)
        }
        if (isReopenApp) { //Từ màu sang camera hoặc la bàn và bật lại app
            getCurrentLocation()
            DataUtils.callDataImageCompass() //call lại data ảnh la bàn
            isReopenApp = false
        }
        showCompass()
    }

    override fun onPause() {
        super.onPause()
        mSensorManager?.unregisterListener(this, accelerometerSensor)
        mSensorManager?.unregisterListener(this, magnetorometerSensor)
    }

    /**
     * Marks the next onResume as a return to the app and clears the global first-open flag.
     */
    override fun onStop() {
        super.onStop()
        isReopenApp = true
        Constant.isFirstOpen = false
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * Ignored entirely while Constant.isLock is set. Each event is copied into the array for its
     * sensor. Once both arrays hold data and the throttle window has passed, the azimuth is taken
     * from orientation[0], which getOrientation gives in radians from -π to π, and converted to
     * degrees before the dial rotates.
     */
    override fun onSensorChanged(sensorEvent: SensorEvent) {
        if (!Constant.isLock) {
            if (sensorEvent.sensor == accelerometerSensor) {
                System.arraycopy(sensorEvent.values, 0, lastAccelerometer, 0, sensorEvent.values.size)

                isLastAccelerometerArrayCopied = true
            } else if (sensorEvent.sensor == magnetorometerSensor) {
                System.arraycopy(sensorEvent.values, 0, lastMagnetrometer, 0, sensorEvent.values.size)
                isLastMagnetometerArrayCopied = true
            }
            if (isLastAccelerometerArrayCopied && isLastMagnetometerArrayCopied && System.currentTimeMillis() - lastUpdateTime > 200) {
                SensorManager.getRotationMatrix(
                    rotationMatrix, null,
                    lastAccelerometer, lastMagnetrometer
                )
                SensorManager.getOrientation(rotationMatrix, orientation)
                val azimuthInDegrees: Float = Math.toDegrees(orientation[0].toDouble()).toFloat()
                rotateCompass(azimuthInDegrees)
            }
            // Independently of the throttle, every magnetometer event updates the field strength
            // as the vector length. For example, x 30, y 40 and z 0 give sqrt(900 + 1600) = 50 μT.
            val event = sensorEvent.values
            val type = sensorEvent.sensor.type
            when (type) {
                Sensor.TYPE_MAGNETIC_FIELD -> {
                    val x = event[0]
                    val y = event[1]
                    val z = event[2]

                    val magAbsVal = sqrt((x * x + y * y + z * z ).toDouble()).toFloat()
                    setMagnet(magAbsVal)
                }
            }
        }
    }

    /**
     * The text truncates while the colour check rounds. A reading of 60.6 shows as 60 μT but
     * rounds to 61, outside 30..60, so it turns orange. A reading of 29.7 shows as 29 μT yet
     * rounds to 30 and is green.
     */
    private fun setMagnet(magAbsVal: Float) {
        binding.tvMagnet.text = "${magAbsVal.toInt()} μT"
        if (magAbsVal.roundToInt() in 30..60) {
            binding.tvMagnet.setTextColor(ContextCompat.getColor(this, R.color.green))
        } else {
            binding.tvMagnet.setTextColor(ContextCompat.getColor(this, R.color.orange))
        }
    }

    /**
     * Animates the image around its centre from the previous angle to the negated azimuth, so the
     * image turns opposite to the device. fillAfter keeps the final pose after the 250 ms run. The
     * azimuth is then normalised to 0..360 and split into 22.5° slices, paired into eight
     * direction names. For example, -45 becomes 315, slice 14, northwest; 100 gives slice 4, east.
     */
    private fun rotateCompass(degree: Float) {
        val mDegree = -degree
        val rotateAnimation = RotateAnimation(
            currentDegree, mDegree,
            Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
            0.5f
        )

        rotateAnimation.apply {
            duration = 250
            fillAfter = true
        }
        // Set here rather than in onSensorChanged, so the 200 ms throttle counts from each started
        // animation.
        lastUpdateTime = System.currentTimeMillis()

        binding.imgCompass.startAnimation(rotateAnimation)
        currentDegree = mDegree

        var newDegree = degree
        if (degree < 0) {
            newDegree += 360f
        }

        val i = (newDegree / 22.5f).toInt()
        var description = ""
        // A heading a hair west of north becomes 360f in float, slice 16: north as well.
        if (i == 0 || i >= 15) {
            description = Constant.NORTH
        }
        if (i == 1 || i == 2) {
            description = Constant.NORTHEAST
        }
        if (i == 3 || i == 4) {
            description = Constant.EAST
        }
        if (i == 5 || i == 6) {
            description = Constant.SOUTHEAST
        }
        if (i == 7 || i == 8) {
            description = Constant.SOUTH
        }
        if (i == 9 || i == 10) {
            description = Constant.SOUTHWEST
        }
        if (i == 11 || i == 12) {
            description = Constant.WEST
        }
        if (i == 13 || i == 14) {
            description = Constant.NORTHWEST
        }
        // The shown degree is rounded, so 359.6 displays as 360° while its slice still names
        // north.
        binding.toolbar.setDegreeCompass(newDegree.roundToInt().toString() + "° " + description)
    }

    /**
     * Runs once at creation. The banner depends on purchase status, the sensors and location
     * client are looked up, the weather area starts in the loading state, and the picker panel
     * starts hidden. The open counter in the DATA_WEATHER preferences is incremented with a
     * synchronous commit.
     */
    override fun initView() {
        if (SharePreferenceUtils.isBought(this)) {
            binding.layoutBanner.gone()
        } else {
            binding.layoutBanner.show()
            adsSdk.initAndShowBanner(binding.banner)
        }

        mSensorManager = this.getSystemService(SENSOR_SERVICE) as SensorManager
        accelerometerSensor = mSensorManager?.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)
        magnetorometerSensor = mSensorManager?.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD)
        binding.tvTime.text = DataUtils.formatDate(this)

        fusedLocationClient = LocationServices.getFusedLocationProviderClient(this)

        viewShowWE(Constant.LOADING)
        binding.layoutWeatherMain.rcyWeather.setLinearLayoutManager(
            this, weatherMainAdapter,
            RecyclerView.HORIZONTAL
        )
        // An empty list leaves the current layout in place, so the loading or failure state stays
        // until rows arrive.
        listHourlyEntity.observe(this) {
            if (it.size != 0) {
                viewShowWE(Constant.CALL_OK)
                weatherMainAdapter.setListData(it)
            }
        }

        // An empty icon is passed until the first current-weather response supplies one.
        binding.imgBackground.setImageResource(
            WeatherHelper.getBackgroundWeather(
                this@MainActivity,
                ""
            )
        )
        binding.layoutBottom.gone()
        binding.rcvCompass.setGridManager(
            this, 3, adapterImageCompass
        )

        val count = sharedPreferences.getInt(Constant.COUNT_OPEN_APP, 0)
        sharedPreferences.edit(commit = true) {
            putInt(Constant.COUNT_OPEN_APP, count + 1)
        }

        //TEMP FORECAST
        binding.txtTemperatureForecast.text =
            Html.fromHtml("<u>" + getString(R.string.temperature_forecast) + "</u>")
    }

    /**
     * CALL_FAIL and NO_INTERNET show the no-data layout with retry, CALL_OK shows the weather list
     * and LOADING shows the spinner. Only NO_INTERNET removes the banner, which is first shown here
     * for users without a purchase.
     */
    fun viewShowWE(type: Int) {
        if (SharePreferenceUtils.isBought(this).not()) {
            binding.layoutBanner.show()
        }
        when (type) {
            Constant.CALL_FAIL -> {
                binding.layoutWeatherMain.ctlRoot.hide()
                binding.layoutWeatherNoData.ctlRoot.show()
                binding.prgLoad.hide()
            }

            Constant.CALL_OK -> {
                binding.layoutWeatherMain.ctlRoot.show()
                binding.layoutWeatherNoData.ctlRoot.hide()
                binding.prgLoad.hide()
            }

            Constant.LOADING -> {
                binding.layoutWeatherMain.ctlRoot.hide()
                binding.layoutWeatherNoData.ctlRoot.hide()
                binding.prgLoad.show()
            }

            else -> {// NO_INTERNET
                binding.layoutWeatherMain.ctlRoot.hide()
                binding.layoutWeatherNoData.ctlRoot.show()
                binding.prgLoad.hide()
                binding.layoutBanner.gone()
            }
        }
    }

    private fun openCenterPoint() {
        supportFragmentManager.addFragment(
            R.id.fragment,
            LevelFragment.newInstance()
        )
    }

    override fun initData() {
        initDataCompass()
    }

    /**
     * Shows the cached remote compass list when present. Otherwise it shows local drawables with a
     * spinner. After callDataImageCompass completes, it uses the remote list only if that list is
     * non-empty, and otherwise keeps the local one.
     */
    private fun initDataCompass() {
        if (DataUtils.listCompassAPI.size != 0) {
            adapterImageCompass.setDataList(DataUtils.listCompassAPI)
        } else {
            adapterImageCompass.setDataList(DataUtils.listCompassLocal)
            binding.loadingCompass.show()
            DataUtils.callDataImageCompass {
                binding.loadingCompass.gone()
                if (DataUtils.listCompassAPI.isNotEmpty()) {
                    adapterImageCompass.setDataList(DataUtils.listCompassAPI)
                } else {
                    adapterImageCompass.setDataList(DataUtils.listCompassLocal)
                }
            }
        }
    }

    override fun initListener() {
        binding.layoutMenu.clickSafe {
            openSetting()
        }
        // Without current weather the map opens with an empty bundle, so FROM_HOME_TO_MAP is also
        // absent.
        binding.toolbar.onLeftClickListener = {
            val bundle = Bundle()
            currentWE?.let {
                bundle.putDouble(Constant.DATA_TEMP_CURRENT, it.temp ?: 0.0)
                bundle.putBoolean(Constant.FROM_HOME_TO_MAP, true)
            }
            this.openActivity(MapActivity::class.java, bundle)
        }
        binding.toolbar.onRightClickListener = {
            this.openActivity(CompassOnlyActivity::class.java, null)
        }
        // Gesture state shared by the touch lambda across events: the x position and time at
        // ACTION_DOWN, compared at ACTION_UP.
        var x1 = 0.0f
        var x2 = 0.0f
        var firstClick = 0L
        var secondClick = 0L
        // Returning true consumes every touch on the dial. Horizontal travel above
        // Constant.MIN_DISTANCE is a swipe: rightwards opens the camera compass, leftwards adds
        // the level fragment. Shorter travel counts as a tap. A tap opens the picker only if it
        // lasted over 35 ms and isAvailableClick allows it; a shorter tap just resets the
        // timestamps.
        binding.imgCompass.setOnTouchListener { v, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    firstClick = System.currentTimeMillis()
                    x1 = event.x
                }
                MotionEvent.ACTION_UP -> {
                    secondClick = System.currentTimeMillis()
                    x2 = event.x
                    if (abs(x2 - x1) > Constant.MIN_DISTANCE) {
                        if (x2 > x1) {
                            val bundle = Bundle()
                            // Here the coordinates are the toolbar's DMS strings, while the 7-day
                            // screen receives doubles under the same keys, so each receiver must
                            // read the matching type.
                            bundle.putString(Constant.LATITUDE, binding.toolbar.getLatitude())
                            bundle.putString(Constant.LONGITUDE, binding.toolbar.getLongitude())
                            currentWE?.let {
                                bundle.putDouble(Constant.DATA_TEMP_CURRENT, it.temp ?: 0.0)
                                bundle.putString(Constant.DATA_NAME_WEATHER, it.name ?: "")
                                bundle.putString(Constant.DATA_ICON_WEATHER, it.icon ?: "")
                            }
                            TrackingUtils.trackingEventScreen(Define.HOME_OPEN_CAMERA_BACKGROUND)
                            openActivity(CompassCameraActivity::class.java, bundle)
                        } else {
                            TrackingUtils.trackingEventScreen(Define.HOME_OPEN_CENTER_POINT)
                            openCenterPoint()
                        }
                    } else {//click
                        Log.d(TAG, "initListener: ${secondClick.minus(firstClick)}")
                        // isAvailableClick is cleared before handleAvailableClick, which blocks
                        // further picker opens until it is set again.
                        if ((secondClick.minus(firstClick)) > 35 && isAvailableClick) {
                            isAvailableClick = false
                            handleAvailableClick()
                            chooseCompass()
                        } else {
                            firstClick = 0L
                            secondClick = 0L
                        }
                    }
                }
                else -> {

                }
            }
            return@setOnTouchListener true
        }

        binding.layoutWeatherMain.txt7Day.clickSafe {
            val bundle = Bundle()
            bundle.putDouble(Constant.LATITUDE, currentLocation?.latitude ?: locationNewYork.latitude)
            bundle.putDouble(Constant.LONGITUDE, currentLocation?.longitude ?: locationNewYork.longitude)
            bundle.putString(Constant.FEATURE_NAME_ADDRESS, nameAddress)
            bundle.putString(Constant.BG_WEATHER, currentWE?.icon)
            openActivity(WeatherActivity::class.java, bundle)
        }
        binding.imgTutorial.clickSafe {
            openActivity(GuildActivity::class.java, null)
        }
        binding.layoutWeatherNoData.txtRetry.clickSafe {
            callDataWeather()
        }
        binding.btnClose.clickSafe {
            goneLayoutCompass()
        }
        // For a local item, the image comes from listCompassLocal at the clicked position, and
        // that position is saved. For a remote item, its source is saved as the online choice and
        // loaded; if loading fails, the saved local index is shown instead. Either way the picker
        // closes.
        adapterImageCompass.setOnClickItem { identify, position ->
            SharePreferenceUtils.isBought(this@MainActivity)
            if (identify is Int) {
                binding.imgCompass.setImageResource(DataUtils.listCompassLocal[position])
                SharePreferenceUtils.setCompassLocal(this, position)
            } else if (identify is CompassAPI) {
                SharePreferenceUtils.setCompassOnline(this, identify.source)
                Picasso.get().load(identify.source)
                    .into(binding.imgCompass, object :
                        com.squareup.picasso.Callback {
                        override fun onSuccess() {}

                        override fun onError(e: Exception) {
                            binding.imgCompass.setImageResource(DataUtils.listCompassLocal[SharePreferenceUtils.getCompassLocal(this@MainActivity)])
                        }
                    })
            }
            goneLayoutCompass()
        }
        binding.viewOutSide.clickSafe {
            goneLayoutCompass()
        }
        // The temperature screen opens through showInterGotoTemp, so an interstitial may come
        // first.
        binding.txtTemperatureForecast.clickSafe {
            this.showInterGotoTemp {
                this.openActivity(TemperatureActivity::class.java)
            }
        }

        weatherMainAdapter.setOnClickItemWeather { position, item ->

        }
    }

    /**
     * Clears isDialogChooseCompassShow so chooseCompass and onBackPressed treat the picker as
     * closed. The dim overlay is removed at once while the panel animates out.
     */
    internal fun goneLayoutCompass() {
        isDialogChooseCompassShow = false
        binding.viewOutSide.setBackgroundColor(ContextCompat.getColor(this, R.color.transparent))
        binding.layoutBottom.goneWithAnimation()
    }

    /**
     * Runs on the main dispatcher so the views can be touched. The list scrolls to the top, and
     * the white overlay is applied 400 ms after the panel starts to appear.
     */
    private fun showLayoutCompass() {
        CoroutineScope(Dispatchers.Main).launch {
            binding.layoutBottom.showWithAnimation()
            binding.rcvCompass.scrollToPosition(0)
            delay(400)
            binding.viewOutSide.setBackgroundColor(
                ContextCompat.getColor(
                    this@MainActivity,
                    R.color.white_60
                )
            )
        }
    }

    private fun openSetting() {
        this.openActivity(SettingActivity::class.java)
    }

    /**
     * Guards chooseCompass against opening the panel twice and tells onBackPressed to close the
     * picker first.
     */
    var isDialogChooseCompassShow = false
    /**
     * Reloads the compass list on each opening, so a remote list that finished loading in the
     * meantime replaces the local one.
     */
    private fun chooseCompass() {
        if (!isDialogChooseCompassShow) {
            initDataCompass()
            isDialogChooseCompassShow = true
            showLayoutCompass()
        }
    }

    override fun inflateViewBinding(inflater: LayoutInflater): ActivityMainBinding {
        return ActivityMainBinding.inflate(inflater)
    }

    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {
    }

    override fun isRequestPermission(): Boolean {
        return true
    }

    private val adsSdk = AdsSdk()

    companion object {

    }

    private val weatherMainAdapter: WeatherMainAdapter by lazy {
        WeatherMainAdapter(this, arrayListOf())
    }

    /**
     * Private DATA_WEATHER preference file holding the open counter.
     */
    private val sharedPreferences: SharedPreferences by lazy {
        getSharedPreferences(Constant.DATA_WEATHER, MODE_PRIVATE)
    }

    private val adapterImageCompass by lazy {
        ChooseCompassAdapter()
    }

    /**
     * Back closes layers in order: first a fragment in R.id.fragment, such as the level screen,
     * then the picker, and only then the double-press exit. For example, two presses 600 ms apart
     * finish the activity, while presses 1200 ms apart only show the toast twice.
     */
    override fun onBackPressed() {
        val fragment = this.supportFragmentManager.findFragmentById(R.id.fragment)
        if (fragment != null) {
            this.supportFragmentManager.beginTransaction().remove(fragment).commit()
            return
        }

        if (isDialogChooseCompassShow) {
            goneLayoutCompass()
            return
        }

        if (isClickBack) {
            finish()
        } else {
            Toast.makeText(this, getString(R.string.click_back), Toast.LENGTH_SHORT).show()
            isClickBack = true
            Handler(Looper.getMainLooper()).postDelayed(
                {
                    isClickBack = false
                }, 1000
            )
        }
    }

    /**
     * Switches to loading and clears the hourly rows. It then requests current weather for the
     * current location, falling back to New York, in the device language. Offline, the no-data
     * state appears after 300 ms and nothing is requested. Every response and failure continues
     * with callHourly, so the hourly result decides the final layout, and isFirstOpen is cleared
     * either way.
     */
    private fun callDataWeather() {
        viewShowWE(Constant.LOADING)
        listHourly.clear()
        if (!isNetworkAvailable()) {
            Handler(Looper.getMainLooper()).postDelayed({
                viewShowWE(Constant.NO_INTERNET)
            }, 300)
            return
        }
        RetrofitClientWE.apiInterface.getWeatherCurrent(
            currentLocation?.latitude ?: locationNewYork.latitude,
            currentLocation?.longitude ?: locationNewYork.longitude,
            Constant.API_WA_KEY,
            Locale.getDefault().language
        ).enqueue(object : Callback<ServiceDataCurrent> {
            override fun onResponse(
                call: Call<ServiceDataCurrent>,
                response: Response<ServiceDataCurrent>
            ) {
                //update temp
                response.body()?.let {
                    // currentWE is set before callHourly so the hourly callback can prepend it,
                    // and before setDatWidget, which stores it with the address.
                    currentWE = ServiceDataCurrent.hourlyFromAPI(it)
                    it.main?.temp?.let { temp ->
                        DataUtils.setTempWithoutUnit(binding.tvTemp, temp)
                        tempResume = temp
                    }
                    binding.tvDescription.text = it.weather?.firstOrNull()?.description?.upperFirstCase()
                    callHourly()
                    SharePreferenceUtils.setDatWidget(
                        this@MainActivity,
                        location = nameAddress,
                        currentWE
                    )
                    binding.imgBackground.setImageResource(
                        WeatherHelper.getBackgroundWeather(
                            this@MainActivity,
                            it.weather?.firstOrNull()?.icon ?: ""
                        )
                    )
                    binding.imgWeather.setImageResource(
                        WeatherHelper.getIconWeatherNoDT(
                            this@MainActivity,
                            it.weather?.firstOrNull()?.icon ?: ""
                        )
                    )
                } ?: callHourly() // an error status has no body: handled as a failure
                isFirstOpen = false
            }

            override fun onFailure(call: Call<ServiceDataCurrent>, t: Throwable) {
                callHourly()
                isFirstOpen = false
            }
        })
    }

    /**
     * The coroutine only enqueues the call. Retrofit runs the callbacks on the Android main
     * thread, so the LiveData post and view changes there reach the UI.
     */
    private fun callHourly() {
        CoroutineScope(Dispatchers.IO).launch {
            RetrofitClientWE.apiInterface.getWeatherHourly(
                currentLocation?.latitude ?: locationNewYork.latitude,
                currentLocation?.longitude ?: locationNewYork.longitude,
                Constant.CNT_HOURLY_GET,
                Constant.API_WA_KEY
            )
                .enqueue(object :
                    Callback<ServiceDataHourly> {
                    override fun onResponse(
                        call: Call<ServiceDataHourly>,
                        response: Response<ServiceDataHourly>
                    ) {
                        // The fresh rows replace listHourly, with currentWE inserted at index 0
                        // when known, so the strip starts with the current conditions. The same
                        // list instance is posted each time.
                        response.body()?.let {
                            it.list?.let { listHourlyAPI ->
                                listHourly.clear()
                                listHourly.addAll(WeatherHourlyEntity.fromHourlyAPI(listHourlyAPI))
                                if (currentWE != null) {
                                    listHourly.add(0, currentWE!!)
                                }
                                listHourlyEntity.postValue(listHourly)
                            }
                        } ?: viewShowWE(Constant.CALL_FAIL) // an error status, or no list: handled as a failure
                    }

                    override fun onFailure(call: Call<ServiceDataHourly>, t: Throwable) {
                        runOnUiThread {
                            // A failed hourly request shows the retry layout, as the offline
                            // state does, but keeps the banner.
                            viewShowWE(Constant.CALL_FAIL)
                        }
                    }
                })
        }
    }

    /**
     * A saved online source takes precedence. When Picasso fails to load it, or when none is
     * saved, the saved local index selects the drawable from listCompassLocal.
     */
    private fun showCompass() {
        val compassOnline = SharePreferenceUtils.getCompassOnline(this)
        if (compassOnline != null) {
            Picasso.get().load(compassOnline).into(binding.imgCompass, object :
                com.squareup.picasso.Callback {
                override fun onSuccess() {}

                override fun onError(e: Exception) {
                    binding.imgCompass.setImageResource(DataUtils.listCompassLocal[SharePreferenceUtils.getCompassLocal(this@MainActivity)])
                }
            })
        } else {
            val position = SharePreferenceUtils.getCompassLocal(this)
            binding.imgCompass.setImageResource(DataUtils.listCompassLocal[position])
        }
    }

    /**
     * MaxUtils.countGotoTemp alternates free and ad-gated visits. At 0, the counter becomes 1 and
     * the screen opens directly. At 1 or more, showInterAds runs; its first callback resets the
     * counter to 0 and opens the screen, while its second stores its value in
     * MyApplication.CHECK_INTER_SHOW.
     */
    private fun showInterGotoTemp(function: () -> Unit) {
        if (MaxUtils.countGotoTemp >= 1) {
            AdsSdk().showInterAds(
                this,
                {
                    MaxUtils.countGotoTemp = 0
                    function()
                }, {
                    MyApplication.CHECK_INTER_SHOW = it
                })
        } else {
            MaxUtils.countGotoTemp++
            function()
        }
    }
}
