/*
 * Shows a map screen that centres on one location, marks it with a pin and reports its address
 * through onMapLoadSuccess. onViewCreated reads the start coordinates from the arguments and asks
 * the map fragment for its map, and onMapReady then sets up the map, reports the address and calls
 * getCurrentLocation. getCurrentLocation feeds updateViewWithLocation, which owns currentLocation,
 * the coordinate texts and the bottom address panel. A dialog switches the map type through
 * typeSelect. A receiver registered in onResume and removed in onPause re-reads the position when
 * the location providers change.
 */
package com.lorveto.compass.weathermap.ui.map

import android.Manifest
import android.app.Dialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.location.Address
import android.location.Geocoder
import android.location.Location
import android.location.LocationManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.app.AlertDialog
import androidx.core.graphics.drawable.toBitmap
import com.lorveto.compass.weathermap.R
import com.lorveto.compass.weathermap.base.base_view.BaseFragment
import com.lorveto.compass.weathermap.base.utils.Constant
import com.lorveto.compass.weathermap.base.utils.DataUtils
import com.lorveto.compass.weathermap.base.utils.LocationUtils
import com.lorveto.compass.weathermap.base.utils.checkPermission
import com.lorveto.compass.weathermap.base.utils.getLocationUser
import com.lorveto.compass.weathermap.base.utils.gone
import com.lorveto.compass.weathermap.base.utils.hide
import com.lorveto.compass.weathermap.base.utils.requestPermission
import com.lorveto.compass.weathermap.base.utils.setOnSafeClick
import com.lorveto.compass.weathermap.base.utils.show
import com.lorveto.compass.weathermap.base.utils.showToast
import com.lorveto.compass.weathermap.databinding.LayoutFragmentMapBinding
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions

class FragmentMap(private val locationFirst: Location = Location("gps").apply {
    latitude = Constant.locationNewYork.latitude
    longitude = Constant.locationNewYork.longitude
}) :
    BaseFragment<LayoutFragmentMapBinding>(), OnMapReadyCallback {
    // Null until onMapReady runs, so every use goes through ?. and calls made before that do
    // nothing to the map.
    private var mMap: GoogleMap? = null
    // Zoom level used by onMapReady and changeZoomIn; only changeZoomIn changes it.
    private var zoomDensity = Constant.ZOOM_IN
    private var currentLocation = Constant.locationNewYork
    // Holds one of the companion constants; both showPopupMenu and changeMapType branch on it.
    private var typeSelect = TYPE_DEFAULT
    // Last non-empty address line found by updateViewWithLocation, kept for callers outside this
    // class.
    var addressLocation = ""
    var strLatitude = ""
    var strLongitude = ""
    var isShowLocation = false
    // Gets the first address line, or Constant.NEW_YORK when there is no usable position or the
    // lookup returns null.
    var onMapLoadSuccess: ((address: String) -> Unit)? = null
    private fun moveCameraToLocation(location: Location) {
        mMap?.moveCamera(CameraUpdateFactory.newLatLng(LatLng(location.latitude, location.longitude)))
        // clear() removes the previous pin, so the map shows one marker at a time.
        mMap?.clear()
        // The !! throws if the drawable cannot be loaded, before any marker is added.
        val bitmap = requireContext().getDrawable(R.drawable.ic_point_position)!!.toBitmap()
        mMap?.addMarker(
            MarkerOptions().icon(BitmapDescriptorFactory.fromBitmap(bitmap))
                .position(LatLng(location.latitude, location.longitude))
        )
    }

    override fun onMapReady(googleMap: GoogleMap) {
        Log.d(Constant.TAG, "onMapReady: $currentLocation")
        mMap = googleMap
        val latLng = LatLng(currentLocation.latitude, currentLocation.longitude)
        mMap?.mapType = GoogleMap.MAP_TYPE_TERRAIN
        mMap?.moveCamera(CameraUpdateFactory.newLatLng(latLng))
        // The second move adds the zoom level to the same target, so the camera ends up at
        // zoomDensity.
        mMap?.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, zoomDensity))
        mMap?.uiSettings?.isCompassEnabled = true
        mMap?.isTrafficEnabled = true
        mMap?.isBuildingsEnabled = true
        if (currentLocation != Constant.locationNewYork) {
            // A null result falls to the elvis and reports New York, but an empty list does
            // nothing, because let returns Unit, which is not null, and the inner check skips the
            // callback.
            LocationUtils.getAddressNameByLocation(
                requireContext(),
                currentLocation.latitude,
                currentLocation.longitude
            )?.let {
                if (it.isNotEmpty()) {
                    val address: Address = it.first()
                    Log.d(Constant.TAG, "current position: $address")
                    onMapLoadSuccess?.invoke(address.getAddressLine(0))
                }
            } ?: onMapLoadSuccess?.invoke(Constant.NEW_YORK)
        } else {
            onMapLoadSuccess?.invoke(Constant.NEW_YORK)
        }
        // Runs even without permission, in which case the panel shows the default location.
        getCurrentLocation()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Bundle.getDouble returns 0.0 for a missing key, so the New York fallback applies only
        // when there are no arguments at all; a bundle without the keys gives 0.0, 0.0.
        currentLocation = Location("gps").apply {
            latitude =
                arguments?.getDouble(Constant.LATITUDE) ?: Constant.locationNewYork.latitude
            longitude =
                arguments?.getDouble(Constant.LONGITUDE) ?: Constant.locationNewYork.longitude
        }
        // Must come after currentLocation is set, because onMapReady reads it.
        showMap()
    }

    private fun showMap() {
        // The cast throws if the layout has no SupportMapFragment under R.id.google_map.
        val mapFragment = childFragmentManager.findFragmentById(R.id.google_map) as SupportMapFragment
        mapFragment.getMapAsync(this)
    }

    // A null location becomes LatLng(0.0, 0.0).
    private fun locationToLatLng(location: Location?): LatLng {
        return LatLng(location?.latitude ?: 0.0, location?.longitude ?: 0.0)
    }

    private fun changeZoomIn(percent: Float) {
        zoomDensity = percent
        mMap?.moveCamera(CameraUpdateFactory.newLatLngZoom(locationToLatLng(currentLocation), zoomDensity))
        // Asks for at most one address; if the list is null or empty, the callback is not called
        // and the old address stays.
        val addressList: MutableList<Address>? = Geocoder(requireContext()).getFromLocation(
            currentLocation.latitude,
            currentLocation.longitude,
            1
        )
        addressList?.let {
            if (it.isNotEmpty()) {
                val address: Address = it.first()
                Log.d(Constant.TAG, "change zoom position: $address")
                onMapLoadSuccess?.invoke(address.getAddressLine(0))
            }
        }
    }

    override fun initListener() {
        binding.buttonTypeMap.setOnSafeClick {
            showPopupMenu()
        }
        binding.buttonLocation.setOnSafeClick {
            // The button toggles: on shows the icon and fetches the position, off hides the bottom
            // panel only and leaves the marker on the map.
            isShowLocation = !isShowLocation
            if (isShowLocation) {
                binding.imgLocation.setBackgroundResource(R.drawable.ic_vector)
                getCurrentLocation()
            } else {
                binding.imgLocation.setBackgroundResource(R.drawable.ic_vector_not)
                binding.layoutBottom.gone()
            }
        }
        // Always returns to the off state, whatever the toggle held before.
        binding.btnBackToMap.setOnClickListener {
            isShowLocation = false
            binding.imgLocation.setBackgroundResource(R.drawable.ic_vector_not)
            binding.layoutBottom.gone()
        }
    }

    fun getCurrentLocation() {
        if (!requireContext().checkPermission(Manifest.permission.ACCESS_FINE_LOCATION) &&
            !requireContext().checkPermission(Manifest.permission.ACCESS_COARSE_LOCATION)
        ) {
            // Without location permission fall back to the default location
            updateViewWithLocation(Constant.locationNewYork)
            return
        }
        // The failure callback is empty, so if no position arrives, the panel and camera keep
        // their last state.
        requireContext().getLocationUser({ location: Location ->
            updateViewWithLocation(location)
        }, {})
    }

    private fun updateViewWithLocation(location: Location) {
        binding.layoutBottom.show()
        binding.tvNameAddress.isSelected = true
        // Copies only the coordinates into a new Location, so currentLocation never shares the
        // caller's object.
        currentLocation = Location("gps").apply {
            latitude = location.latitude
            longitude = location.longitude
        }
        moveCameraToLocation(currentLocation)
        strLatitude =
            LocationUtils.latitudeAsDMS(location.latitude, 9)
        strLongitude =
            LocationUtils.longitudeAsDMS(location.longitude, 9)
        binding.tvLatitude.text = strLatitude
        binding.tvLongitude.text = strLongitude

        // The no-permission path passes Constant.locationNewYork itself, so this test fails there
        // and the panel shows the New York name without a lookup.
        if (location != Constant.locationNewYork) {
            LocationUtils.getAddressNameByLocation(
                requireContext(),
                currentLocation.latitude,
                currentLocation.longitude
            )?.let {
                if (it.isNotEmpty()) {
                    val address: Address = it.first()
                    Log.d(Constant.TAG, "current Location: $address")
                    // An empty first line leaves the previous address text in place; an empty list
                    // shows a toast; a null result changes nothing.
                    if (address.getAddressLine(0).isNotEmpty()) {
                        addressLocation = address.getAddressLine(0)
                        binding.tvNameAddress.text = addressLocation
                    }
                } else {
                    requireContext().showToast(getString(R.string.can_not_get_address))
                }
            }
        } else {
            binding.tvNameAddress.text = Constant.NEW_YORK
        }
    }

    var alert: AlertDialog? = null

    // Asks for both permissions under Constant.REQUEST_LOCATION, the code
    // onRequestPermissionsResult checks.
    private fun requestPermissionLocation() {
        requireActivity().requestPermission(
            arrayOf(
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION
            ),
            Constant.REQUEST_LOCATION
        )
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Fine or coarse approval is enough, as getCurrentLocation accepts either.
        if (requestCode == Constant.REQUEST_LOCATION && grantResults.contains(PackageManager.PERMISSION_GRANTED)) {
            getCurrentLocation()
        }
    }

    private fun showPopupMenu() {
        val dialog = Dialog(requireContext())
        // The no-title feature has to be requested before setContentView, or the window throws.
        dialog.window?.requestFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.layout_menu_type_map)
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        val windowParams: WindowManager.LayoutParams? = dialog.window?.attributes
        // Puts the dialog at the top right of the screen.
        windowParams?.gravity = Gravity.TOP or Gravity.RIGHT
        dialog.window?.attributes = windowParams
        val btnTypeDefault = dialog.findViewById<LinearLayout>(R.id.btn_type_default)
        val layoutDefault = dialog.findViewById<RelativeLayout>(R.id.layout_default)
        val btnSatellite = dialog.findViewById<LinearLayout>(R.id.btn_type_satellite)
        val layoutSatellite = dialog.findViewById<RelativeLayout>(R.id.layout_satellite)
        val btnTerrain = dialog.findViewById<LinearLayout>(R.id.btn_type_terrain)
        val layoutTerrain = dialog.findViewById<RelativeLayout>(R.id.layout_terrain)
        // The selected type gets the bg_border_image_type_map border and the other two get the _2
        // variant; a typeSelect outside 1 to 3 highlights none.
        when (typeSelect) {
            TYPE_DEFAULT -> {
                layoutDefault.setBackgroundResource(R.drawable.bg_border_image_type_map)
                layoutSatellite.setBackgroundResource(R.drawable.bg_border_image_type_map_2)
                layoutTerrain.setBackgroundResource(R.drawable.bg_border_image_type_map_2)
            }

            TYPE_SATELLITE -> {
                layoutDefault.setBackgroundResource(R.drawable.bg_border_image_type_map_2)
                layoutSatellite.setBackgroundResource(R.drawable.bg_border_image_type_map)
                layoutTerrain.setBackgroundResource(R.drawable.bg_border_image_type_map_2)
            }

            TYPE_TERRAIN -> {
                layoutDefault.setBackgroundResource(R.drawable.bg_border_image_type_map_2)
                layoutSatellite.setBackgroundResource(R.drawable.bg_border_image_type_map_2)
                layoutTerrain.setBackgroundResource(R.drawable.bg_border_image_type_map)
            }
        }
        dialog.setCancelable(true)
        dialog.show()

        // Each choice stores the type, applies it to the map at once and closes the dialog.
        btnTypeDefault.setOnSafeClick {
            typeSelect = TYPE_DEFAULT
            changeMapType()
            dialog.dismiss()
        }
        btnSatellite.setOnSafeClick {
            typeSelect = TYPE_SATELLITE
            changeMapType()
            dialog.dismiss()
        }
        btnTerrain.setOnSafeClick {
            typeSelect = TYPE_TERRAIN
            changeMapType()
            dialog.dismiss()
        }
    }

    private fun changeMapType() {
        // The else branch covers TYPE_TERRAIN and any unknown value, so the map always gets a
        // valid type.
        mMap?.mapType = when (typeSelect) {
            TYPE_DEFAULT -> {
                GoogleMap.MAP_TYPE_NORMAL
            }

            TYPE_SATELLITE -> {
                GoogleMap.MAP_TYPE_SATELLITE
            }

            else -> {
                GoogleMap.MAP_TYPE_TERRAIN
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Registered here and removed in onPause, so the receiver is only active while the screen
        // is resumed and every unregister has a matching register.
        val filter = IntentFilter(LocationManager.PROVIDERS_CHANGED_ACTION)
        filter.addAction(Intent.ACTION_PROVIDER_CHANGED)
        // Apps send that action too, so from Android 14 the receiver must say it is exported.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            requireContext().registerReceiver(locationSwitchStateReceiver, filter, Context.RECEIVER_EXPORTED)
        } else {
            requireContext().registerReceiver(locationSwitchStateReceiver, filter)
        }
    }

    override fun onPause() {
        super.onPause()
        requireContext().unregisterReceiver(locationSwitchStateReceiver)
    }

    // Re-checks the location providers shortly after their state changes
    private val locationSwitchStateReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            Log.d("ddddd", "onReceive: ${intent.action}")
            // The filter also admits ACTION_PROVIDER_CHANGED, but only PROVIDERS_CHANGED_ACTION
            // leads to a check.
            if (LocationManager.PROVIDERS_CHANGED_ACTION == intent.action) {
                Handler(Looper.getMainLooper()).postDelayed({
                    // The screen may have been left in the meantime.
                    if (view != null) checkGps(context)
                }, 300)
            }
        }
    }

    private fun checkGps(context: Context) {
        val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        val statusOfGPS: Boolean = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
        val statusOfNetwork: Boolean = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
        // Both GPS and network must be on before the position is fetched again; if either one is
        // off, the alert is shown.
        if (statusOfGPS && statusOfNetwork) {
            getCurrentLocation()
        } else {
            // Nothing happens while alert is null; if it is already showing, dismiss then show
            // brings it up again.
            alert?.apply {
                if (!isShowing) {
                    show()
                } else {
                    dismiss()
                    show()
                }
            }
        }
    }

    override fun initView() {
        // Fills the coordinate texts from currentLocation in the same DMS form as
        // updateViewWithLocation.
        binding.tvLatitude.text =
            LocationUtils.latitudeAsDMS(currentLocation.latitude, 9)
        binding.tvLongitude.text =
            LocationUtils.longitudeAsDMS(currentLocation.longitude, 9)
    }

    override fun initData() {
        // A temperature of exactly 0.0 is taken as no reading, and the weather block is hidden.
        if (MapActivity.dataTempCurrent == 0.0) {
            binding.layoutWeather.hide()
        } else {
            DataUtils.setTempWithoutUnit(binding.tvTemp, MapActivity.dataTempCurrent)
        }
    }

    override fun inflateLayout(inflater: LayoutInflater, container: ViewGroup?): LayoutFragmentMapBinding {
        return LayoutFragmentMapBinding.inflate(inflater, container, false)
    }

    // Values stored in typeSelect; changeMapType turns them into GoogleMap map types.
    companion object {
        const val TYPE_DEFAULT = 1
        const val TYPE_SATELLITE = 2
        const val TYPE_TERRAIN = 3
    }
}
