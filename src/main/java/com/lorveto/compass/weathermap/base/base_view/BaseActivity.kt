/*
 * A base screen for this app's activities, which inflates a subclass's view binding, registers
 * network and GPS-provider broadcast receivers, and turns GPS state into a location handed to
 * onChangeLocation. GPS changes arrive through LiveUtil.isConnectGPS, and each change starts a
 * one-second delayed job. That job then either resolves the device location through
 * getCurrentLocation and updateViewWithLocation, or falls back to the saved coordinates in
 * callWeatherWithLocationOld. Both paths end in onChangeLocation. State is shared with other
 * screens through Constant flags (isFirstOpen, isShowCheckGPS) and SharePreferenceUtils values, so
 * one screen's permission prompt or dialog answer affects the rest.
 */
package com.lorveto.compass.weathermap.base.base_view

import android.Manifest
import android.content.BroadcastReceiver
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationManager
import android.net.ConnectivityManager
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.util.Log
import android.view.LayoutInflater
import android.view.WindowManager
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBinding
import com.lorveto.compass.weathermap.R
import com.lorveto.compass.weathermap.base.utils.Constant
import com.lorveto.compass.weathermap.base.utils.LocationUtils
import com.lorveto.compass.weathermap.base.utils.SharePreferenceUtils
import com.lorveto.compass.weathermap.base.utils.checkPermission
import com.lorveto.compass.weathermap.base.utils.getLocationUser
import com.lorveto.compass.weathermap.base.utils.requestPermission
import com.lorveto.compass.weathermap.receiver.GPSChangeReceiver
import com.lorveto.compass.weathermap.receiver.LiveUtil
import com.lorveto.compass.weathermap.receiver.NetworkChangeReceiver
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

abstract class BaseActivity<VB : ViewBinding> : AppCompatActivity() {

    private var _binding: VB? = null
    /**
     * Assigned in onCreate before the init hooks run, so subclasses may use it in initView,
     * initData and initListener; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var binding: VB
        protected set
    private var mGPSReceiver: BroadcastReceiver? = null
    private var mNetworkReceiver: BroadcastReceiver? = null
    var alert: AlertDialog? = null
    /**
     * Holds the pending GPS reaction so a newer GPS value or onDestroy can cancel it.
     */
    var job: Job? = null
    var jobNetwork: Job? = null
    /**
     * Checked after the one-second delay; while false, GPS changes produce no location update and
     * no dialog.
     */
    var checkLive = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        _binding = inflateViewBinding(layoutInflater)
        binding = inflateViewBinding(layoutInflater)
        setContentView(binding.root)
        setBackgroundStatusBar()
        mNetworkReceiver = NetworkChangeReceiver()
        mGPSReceiver = GPSChangeReceiver()
        // Paired with unregisterNetworkChanges in onDestroy.
        registerBroadcastForNougat()
        // Built once and reused by every GPS-off event. Either button sets isShowCheckGPS and
        // stores the current time, which starts the two-hour quiet period checked below.
        alert = AlertDialog.Builder(this)
            .setMessage(getString(R.string.titile_about_turn_off_gps))
            .setPositiveButton(getString(R.string.turn_on_gps)) { _, _ ->
                Constant.isShowCheckGPS = true
                SharePreferenceUtils.setTimeShowCheckGPS(this, System.currentTimeMillis())
                startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
            }
            .setNegativeButton(getString(R.string.cancel)) { _, _ ->
                Constant.isShowCheckGPS = true
                SharePreferenceUtils.setTimeShowCheckGPS(this, System.currentTimeMillis())
            }
            .create()
        // Runs after binding, receivers and the dialog exist, so subclasses can rely on all three.
        initView()
        initData()
        initListener()

        lifecycleScope.launchWhenResumed {
        }
        val connectGPS = LiveUtil.isConnectGPS
        // The activity is the lifecycle owner, so values are delivered only while it is at least
        // started.
        connectGPS.observe(this) {
            // Debounce: if GPS flips off and then on within 500 ms, the first job is cancelled and
            // only the on branch runs.
            job?.cancel()
            // This scope is not tied to the lifecycle, which is why onDestroy cancels job
            // explicitly.
            job = CoroutineScope(Dispatchers.Main).launch {
                delay(1000)
                if (this.isActive && checkLive) {
                    if (it) {
                        Log.d("wxdev", "GPS_On")
                        getCurrentLocation()
                    } else {
                        Log.d("wxdev", "GPS_Off")
                        // The saved location is delivered first, so the screen has data even while
                        // the dialog is up.
                        callWeatherWithLocationOld()
                        val showGpsDialog: () -> Unit = {
                            alert?.let { dialog ->
                                if (!dialog.isShowing) {
                                    dialog.show()
                                } else {
                                    dialog.dismiss()
                                    dialog.show()
                                }
                            }
                        }
                        // show the GPS dialog again at most every two hours once it was answered
                        when {
                            // Until a button has been pressed, the dialog is shown on every
                            // GPS-off event.
                            !Constant.isShowCheckGPS -> showGpsDialog.invoke()
                            // The window is 2 × 60 × 60 × 1000 = 7,200,000 ms. An answer given at
                            // 10:00 keeps the dialog hidden until 12:00.
                            System.currentTimeMillis() - SharePreferenceUtils.getTimeShowCheckGPS(this@BaseActivity) >= 2 * 60 * 60 * 1000 -> showGpsDialog.invoke()
                            else -> {

                            }
                        }
                    }

                }
            }

        }
    }

    /**
     * Lets a subclass opt into the permission prompt. Because Constant.isFirstOpen is cleared
     * before requesting, the prompt appears at most once while that flag stays false.
     */
    abstract fun isRequestPermission(): Boolean

    open fun getCurrentLocation() {
        // Enters only when neither fine nor coarse location is granted.
        if (!this.checkPermission(
                Manifest.permission.ACCESS_FINE_LOCATION
            ) && !this.checkPermission(Manifest.permission.ACCESS_COARSE_LOCATION)
        ) {
            if (isRequestPermission() && Constant.isFirstOpen) {
                Constant.isFirstOpen = false
                requestPermissionLocation()
            } else {
                // Without permission or a prompt, the fixed fallback location is shown.
                updateViewWithLocation(Constant.locationNewYork)
            }
        } else {
            val locationManager = getSystemService(LOCATION_SERVICE) as LocationManager
            // Permission is granted but the GPS provider is off. Posting false re-enters the
            // observer's GPS-off branch after the one-second delay.
            if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                LiveUtil.isConnectGPS.postValue(false)
                return
            }
            // Of the three callbacks, the first receives a location, the second may prompt for
            // permission, and the third falls back to the saved coordinates.
            getLocationUser(
                { location ->
                    updateViewWithLocation(location)
                },
                {
                    if (isRequestPermission() && Constant.isFirstOpen) {
                        Constant.isFirstOpen = false
                        requestPermissionLocation()
                    }
                },
                {
                    callWeatherWithLocationOld()
                }
            )
        }
    }

    private fun requestPermissionLocation() {
        // The request code ties the user's answer to onRequestPermissionsResult.
        requestPermission(
            arrayOf(
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION

            ),
            Constant.REQUEST_LOCATION
        )
    }

    private fun updateViewWithLocation(location: Location) {
        val nameAddress = when (location) {
            // The fallback location gets the fixed name Constant.NEW_YORK with no geocoding.
            Constant.locationNewYork -> {
                Constant.NEW_YORK
            }

            else -> {
                // Yields null when geocoding returns null or an empty list. Otherwise it takes the
                // first result's subAdminArea, which may itself be null.
                LocationUtils.getAddressNameByLocation(
                    this,
                    location.latitude,
                    location.longitude
                )?.takeIf {
                    it.isNotEmpty()
                }?.let {
                    val first = it.first()
                    Log.d(Constant.TAG, "current Location: $first")
                    first.subAdminArea
                }
            }
        }
        // onChangeLocation is the only place where resolved locations reach subclasses.
        onChangeLocation(location, nameAddress)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == Constant.REQUEST_LOCATION) {
            // Fine or coarse approval is enough, as getCurrentLocation accepts either.
            if (grantResults.contains(PackageManager.PERMISSION_GRANTED)) {
                getCurrentLocation()
            } else {
                // If both permissions are denied, the fixed fallback location is used.
                updateViewWithLocation(Constant.locationNewYork)
            }
        }
    }

    /**
     * No-op by default. Subclasses override it to load data for the location.
     */
    open fun onChangeLocation(location: Location, nameAddress: String?) {
    }

    internal fun callWeatherWithLocationOld() {
        // A stored latitude of -1.0 is treated as "nothing saved".
        if (SharePreferenceUtils.getLatOld(this) != -1.0) {
            val locationOld = Location(LocationManager.GPS_PROVIDER)
            locationOld.apply {
                latitude = SharePreferenceUtils.getLatOld(this@BaseActivity)
                longitude = SharePreferenceUtils.getLongOld(this@BaseActivity)
            }
            Log.d("wxdev", "wxdev- Get data cũ")

            // The saved address is passed as is and is not re-geocoded.
            onChangeLocation(locationOld, SharePreferenceUtils.getAddressOld(this))
        } else {
            // The fallback coordinates are paired with whatever address is stored in preferences.
            onChangeLocation(Constant.locationNewYork, SharePreferenceUtils.getAddressOld(this))
        }
    }

    abstract fun inflateViewBinding(inflater: LayoutInflater): VB
    abstract fun initData()
    abstract fun initView()
    abstract fun initListener()

    /**
     * Listens for connectivity and location-provider changes. On SDK levels below M neither
     * receiver is registered.
     */
    private fun registerBroadcastForNougat() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            registerReceiver(
                mNetworkReceiver,
                IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION)
            )
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            registerReceiver(
                mNetworkReceiver,
                IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION)
            )
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            registerReceiver(
                mGPSReceiver,
                IntentFilter(LocationManager.PROVIDERS_CHANGED_ACTION)
            )
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            registerReceiver(
                mGPSReceiver,
                IntentFilter(LocationManager.PROVIDERS_CHANGED_ACTION)
            )
        }
    }

    private fun unregisterNetworkChanges() {
        // Each unregister is wrapped separately, so an IllegalArgumentException for an
        // unregistered receiver does not skip the other one.
        try {
            unregisterReceiver(mNetworkReceiver)
        } catch (e: IllegalArgumentException) {
            e.printStackTrace()
        }
        try {
            unregisterReceiver(mGPSReceiver)
        } catch (e: IllegalArgumentException) {
            e.printStackTrace()
        }
    }

    override fun onDestroy() {
        _binding = null
        // A pending GPS reaction would act on this screen after it is gone.
        job?.cancel()
        unregisterNetworkChanges()
        super.onDestroy()
    }

    var isCheckNetworkOff = true
    var isFirstCheckNetwork = true

    private fun setBackgroundStatusBar() {
        // Without this flag, the status and navigation bar colours set below are not drawn.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = ContextCompat.getColor(this, android.R.color.black)
        window.navigationBarColor = ContextCompat.getColor(this, android.R.color.transparent)
    }

    fun isNetworkAvailable(): Boolean {
        val connectivityManager =
            getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager
        // activeNetworkInfo is null when there is no default network.
        val networkInfo = connectivityManager.activeNetworkInfo
        return networkInfo != null && networkInfo.isConnected
        // if no network is available networkInfo will be null, otherwise check if we are connected
    }

}
