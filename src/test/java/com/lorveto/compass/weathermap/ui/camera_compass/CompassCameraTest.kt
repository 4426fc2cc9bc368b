/*
 * Drives the camera compass screen under Robolectric with a Camera shadow. The shadow hands the
 * screen a fixed four-colour JPEG, remembers the camera that last began previewing, and refuses to
 * open without the camera permission. Each test starts from setUp's two camera infos and that
 * photo, opens the activity, presses its buttons and reads back what it writes. A shot is captured
 * by binding an output stream to the gallery row the activity will insert, so the saved JPEG can
 * be decoded and its corner colours checked for rotation and mirroring. Lifecycle tests step the
 * activity through pause, stop and resume and read the shadow's released and previewing flags.
 */
package com.lorveto.compass.weathermap.ui.camera_compass

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.hardware.Camera
import android.net.Uri
import android.provider.MediaStore
import android.view.View
import com.lorveto.compass.weathermap.Harness
import com.lorveto.compass.weathermap.R
import com.lorveto.compass.weathermap.base.camera.CameraPreview
import com.lorveto.compass.weathermap.base.utils.DataUtils
import com.lorveto.compass.weathermap.base.utils.SharePreferenceUtils
import java.io.ByteArrayOutputStream
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowCamera
import org.robolectric.shadows.ShadowToast

/**
 * The device camera: Robolectric's ShadowCamera hands the picture callback an empty JPEG, a
 * phone's camera a real photo ([photo]); the camera that last started its preview is kept.
 */
@Implements(Camera::class)
class PhotoCamera : ShadowCamera() {
    @Implementation
    override fun startPreview() {
        super.startPreview()
        // Recorded on every start after the stock shadow has set its previewing state, so after a
        // swap or a return from the background this points at the newly opened camera rather than
        // the one let go.
        last = this
    }

    @Implementation
    override fun takePicture(shutter: Camera.ShutterCallback?, raw: Camera.PictureCallback?, jpeg: Camera.PictureCallback?) {
        // Only the JPEG callback is invoked, synchronously, with the current photo bytes and a
        // null camera; the shutter and raw callbacks are never called.
        jpeg?.onPictureTaken(photo, null)
    }

    companion object {
        /**
         * Empty until setUp fills it with the quadrant JPEG; it is shared by every instance, so
         * every camera returns the same photo.
         */
        var photo = ByteArray(0)
        /**
         * Static, so it outlives an activity within a test; tests compare it by identity to tell a
         * reopened camera from the first one.
         */
        var last: PhotoCamera? = null

        /** A phone's camera service refuses an app without the camera permission. */
        @Suppress("ACCIDENTAL_OVERRIDE")
        @JvmStatic
        @Implementation
        fun open(): Camera {
            // The permission is read at call time, so granting it later through the application
            // shadow lets the next open succeed.
            val granted = RuntimeEnvironment.getApplication().checkSelfPermission(Manifest.permission.CAMERA)
            if (granted != PackageManager.PERMISSION_GRANTED) throw RuntimeException("Fail to connect to camera service")
            return ShadowCamera.open()
        }
    }
}

/**
 * NATIVE graphics mode makes Bitmap, Canvas and BitmapFactory really draw and decode pixels, which
 * the colour checks rely on.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = [PhotoCamera::class])
class CompassCameraTest {
    /**
     * A getter, so each access reads the application of the current test run.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * Base URI that the activity inserts photos under; shoot appends an entry number to build the
     * row URI it will write to.
     */
    private val gallery = MediaStore.Images.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY)

    @Before
    fun setUp() {
        Harness.setUp()
        // Camera index 0 faces back and index 1 faces front, so a swap is expected to open id 1.
        ShadowCamera.addCameraInfo(0, Camera.CameraInfo().apply { facing = Camera.CameraInfo.CAMERA_FACING_BACK })
        ShadowCamera.addCameraInfo(1, Camera.CameraInfo().apply { facing = Camera.CameraInfo.CAMERA_FACING_FRONT })
        // A landscape photo, as a sensor gives it: red top left, green top right, blue bottom
        // left, yellow bottom right.
        PhotoCamera.photo = quadrants(400, 300, Color.RED, Color.GREEN, Color.BLUE, Color.YELLOW)
    }

    /** As Main's swipe right on the dial opens it, with the current weather. */
    private fun open() = Robolectric.buildActivity(
        CompassCameraActivity::class.java,
        Intent(app, CompassCameraActivity::class.java)
            .putExtra("LATITUDE", "48°51'23.76\"N").putExtra("LONGITUDE", "2°21'7.92\"E")
            .putExtra("data_temp_current", 300.0)
            .putExtra("data_name_weather", "clear sky")
            .putExtra("data_icon_weather", "01d")
    ).setup().get()

    /** Presses the shutter; returns the JPEG saved to the gallery, or null. */
    private fun shoot(activity: CompassCameraActivity, entry: Int): Bitmap? {
        val saved = ByteArrayOutputStream()
        // The stream must be bound before the click, because the activity's write goes to whatever
        // stream is registered for the inserted row's URI; the tests use 1 for the first shot and
        // 2 for the second.
        shadowOf(activity.contentResolver).registerOutputStream(Uri.parse("$gallery/$entry"), saved)
        activity.binding.btnTakePicture.performClick()
        // Decoding an empty array yields null, which is how a shot that wrote nothing shows up.
        return BitmapFactory.decodeByteArray(saved.toByteArray(), 0, saved.size())
    }

    @Test
    fun cameraCompassShowsThePreviewAndSavesThePictureWithTheDial() {
        val activity = open()
        val b = activity.binding
        // 300.0 minus 273.15 is 26.85, shown rounded as 27; the weather name comes back
        // capitalised.
        assertEquals(listOf("27", "°C", "Clear sky"), listOf(b.tvTemp.text, b.btnC.text, b.tvTypeWeather.text).map { it.toString() })
        assertEquals(R.drawable.ic_nang, shadowOf(b.imgWeather.drawable).createdFromResId)

        // No camera permission yet: the buttons are dimmed and the permission is asked.
        assertFalse(b.btnTakePicture.isEnabled || b.btnSwapCamera.isEnabled)
        assertEquals(0.6f, b.btnTakePicture.alpha)
        // The activity asks for the camera permission alone with request code 101, and the
        // callback below must repeat that code.
        val request = shadowOf(activity).lastRequestedPermission
        assertEquals(101, request.requestCode)
        assertArrayEquals(arrayOf(Manifest.permission.CAMERA), request.requestedPermissions)

        // Robolectric does not answer permission requests, so the grant is set on the app shadow
        // first, letting PhotoCamera.open inside the callback pass, and the result is then
        // delivered by hand.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        activity.onRequestPermissionsResult(101, arrayOf(Manifest.permission.CAMERA), intArrayOf(PackageManager.PERMISSION_GRANTED))
        assertTrue(b.btnTakePicture.isEnabled && b.btnSwapCamera.isEnabled)
        // The preview view is added as the container's first child once the camera is open.
        assertTrue(b.cameraPreview.getChildAt(0) is CameraPreview)
        // Held so that the swap below can check that this very instance is released.
        val back = PhotoCamera.last!!
        assertTrue(back.isPreviewing)

        val picture = shoot(activity, 1)!!
        // The saved picture has the size of the whole screen layout, not of the 400x300 photo.
        assertEquals(b.layoutRoot.width to b.layoutRoot.height, picture.width to picture.height)
        assertEquals(app.getString(R.string.photo_saved_successfully), ShadowToast.getTextOfLatestToast())
        // The newest insert on the content resolver is the gallery row, typed as JPEG.
        val entry = shadowOf(activity.contentResolver).insertStatements.last()
        assertEquals(gallery, entry.uri)
        assertEquals("image/jpeg", entry.contentValues.getAsString(MediaStore.Images.Media.MIME_TYPE))

        // Swap: the back camera is let go and the front one previews in its place.
        b.btnSwapCamera.performClick()
        assertTrue(back.isReleased)
        assertEquals(1, ShadowCamera.getLastOpenedCameraId())
        assertTrue(PhotoCamera.last!!.isPreviewing)
        // The old preview view is replaced rather than joined by the new one, so the container
        // keeps one child.
        assertEquals(1, b.cameraPreview.childCount)

        // The skin picker: an online skin is chosen and kept.
        b.imgCompass.performClick()
        // The online skins load asynchronously; the picker is checked once the spinner has
        // stopped.
        Harness.waitFor { b.loadingCompass.visibility != View.VISIBLE }
        assertEquals(View.VISIBLE, b.layoutBottom.visibility)
        Harness.waitFor { b.rcvCompass.findViewHolderForAdapterPosition(0) != null }
        b.rcvCompass.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        // Choosing the first row stores that skin's source as the online compass and closes the
        // picker.
        assertEquals(DataUtils.listCompassAPI[0].source, SharePreferenceUtils.getCompassOnline(activity))
        assertEquals(View.GONE, b.layoutBottom.visibility)

        b.btnCloseCamera.performClick()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun pictureIsThePhotoTurnedUprightUnderTheScreenAndMirroredFromTheFrontCamera() {
        // Granted before launch, so setup opens the back camera at once, without going through the
        // permission callback.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        val activity = open()
        val root = activity.binding.layoutRoot
        // The screen is drawn over the whole photo: the dial sits in the middle.
        val screen = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        // The screen as drawn before the shot, used as the reference for the centre pixel.
        root.draw(Canvas(screen))

        // Back camera: turned 90° clockwise, the photo's left edge becomes the top.
        val back = shoot(activity, 1)!!
        // Corners are read as top-left, top-right, bottom-left, bottom-right: the photo's blue
        // bottom-left rises to top-left and its red top-left moves to top-right.
        assertEquals(listOf(Color.BLUE, Color.RED, Color.YELLOW, Color.GREEN), corners(back))
        // The centre pixel must lie within a summed RGB difference of 72 of the screen's, so the
        // dial is composited into the picture, with slack for JPEG loss.
        assertTrue(distance(screen.getPixel(root.width / 2, root.height / 2), back.getPixel(root.width / 2, root.height / 2)) < 72)

        // Front camera: turned 90° the other way, then mirrored.
        activity.binding.btnSwapCamera.performClick()
        val front = shoot(activity, 2)!!
        // Turning the other way alone would give green, yellow, red, blue; swapping left and right
        // then gives yellow, green, blue, red.
        assertEquals(listOf(Color.YELLOW, Color.GREEN, Color.BLUE, Color.RED), corners(front))
    }

    @Test
    fun withoutPermissionTheScreenSurvivesComingBackFromTheBackground() {
        // Built without extras and without the camera permission.
        val screen = Robolectric.buildActivity(CompassCameraActivity::class.java).setup()
        // A full trip through the background: coming back must neither open a camera nor add a
        // preview while the permission is missing.
        screen.pause().stop().restart().start().resume()
        assertEquals(0, screen.get().binding.cameraPreview.childCount)
        assertFalse(screen.get().binding.btnTakePicture.isEnabled)
    }

    @Test
    fun theCameraIsLetGoInTheBackgroundAndOpenedAgainOnReturn() {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        val screen = Robolectric.buildActivity(CompassCameraActivity::class.java).setup()
        val first = PhotoCamera.last!!
        screen.pause().stop()
        // The camera is released by the time the activity stops.
        assertTrue(first.isReleased)
        screen.restart().start().resume()
        // Resume opens a new instance instead of reusing the released one, and the container still
        // holds one preview view.
        assertTrue(PhotoCamera.last !== first && PhotoCamera.last!!.isPreviewing)
        assertEquals(1, screen.get().binding.cameraPreview.childCount)
    }

    /** The colours near the four corners (at the side edges, clear of the dial and the texts). */
    private fun corners(picture: Bitmap): List<Int> = listOf(1, 1, 3, 3).zip(listOf(4, picture.width - 5, 4, picture.width - 5)) { quarter, x ->
        listOf(Color.RED, Color.GREEN, Color.BLUE, Color.YELLOW).minBy { distance(it, picture.getPixel(x, picture.height * quarter / 4)) }
    }

    /**
     * Manhattan distance over the three colour channels, from 0 to 765; alpha is ignored.
     */
    private fun distance(a: Int, b: Int) =
        Math.abs(Color.red(a) - Color.red(b)) + Math.abs(Color.green(a) - Color.green(b)) + Math.abs(Color.blue(a) - Color.blue(b))

    /**
     * Builds a JPEG of four equal rectangles with the colours in row order: index i goes to column
     * i % 2 and row i / 2.
     */
    private fun quadrants(width: Int, height: Int, vararg colors: Int): ByteArray {
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        colors.forEachIndexed { i, color ->
            val left = (i % 2) * width / 2f
            val top = (i / 2) * height / 2f
            // For 400x300, index 3 (yellow) gets left 200 and top 150, so it covers the
            // bottom-right quarter.
            canvas.drawRect(left, top, left + width / 2f, top + height / 2f, Paint().apply { this.color = color })
        }
        // Quality 95 keeps each flat quarter close to its colour, so corners can pick the right
        // one by nearest distance.
        return ByteArrayOutputStream().also { bitmap.compress(Bitmap.CompressFormat.JPEG, 95, it) }.toByteArray()
    }
}
