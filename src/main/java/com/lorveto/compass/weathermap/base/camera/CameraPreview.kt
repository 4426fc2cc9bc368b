/*
 * Ties a camera's preview to this view's drawing surface. When the surface is created the preview
 * starts on it; when its size or format changes the preview is stopped, turned and restarted; when
 * the surface is destroyed the preview stops. A null camera makes every step do nothing. Failures
 * are only logged, so a camera that cannot preview leaves the surface blank and the screen keeps
 * running.
 */
package com.lorveto.compass.weathermap.base.camera

import android.content.Context
import android.hardware.Camera
import android.util.Log
import android.view.SurfaceHolder
import android.view.SurfaceView

/**
 * Shows the preview of camera. The preview is started and stopped by the surface callbacks; the
 * owner opens and releases the camera itself.
 */
@Suppress("DEPRECATION")
class CameraPreview(context: Context, private val camera: Camera?) : SurfaceView(context),
    SurfaceHolder.Callback {

    init {
        // Without this registration none of the surface callbacks below would run, and the preview
        // would never start.
        holder.addCallback(this)
    }

    override fun surfaceCreated(holder: SurfaceHolder) {
        try {
            camera?.setPreviewDisplay(holder)
            camera?.startPreview()
        } catch (e: Exception) {
            Log.d(TAG, "Error setting camera preview: ${e.message}")
        }
    }

    override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {
        // There is no surface to draw on yet, so nothing is started.
        if (holder.surface == null) {
            return
        }
        // The preview must be stopped before it is changed. It may not be running yet.
        try {
            camera?.stopPreview()
        } catch (e: Exception) {
            Log.d(TAG, "Error stopping camera preview: ${e.message}")
        }
        try {
            // 90° for the portrait orientation the camera screen is locked to.
            camera?.setDisplayOrientation(90)
            camera?.setPreviewDisplay(holder)
            camera?.startPreview()
        } catch (e: Exception) {
            Log.d(TAG, "Error starting camera preview: ${e.message}")
        }
    }

    override fun surfaceDestroyed(holder: SurfaceHolder) {
        // The owner may already have released the camera, which makes stopPreview throw.
        try {
            camera?.stopPreview()
        } catch (e: Exception) {
            Log.d(TAG, "Error stopping camera preview: ${e.message}")
        }
    }

    companion object {
        private const val TAG = "CameraPreview"
    }
}
