/*
 * Reads the gravity sensor, or the accelerometer when there is none, while the fragment is
 * resumed. It passes each reading through LowPassFilter into gravityReadings and turns the result
 * into two tilt angles and a bubble offset. initView picks the sensor, and onResume and onPause
 * register and unregister the listener. onSensorChanged updates both labels and moves the
 * indicator and its dot together.
 */
package com.lorveto.compass.weathermap.ui.centerpoint.fragment

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.view.LayoutInflater
import android.view.ViewGroup
import com.lorveto.compass.weathermap.base.base_view.BaseFragment
import com.lorveto.compass.weathermap.base.utils.setOnSafeClick
import com.lorveto.compass.weathermap.databinding.FragmentLevelBinding
import com.lorveto.compass.weathermap.ui.centerpoint.math.LowPassFilter
import com.lorveto.compass.weathermap.ui.centerpoint.math.MathExtensions
import kotlin.math.atan2
import kotlin.math.roundToInt
import kotlin.math.sqrt

/**
 * Bubble level over Main's dial. Gravity readings move the bubble and show the X and Y tilt.
 */
class LevelFragment : BaseFragment<FragmentLevelBinding>(), SensorEventListener {

    private var sensorManager: SensorManager? = null
    private var gravitySensor: Sensor? = null
    /**
     * Kept across events and given to LowPassFilter with each new reading and READINGS_ALPHA; all
     * three values start at zero.
     */
    private val gravityReadings = FloatArray(3)

    override fun inflateLayout(inflater: LayoutInflater, container: ViewGroup?): FragmentLevelBinding {
        return FragmentLevelBinding.inflate(inflater, container, false)
    }

    override fun initView() {
        // Keeps touches from reaching Main's dial under the level.
        binding.root.isClickable = true
        sensorManager = requireContext().getSystemService(Context.SENSOR_SERVICE) as SensorManager
        // Without a gravity sensor the accelerometer gives the same reading at rest.
        gravitySensor = sensorManager?.getDefaultSensor(Sensor.TYPE_GRAVITY)
            ?: sensorManager?.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)
    }

    override fun initData() {

    }

    override fun initListener() {
        binding.backLevel.setOnSafeClick {
            // Removing this fragment leads to its onPause, which unregisters the sensor.
            parentFragmentManager.beginTransaction().remove(this).commit()
        }
    }

    override fun onResume() {
        super.onResume()
        // With neither sensor available nothing is registered, so the labels and the bubble never
        // change.
        gravitySensor?.let {
            sensorManager?.registerListener(this, it, SensorManager.SENSOR_DELAY_GAME)
        }
    }

    override fun onPause() {
        super.onPause()
        // Unregistering while paused stops the readings, which would otherwise keep updating views
        // of a screen that is not in front.
        sensorManager?.unregisterListener(this)
    }

    override fun onSensorChanged(event: SensorEvent) {
        LowPassFilter.smoothAndSetReadings(gravityReadings, event.values, READINGS_ALPHA)
        val x = gravityReadings[0]
        val y = gravityReadings[1]
        val z = gravityReadings[2]

        val (angleX, angleY) = tiltAngles(x, y, z)
        binding.levelX.text = "${angleX.roundToInt()}°"
        binding.levelY.text = "${angleY.roundToInt()}°"

        // The bubble goes to the higher side: a full 1 g along an axis puts it at the edge of the
        // box. The sensor's y axis points up the screen, while translationY points down.
        val box = binding.indicatorBoundingBox
        // Example: a box 300 px wide and an indicator 60 px wide give maxX 120, and a reading of
        // half of GRAVITY_EARTH on x moves the bubble 60 px right. Before layout both widths are
        // 0, so the bubble stays put.
        val maxX = maxOf(0f, (box.width - binding.levelIndicator.width) / 2f)
        val maxY = maxOf(0f, (box.height - binding.levelIndicator.height) / 2f)
        // coerceIn keeps the bubble inside the box when a shake pushes the reading past 1 g.
        val moveX = (x / SensorManager.GRAVITY_EARTH * maxX).coerceIn(-maxX, maxX)
        // Example: y at half of GRAVITY_EARTH gives a negative moveY, which moves the bubble up by
        // half of maxY.
        val moveY = (-y / SensorManager.GRAVITY_EARTH * maxY).coerceIn(-maxY, maxY)
        binding.levelIndicator.translationX = moveX
        binding.levelIndicator.translationY = moveY
        binding.levelDot.translationX = moveX
        binding.levelDot.translationY = moveY
    }

    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {

    }

    /**
     * Tilt of the device in degrees from a gravity reading: the first value is the tilt along the
     * x axis, the second along the y axis. Lying flat, (0, 0, 9.81) gives 0 and 0.
     */
    private fun tiltAngles(x: Float, y: Float, z: Float): Pair<Float, Float> {
        // A reading of (9.81, 0, 0), with the device on its side, gives angleX 90 and angleY 0.
        val angleX = MathExtensions.toDegrees(atan2(x, sqrt(y * y + z * z)))
        val angleY = MathExtensions.toDegrees(atan2(y, sqrt(x * x + z * z)))
        return Pair(angleX, angleY)
    }

    companion object {
        private const val READINGS_ALPHA = 0.2f

        fun newInstance(): LevelFragment {
            return LevelFragment()
        }
    }
}
