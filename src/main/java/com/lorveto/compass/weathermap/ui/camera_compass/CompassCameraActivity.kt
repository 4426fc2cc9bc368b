/*
 * Shows a live camera preview in portrait with a compass dial drawn over it, turns the dial from
 * accelerometer and magnetometer readings, shows weather values passed in the starting intent, and
 * saves photos that merge the camera frame with the on-screen overlay into MediaStore. onCreate
 * builds the views, opens the camera and wires the buttons. onResume registers both sensors and,
 * after an onStop, opens the camera again. Sensor events feed rotateCompass at most once every 200
 * ms. A shutter tap flows takePicture, then requestPermissionStorage on Q and below, then
 * Camera.takePicture, then getPictureCallback, then savePhoto. isPreviewCamera, cameraFront,
 * cameraId, mCamera and mPreview are shared by every camera method, and a bottom grid lets the
 * user pick a local or downloaded dial image.
 */
package com.lorveto.compass.weathermap.ui.camera_compass

import android.Manifest
import android.annotation.SuppressLint
import android.content.ContentValues
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.hardware.Camera
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.net.ConnectivityManager
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore
import android.util.Log
import android.view.View
import android.view.WindowManager
import android.view.animation.RotateAnimation
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.lorveto.compass.ads_util.AdsSdk
import com.lorveto.compass.ads_util.MaxUtils
import com.lorveto.compass.weathermap.MyApplication
import com.lorveto.compass.weathermap.R
import com.lorveto.compass.weathermap.base.camera.CameraPreview
import com.lorveto.compass.weathermap.base.utils.Constant
import com.lorveto.compass.weathermap.base.utils.DataUtils
import com.lorveto.compass.weathermap.base.utils.SharePreferenceUtils
import com.lorveto.compass.weathermap.base.utils.WeatherHelper
import com.lorveto.compass.weathermap.base.utils.gone
import com.lorveto.compass.weathermap.base.utils.goneWithAnimation
import com.lorveto.compass.weathermap.base.utils.hide
import com.lorveto.compass.weathermap.base.utils.setGridManager
import com.lorveto.compass.weathermap.base.utils.setOnSafeClick
import com.lorveto.compass.weathermap.base.utils.show
import com.lorveto.compass.weathermap.base.utils.showWithAnimation
import com.lorveto.compass.weathermap.base.utils.showToast
import com.lorveto.compass.weathermap.base.utils.upperFirstCase
import com.lorveto.compass.weathermap.base.utils.visibleByCondition
import com.lorveto.compass.weathermap.databinding.ActivityCompassCameraBinding
import com.lorveto.compass.weathermap.network.model.compass.CompassAPI
import com.lorveto.compass.weathermap.ui.main.ChooseCompassAdapter
import com.squareup.picasso.Callback
import com.squareup.picasso.Picasso
import java.io.IOException
import java.util.UUID
import kotlin.math.roundToInt
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Acts as its own SensorEventListener, so the same instance is registered and unregistered with
 * the SensorManager in onResume and onPause.
 */
class CompassCameraActivity : AppCompatActivity(), SensorEventListener {
    lateinit var binding: ActivityCompassCameraBinding

    private lateinit var permissionLauncher: ActivityResultLauncher<Array<String>>
    /**
     * Null whenever no camera is open; releaseCamera and changeCamera set it back to null after
     * releasing.
     */
    private var mCamera: Camera? = null
    /**
     * Rebuilt by every initCamera call and added to and removed from binding.cameraPreview around
     * each open and release.
     */
    private var mPreview: CameraPreview? = null
    private var mSensorManager: SensorManager? = null
    /**
     * Toggled rather than assigned: showCameraPreview flips it and opens on true or releases on
     * false, and changeCamera flips it once more first. A swap from an open camera therefore goes
     * true to false to true and ends open.
     */
    private var isPreviewCamera: Boolean = false
    /**
     * Written only by findFrontFacingCamera and findBackFacingCamera; it picks the swap direction
     * and how a captured frame is rotated and mirrored.
     */
    private var cameraFront = false
    private var accelerometerSensor: Sensor? = null
    private var magnetorometerSensor: Sensor? = null
    /**
     * End angle of the last dial animation, the negated azimuth, used as the start angle of the
     * next one so the dial turns on from where it stopped.
     */
    private var currentDegree = 0f
    /**
     * Latest raw readings of each sensor; the two flags below stay false until each sensor has
     * reported once, so no rotation matrix is built from a zero vector.
     */
    private val lastAccelerometer = FloatArray(3)
    private val lastMagnetrometer = FloatArray(3)
    /**
     * Time of the last dial update, set in rotateCompass and used by onSensorChanged to allow one
     * update per 200 ms.
     */
    private var lastUpdateTime: Long = 0
    /**
     * 3x3 rotation matrix, filled by getRotationMatrix and read by getOrientation into azimuth,
     * pitch and roll.
     */
    private val rotationMatrix = FloatArray(9)
    private val orientation = FloatArray(3)
    private var isLastAccelerometerArrayCopied = false
    private var isLastMagnetometerArrayCopied = false

    /**
     * Set in onStop and cleared in onDestroy; onResume reopens the camera only when it is true,
     * because on the first resume initView has already opened it.
     */
    private var isReOpenApp: Boolean = false
    /**
     * Last JPEG decoded from the camera, before rotation and overlay.
     */
    private var bitmap: Bitmap? = null
    /**
     * Filled from checkSelfPermission in requestPermissionStorage and from permission results;
     * getPictureCallback saves on Q and below only when this is true.
     */
    private var isWritePermissionGranted = false
    private var isReadPermissionGranted = false
    /**
     * The pair checked one by one in isReadAndWritePermissionsGranted between M and Q.
     */
    private val readAndWritePermissions =
        arrayOf(
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        )

    /**
     * Keeps chooseCompass from opening the picker while it is showing; goneLayoutCompass resets
     * it.
     */
    private var isDialogChooseCompassShow = false
    private val adapterImageCompass by lazy { ChooseCompassAdapter() }
    /**
     * Index of the camera last asked for; -1 means the default camera from Camera.open() with no
     * argument.
     */
    private var cameraId = -1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        binding = ActivityCompassCameraBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setBackgroundStatusBar()
        // Registered in onCreate because activity-result launchers must be registered before the
        // activity is started.
        permissionLauncher =
            registerForActivityResult(
                ActivityResultContracts.RequestMultiplePermissions()
            ) { permissions ->
                isReadPermissionGranted =
                    permissions[Manifest.permission.READ_EXTERNAL_STORAGE] ?: isReadPermissionGranted
                isWritePermissionGranted =
                    permissions[Manifest.permission.WRITE_EXTERNAL_STORAGE] ?: isWritePermissionGranted
            }
        // initView opens the camera and builds the dial grid before initData fills the grid and
        // initListener attaches handlers to it.
        initView()
        initData()
        initListener()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume so a purchase or a change in connectivity while away shows or hides
        // the banner.
        initWithBought()
        mSensorManager?.registerListener(this, accelerometerSensor, SensorManager.SENSOR_DELAY_GAME)
        mSensorManager?.registerListener(this, magnetorometerSensor, SensorManager.SENSOR_DELAY_GAME)
        // After onStop released the camera, the old preview view is removed and a new camera opens
        // with the last cameraId, so a front camera stays selected.
        if (isReOpenApp) {
            binding.cameraPreview.removeView(mPreview)
            releaseCamera()
            initCamera(cameraId)
            // Without the camera permission the camera does not open and there is no view to add.
            mPreview?.let { binding.cameraPreview.addView(it) }
            binding.cameraPreview.show()
        }
        showCompass()
        // Turns the shutter and swap buttons back on when the camera permission was granted while
        // the activity was away.
        if (ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.CAMERA
            )
            == PackageManager.PERMISSION_GRANTED
        ) {
            setUpButton(1f, true)
        }
        // Unit label follows the saved preference each time the screen returns.
        binding.btnC.text = if (SharePreferenceUtils.isUnitDoF(this)) "\u00b0F" else "\u00b0C"

        // Redraws the picker grid, whose marking may depend on saved preferences changed
        // elsewhere.
        adapterImageCompass.notifyDataSetChanged()
    }

    override fun onPause() {
        super.onPause()
        // Stops sensor delivery while paused; onResume registers both again.
        mSensorManager?.unregisterListener(this, accelerometerSensor)
        mSensorManager?.unregisterListener(this, magnetorometerSensor)
    }

    override fun onSensorChanged(sensorEvent: SensorEvent) {
        val sensor = sensorEvent.sensor
        if (sensor == accelerometerSensor) {
            // The readings are copied out of the event into this activity's own arrays, so the
            // pair stays available until the other sensor reports.
            System.arraycopy(sensorEvent.values, 0, lastAccelerometer, 0, sensorEvent.values.size)
            isLastAccelerometerArrayCopied = true
        } else if (sensor == magnetorometerSensor) {
            System.arraycopy(sensorEvent.values, 0, lastMagnetrometer, 0, sensorEvent.values.size)
            isLastMagnetometerArrayCopied = true
        }
        // SENSOR_DELAY_GAME delivers far more events than the dial needs; both readings must be
        // present and 200 ms must have passed since the last update.
        if (isLastAccelerometerArrayCopied && isLastMagnetometerArrayCopied && System.currentTimeMillis() - lastUpdateTime > 200L) {
            SensorManager.getRotationMatrix(rotationMatrix, null, lastAccelerometer, lastMagnetrometer)
            SensorManager.getOrientation(rotationMatrix, orientation)
            // Azimuth comes out in radians from -π to π, so azimuthInDegrees is in -180..180 with
            // 0 at magnetic north.
            val azimuthInRadians = orientation[0]
            val azimuthInDegrees = Math.toDegrees(azimuthInRadians.toDouble()).toFloat()
            rotateCompass(azimuthInDegrees)
        }
    }

    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {

    }

    private fun rotateCompass(degree: Float) {
        // Turns the dial about its centre from its last angle to the negated heading, so north on
        // the dial keeps pointing north as the phone turns.
        val rotateAnimation = RotateAnimation(
            currentDegree,
            -degree,
            RotateAnimation.RELATIVE_TO_SELF,
            0.5f,
            RotateAnimation.RELATIVE_TO_SELF,
            0.5f
        )
        rotateAnimation.duration = 250L
        // Keeps the final rotation after the animation ends; without it the dial would jump back
        // to 0 between updates.
        rotateAnimation.fillAfter = true
        // Stamped here so the 200 ms throttle in onSensorChanged counts from the last animation
        // start.
        lastUpdateTime = System.currentTimeMillis()
        binding.imgCompass.startAnimation(rotateAnimation)
        currentDegree = -degree
        // Maps -180..180 onto 0..360, e.g. -45 becomes 315.
        val degreePosition = if (degree < 0) degree + 360 else degree
        // Each compass direction covers two 22.5° sectors
        val directionLevel = (degreePosition / 22.5f).toInt()
        // Worked cases: 10° gives level 0 and NORTH, 350° gives level 15 and NORTH, 315° gives
        // level 14 and NORTHWEST, 100° gives level 4 and EAST.
        var direction = if (directionLevel == 0 || directionLevel == 15) Constant.NORTH else ""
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
        // Shows the rounded heading and the direction, e.g. "315° " followed by the NORTHWEST
        // constant.
        binding.toolbar.setDegreeCompass("${degreePosition.roundToInt()}° " + direction)
    }

    private fun initView() {
        binding.toolbar.hideIcon()
        // Missing coordinates become empty strings rather than nulls.
        intent?.extras?.let {
            binding.toolbar.setLatLong(it.getString(Constant.LATITUDE) ?: "", it.getString(
                Constant.LONGITUDE) ?: "")
        }
        // With no argument the default camera opens, and isPreviewCamera goes from false to true.
        showCameraPreview()

        mSensorManager = getSystemService(SENSOR_SERVICE) as SensorManager
        accelerometerSensor = mSensorManager?.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)
        // getDefaultSensor returns null on a device without that sensor.
        magnetorometerSensor = mSensorManager?.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD)
        // Sets the time text once, one second after start; nothing shown here refreshes it.
        Handler(Looper.getMainLooper()).postDelayed({
            binding.tvTime.text = DataUtils.getHour()
        }, 1000L)
        binding.tvTitle.show()
        binding.tvTitle.text = SharePreferenceUtils.getLocation(this)

        // The dial picker starts hidden; showLayoutCompass brings it in.
        binding.layoutBottom.gone()
        // Picker grid with three columns.
        binding.rcvCompass.setGridManager(this, 3, adapterImageCompass)
    }

    private fun initWithBought() {
        // A purchase hides the banner; otherwise the banner is shown and loaded only when a
        // network is connected.
        val isBought = SharePreferenceUtils.isBought(this)
        if (isBought) {
            binding.rootBanner.gone()
        } else {
            val isConnectedInternet = checkNetwork()
            binding.rootBanner.visibleByCondition(isConnectedInternet)
            if (isConnectedInternet) {
                AdsSdk().apply {
                    initAndShowBanner(binding.banner)
                }
            }
        }
    }

    private fun checkNetwork(): Boolean {
        val cm =
            getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager
        // activeNetworkInfo is null with no active network, which gives false.
        val activeNetwork = cm.activeNetworkInfo
        return activeNetwork?.isConnected ?: false
    }

    private fun initData() {
        // Bundle.getDouble yields 0.0 when the key is absent, so a bundle without a temperature
        // shows 0.
        intent?.extras?.let {
            DataUtils.setTemp(binding.tvTemp, it.getDouble(Constant.DATA_TEMP_CURRENT))
            binding.tvTypeWeather.text = it.getString(Constant.DATA_NAME_WEATHER)?.upperFirstCase()
            binding.imgWeather.setImageResource(
                WeatherHelper.getIconWeatherNoDT(this, it.getString(Constant.DATA_ICON_WEATHER) ?: "")
            )
        } ?: run {
            binding.tvTemp.text = "--"
            binding.tvTypeWeather.text = "---"
            binding.imgWeather.hide()
        }
        initDataCompass()
    }

    private fun initListener() {
        // Closing runs through showInter, which may show an interstitial before finish.
        binding.btnCloseCamera.setOnSafeClick {
            showInter {
                Constant.isFirstOpen = false
                finish()
            }
        }
        binding.btnSwapCamera.setOnSafeClick {
            changeCamera()
        }
        binding.btnTakePicture.setOnSafeClick {
            takePicture()
        }
        binding.imgCompass.setOnSafeClick {
            chooseCompass()
        }
        // Tapping the dimmed area or the close button hides the picker the same way.
        binding.viewOutSide.setOnClickListener {
            goneLayoutCompass()
        }
        binding.btnClose.setOnClickListener {
            goneLayoutCompass()
        }
        adapterImageCompass.setOnClickItem { item, position ->
            SharePreferenceUtils.isBought(this@CompassCameraActivity)
            // The item type picks the source: an Int is a bundled drawable addressed by its grid
            // position, a CompassAPI carries an image URL.
            if (item is Int) {
                binding.imgCompass.setImageResource(DataUtils.listCompassLocal[position])
                // The position is stored so showCompass and load-failure fallbacks can restore
                // this dial.
                SharePreferenceUtils.setCompassLocal(this@CompassCameraActivity, position)

            } else if (item is CompassAPI) {
                // The URL is stored before loading; if the download fails the dial falls back to
                // the saved local index.
                SharePreferenceUtils.setCompassOnline(this, item.source)
                Picasso.get()
                    .load(item.source)
                    .into(binding.imgCompass, object :
                        Callback {
                        override fun onSuccess() {
                        }

                        override fun onError(e: Exception?) {
                            binding.imgCompass.setImageResource(DataUtils.listCompassLocal[SharePreferenceUtils.getCompassLocal(this@CompassCameraActivity)])
                        }
                    })
            }
            // The picker closes whichever item was chosen.
            goneLayoutCompass()
        }
    }

    /**
     * Counts exits in the shared MaxUtils.countBackCameraToHome. Starting from 0, the first exit
     * makes it 1 and runs function, the second makes it 2 and runs it, and the third shows the
     * interstitial, resets it to 0 and runs function from the ad callback.
     */
    private fun showInter(function: () -> Unit) {
        if (MaxUtils.countBackCameraToHome >= 2) {
            AdsSdk().showInterAds(this, {
                MaxUtils.countBackCameraToHome = 0
                function.invoke()
            }) {
                // The second lambda passes a value that is kept in MyApplication.CHECK_INTER_SHOW.
                MyApplication.CHECK_INTER_SHOW = it
            }
        } else {
            MaxUtils.countBackCameraToHome++
            function.invoke()
        }
    }

    private fun chooseCompass() {
        if (!isDialogChooseCompassShow) {
            // The list is reloaded on each opening so a download finished since the last one shows
            // up.
            initDataCompass()
            isDialogChooseCompassShow = true
            showLayoutCompass()
        }
    }

    private fun setBackgroundStatusBar() {
        // The status bar and navigation bar colours apply only with
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS set.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = ContextCompat.getColor(this, android.R.color.black)
        window.navigationBarColor = ContextCompat.getColor(this, android.R.color.transparent)
    }

    private fun takePicture() {
        // On Q and below, the write permission is checked first; above Q the photo goes straight
        // to MediaStore, which needs no storage permission for an app's own images.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
            requestPermissionStorage()
        } else {
            try {
                if (isPreviewCamera) {
                    // Camera.takePicture throws when the preview is not running, which the catch
                    // turns into a toast.
                    mCamera!!.takePicture(null, null, getPictureCallback())
                } else {
                    showToast(getString(R.string.not_enable_camera))
                }
            } catch (e: Exception) {
                showToast(getString(R.string.error_when_take_picture))
            }
        }
    }

    /**
     * Above Q it reports all-files access; between M and Q it requires both READ and WRITE; at M
     * and below it always returns true.
     */
    private fun isReadAndWritePermissionsGranted(): Boolean {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
            return Environment.isExternalStorageManager()
        } else {
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                for (permission in readAndWritePermissions) {
                    if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                        return false
                    }
                }
            }
        }
        return true
    }

    private fun requestPermissionStorage() {
        val hasReadPermission =
            ContextCompat.checkSelfPermission(
                this, Manifest.permission.READ_EXTERNAL_STORAGE,
            ) == PackageManager.PERMISSION_GRANTED
        val hasWritePermission =
            ContextCompat.checkSelfPermission(
                this, Manifest.permission.WRITE_EXTERNAL_STORAGE,
            ) == PackageManager.PERMISSION_GRANTED
        // On Q itself WRITE counts as granted, since saving goes through MediaStore.
        val minSdk29 = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q

        isReadPermissionGranted = hasReadPermission
        // Example: API 28 without WRITE leaves this false and launches the request; API 29 makes
        // it true and the shot is taken at once.
        isWritePermissionGranted = hasWritePermission || minSdk29

        val permissionRequest: MutableList<String> = ArrayList()
        // Only WRITE is ever requested; READ is recorded but not asked for.
        if (!isWritePermissionGranted) {
            permissionRequest.add(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        }
        if (permissionRequest.isNotEmpty()) {
            // The launcher callback only stores the result, so the shot is not taken on this tap;
            // the next tap finds WRITE granted.
            permissionLauncher.launch(permissionRequest.toTypedArray())
        } else {
            try {
                if (isPreviewCamera) {
                    mCamera!!.takePicture(null, null, getPictureCallback())
                } else {
                    showToast(getString(R.string.not_enable_camera))
                }
            } catch (e: Exception) {
                showToast(getString(R.string.error_when_take_picture))
            }
        }
    }

    private fun sdkCheck(): Boolean {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
    }

    @SuppressLint("InlinedApi")
    private fun savePhotoToExternalStorage(displayName: String, bmp: Bitmap?): Boolean {
        // VOLUME_EXTERNAL_PRIMARY exists from Q, hence the version check and the lint suppression.
        val imageCollection = if (sdkCheck()) {
            MediaStore.Images.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY)
        } else {
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        }
        val contentValues = ContentValues().apply {
            // The display name is the UUID passed in with ".jpg" added.
            put(MediaStore.Images.Media.DISPLAY_NAME, "$displayName.jpg")
            put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg")
            if (bmp != null) {
                put(MediaStore.Images.Media.WIDTH, bmp.width)
                put(MediaStore.Images.Media.HEIGHT, bmp.height)
            }
        }
        return try {
            // insert returns null when the row cannot be created, which becomes an IOException and
            // a false result.
            contentResolver.insert(imageCollection, contentValues)?.also { uri ->
                contentResolver.openOutputStream(uri).use { outputStream ->
                    if (bmp != null && !bmp.compress(Bitmap.CompressFormat.JPEG, 95, outputStream)) {
                        throw IOException("Failed to save Bitmap")
                    }
                }
            } ?: throw IOException("Failed to create Media Store entry")
            true
        } catch (e: IOException) {
            e.printStackTrace()
            false
        }
    }

    /**
     * Returns a new bitmap turned by angle; for 90 or -90 width and height swap, e.g. 4000x3000
     * becomes 3000x4000.
     */
    private fun rotateImage(source: Bitmap, angle: Float): Bitmap {
        val matrix = Matrix()
        matrix.postRotate(angle)
        return Bitmap.createBitmap(source, 0, 0, source.width, source.height, matrix, true)
    }

    /**
     * A scale of -1 on x mirrors the image left to right into a new bitmap.
     */
    private fun flipImage(source: Bitmap): Bitmap {
        val matrix = Matrix()
        matrix.postScale(-1f, 1f)
        return Bitmap.createBitmap(source, 0, 0, source.width, source.height, matrix, true)
    }

    /**
     * Needs a laid-out view, since createBitmap rejects a width or height of 0; draws the
     * background, or white when there is none, then the view.
     */
    private fun getBitmapFromView(view: View): Bitmap {
        val returnedBitmap = Bitmap.createBitmap(
            view.width,
            view.height, Bitmap.Config.ARGB_8888
        )
        val canvas = Canvas(returnedBitmap)

        val bgDrawable = view.background
        if (bgDrawable != null) {
            bgDrawable.draw(canvas)
        } else {
            canvas.drawColor(Color.WHITE)
        }
        view.draw(canvas)
        return returnedBitmap
    }

    /**
     * The result takes bmp1's size and config; bmp2 is stretched to that size and drawn on top.
     */
    private fun overlay(bmp1: Bitmap, bmp2: Bitmap): Bitmap {
        val bmOverlay = Bitmap.createBitmap(bmp1.width, bmp1.height, bmp1.config)
        val bmp2Resized = Bitmap.createScaledBitmap(bmp2, bmOverlay.width, bmOverlay.height, false)
        val canvas = Canvas(bmOverlay)
        canvas.drawBitmap(bmp1, Matrix(), null)
        canvas.drawBitmap(bmp2Resized, 0f, 0f, null)
        // Both inputs and the scaled copy are recycled, so callers must not use bmp1 or bmp2
        // afterwards.
        bmp1.recycle()
        bmp2.recycle()
        bmp2Resized.recycle()
        return bmOverlay
    }

    private fun getPictureCallback(): Camera.PictureCallback {
        var bitmapMerge: Bitmap
        // Runs after Camera.takePicture delivers the JPEG bytes; the preview has stopped by then.
        return Camera.PictureCallback { data, camera ->
            Log.d(Constant.TAG, "getPictureCallback: start callback")
            bitmap = BitmapFactory.decodeByteArray(data, 0, data.size)
            if (bitmap != null) {
                bitmapMerge =
                    rotateImage(bitmap!!, if (!cameraFront) 90f else -90f)
                if (cameraFront) {
                    // The front frame is mirrored as well, so the saved image has the same
                    // handedness as the preview.
                    bitmapMerge = flipImage(bitmapMerge)
                }
                // The whole screen, dial and weather included, is drawn over the photo at the
                // photo's size.
                bitmapMerge = overlay(bitmapMerge, getBitmapFromView(binding.layoutRoot))
                // The merged image is then scaled to the screen size, e.g. a 3000x4000 photo
                // becomes 1080 by the root view's height.
                bitmapMerge = Bitmap.createScaledBitmap(bitmapMerge, binding.layoutRoot.width, binding.layoutRoot.height, false)
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
                    if (isWritePermissionGranted) {
                        savePhoto(bitmapMerge)
                    } else {
                        // Without write permission nothing is saved, but the preview is restarted
                        // so the camera stays live.
                        mCamera?.startPreview()
                        showToast(getString(R.string.dont_have_permission_write_file))
                    }
                } else {
                    savePhoto(bitmapMerge)
                }
            }
        }
    }

    private fun savePhoto(bitmapMerge: Bitmap?) {
        // A random UUID as the name keeps each saved photo from colliding with an earlier one.
        val name = UUID.randomUUID().toString()
        val isFinishSave = savePhotoToExternalStorage(name, bitmapMerge)
        // Camera.takePicture stops the preview, so it is restarted here, after a save or a failed
        // one.
        mCamera?.startPreview()
        if (isFinishSave) {
            binding.cameraPreview.show()
            showToast(getString(R.string.photo_saved_successfully))
        } else {
            showToast(getString(R.string.Failed_to_save_photo))
        }
    }

    private fun changeCamera() {
        try {
            mCamera?.stopPreview()
            mCamera?.release()
            // Dropped, so a camera that then fails to open leaves no released one in use.
            mCamera = null
            // Its preview view goes too, or each swap leaves a dead surface over the new preview.
            binding.cameraPreview.removeView(mPreview)
            // Flipped here and flipped again in showCameraPreview, so the new camera opens.
            isPreviewCamera = !isPreviewCamera
            // Goes to the other facing; when no camera of that facing exists the finder returns -1
            // and the default camera opens.
            if (!cameraFront) {
                showCameraPreview(findFrontFacingCamera())
            } else {

                showCameraPreview(findBackFacingCamera())
            }
        } catch (e: Exception) {
            Log.d("truongpa", "Have error!!")
            showToast(getString(R.string.error_when_open_camera))
            showCameraPreview()
        }
    }

    /**
     * With camera permission, flipping isPreviewCamera to true records cameraId, opens the camera,
     * adds its view and enables the buttons, while flipping it to false removes the view and
     * releases the camera. Without it, the buttons are dimmed and the permission is requested.
     */
    private fun showCameraPreview(cameraType: Int = -1) {
        if (ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.CAMERA
            )
            == PackageManager.PERMISSION_GRANTED
        ) {
            isPreviewCamera = !isPreviewCamera
            if (isPreviewCamera) {
                cameraId = cameraType
                initCamera(cameraType)
                mPreview?.let {
                    binding.cameraPreview.addView(it)
                }
                binding.cameraPreview.show()
                setUpButton(1f, true)
            } else {
                binding.cameraPreview.removeView(mPreview)
                releaseCamera()
            }
        } else {
            setUpButton(0.6f, false)
            requestPermissionCamera(Manifest.permission.CAMERA, Constant.REQUEST_CAMERA)
        }
    }

    /**
     * 1f with true gives working buttons; 0.6f with false gives dimmed, inert ones. isEnabled and
     * isClickable are both set.
     */
    private fun setUpButton(alpha: Float, isClickAble: Boolean) {
        binding.btnSwapCamera.alpha = alpha
        binding.btnTakePicture.alpha = alpha
        binding.btnSwapCamera.isClickable = isClickAble
        binding.btnTakePicture.isClickable = isClickAble
        binding.btnSwapCamera.isEnabled = isClickAble
        binding.btnTakePicture.isEnabled = isClickAble
    }

    /**
     * The answer arrives in onRequestPermissionsResult with requestCode.
     */
    private fun requestPermissionCamera(
        permission: String,
        requestCode: Int
    ) {
        this.let {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                requestPermissions(arrayOf(permission), requestCode)
            } else {
                ActivityCompat.requestPermissions(it, arrayOf(permission), requestCode)
            }
        }
    }

    /**
     * cameraType -1 opens the default camera; any other value opens that index and stores it as
     * cameraId.
     */
    private fun initCamera(cameraType: Int = -1) {
        try {
            mCamera = if (cameraType != -1) {
                cameraId = cameraType
                Camera.open(cameraType)
            } else {
                Camera.open()
            }
            mCamera?.let {
                val params: Camera.Parameters = it.parameters
                // Continuous picture focus is set only when supported, since setting an
                // unsupported mode makes setParameters throw.
                if (params.supportedFocusModes != null && params.supportedFocusModes.contains(
                        Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE
                    )
                ) {
                    params.focusMode = Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE
                }
                it.parameters = params
            }
            // Turns the preview 90° to suit the fixed portrait orientation.
            mCamera?.setDisplayOrientation(90)
            mPreview = CameraPreview(this, mCamera)
            // Preview starts here; takePicture depends on it running.
            mCamera?.startPreview()
        } catch (ex: Exception) {
            showToast(getString(R.string.error_when_open_camera))
        }
    }

    /**
     * Stops the preview, drops the preview callback, releases and nulls; the null check makes
     * repeat calls, from onStop then onDestroy, do nothing.
     */
    private fun releaseCamera() {
        if (mCamera != null) {
            mCamera?.stopPreview()
            mCamera?.setPreviewCallback(null)
            mCamera?.release() // release the camera for other applications
            mCamera = null
        }
    }

    /**
     * Returns the first front camera index or -1, and sets cameraFront only when one is found.
     */
    private fun findFrontFacingCamera(): Int {
        var cameraId = -1
        // Search for the front facing camera
        val numberOfCameras = Camera.getNumberOfCameras()
        for (i in 0 until numberOfCameras) {
            val info = Camera.CameraInfo()
            Camera.getCameraInfo(i, info)
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                cameraId = i
                cameraFront = true
                break
            }
        }
        return cameraId
    }

    /**
     * Returns the first back camera index or -1, and clears cameraFront only when one is found.
     */
    private fun findBackFacingCamera(): Int {
        var cameraId = -1
        //Search for the back facing camera
        //get the number of cameras
        val numberOfCameras = Camera.getNumberOfCameras()
        //for every camera check
        for (i in 0 until numberOfCameras) {
            val info = Camera.CameraInfo()
            Camera.getCameraInfo(i, info)
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                cameraId = i
                cameraFront = false
                break
            }
        }
        return cameraId
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when (requestCode) {
            // REQUEST_CAMERA is the code of the CAMERA request in showCameraPreview. When granted,
            // the default camera is opened.
            Constant.REQUEST_CAMERA -> {
                if (grantResults.isNotEmpty()
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED
                ) {
                    // Granted opens the default camera; a refusal dims the buttons.
                    showCameraPreview()
                } else {
                    setUpButton(0.6f, false)
                }
            }
            Constant.REQUEST_LOCATION -> {
                if (grantResults.isNotEmpty()) {
                    val isGranted = grantResults[0] == PackageManager.PERMISSION_GRANTED
                }
            }
            else -> {
                // Any other request code ends here and acts only when the first permission is
                // WRITE_EXTERNAL_STORAGE: granted records it and takes the shot, refused records
                // it and disables the shutter.
                if (permissions[0] == Manifest.permission.WRITE_EXTERNAL_STORAGE
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED
                ) {
                    isWritePermissionGranted = true
                    try {
                        if (isPreviewCamera) {
                            mCamera!!.takePicture(null, null, getPictureCallback())
                        } else {
                            showToast(getString(R.string.not_enable_camera))
                        }
                    } catch (e: Exception) {
                        showToast(getString(R.string.error_when_take_picture))
                    }
                } else if (permissions[0] == Manifest.permission.WRITE_EXTERNAL_STORAGE
                    && grantResults[0] != PackageManager.PERMISSION_GRANTED
                ) {
                    isWritePermissionGranted = false
                    setUpButton(0.6f, false)
                    binding.btnTakePicture.alpha = 0.6f
                    binding.btnTakePicture.isClickable = false
                    binding.btnTakePicture.isEnabled = false
                    showToast(getString(R.string.dont_have_permission_write_file))
                }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Returns with REQUEST_CAMERA run showCameraPreview again, which toggles isPreviewCamera.
        if (requestCode == Constant.REQUEST_CAMERA) {
            showCameraPreview()
        }
    }

    override fun onStop() {
        super.onStop()
        // Makes the next onResume reopen the camera.
        isReOpenApp = true
        Constant.isFirstOpen = false
        // Other apps may use the camera meanwhile; onResume opens it again.
        releaseCamera()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the camera when the activity ends; the null check in releaseCamera makes this a
        // no-op after onStop.
        isReOpenApp = false
        releaseCamera()
    }

    private fun showCompass() {
        // A stored URL takes precedence; when loading it fails, or none is stored, the saved local
        // index picks a bundled dial.
        val compassOnline = SharePreferenceUtils.getCompassOnline(this)
        if (compassOnline != null) {
            Picasso.get().load(compassOnline)
                .into(binding.imgCompass, object : Callback {
                    override fun onSuccess() {}

                    override fun onError(e: Exception?) {
                        binding.imgCompass.setImageResource(DataUtils.listCompassLocal[
                        SharePreferenceUtils.getCompassLocal(this@CompassCameraActivity)])
                    }
                })
        } else {
            binding.imgCompass.setImageResource(DataUtils.listCompassLocal[
                    SharePreferenceUtils.getCompassLocal(this)])
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        // Back does the same as the close button, including the interstitial count.
        showInter {
            Constant.isFirstOpen = false
            finish()
        }
    }

    internal fun goneLayoutCompass() {
        // Clears the flag so chooseCompass can open the picker again, and removes the dim.
        isDialogChooseCompassShow = false
        binding.viewOutSide.setBackgroundColor(ContextCompat.getColor(this, R.color.transparent))
        binding.layoutBottom.goneWithAnimation()
    }

    private fun showLayoutCompass() {
        // Runs on the main dispatcher so views can be touched; the 400 ms delay lets the slide-in
        // play before the backdrop dims.
        CoroutineScope(Dispatchers.Main).launch {
            binding.layoutBottom.showWithAnimation()
            binding.rcvCompass.scrollToPosition(0)
            delay(400)
            binding.viewOutSide.setBackgroundColor(ContextCompat.getColor(this@CompassCameraActivity, R.color.white_60))
        }
    }

    private fun initDataCompass() {
        // A filled API list is reused; otherwise local dials show with a spinner while DataUtils
        // fetches, and the callback switches to the API list if it came back non-empty.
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
}
