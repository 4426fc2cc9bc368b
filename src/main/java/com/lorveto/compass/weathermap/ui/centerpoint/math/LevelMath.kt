package com.lorveto.compass.weathermap.ui.centerpoint.math

import kotlin.math.atan2
import kotlin.math.sqrt

object LevelMath {

    /**
     * Tilt of the device in degrees from a gravity reading: the first value is the tilt along the
     * x axis, the second along the y axis. Lying flat, (0, 0, 9.81) gives 0 and 0.
     */
    fun tiltAngles(x: Float, y: Float, z: Float): Pair<Float, Float> {
        val angleX = MathExtensions.toDegrees(atan2(x, sqrt(y * y + z * z)))
        val angleY = MathExtensions.toDegrees(atan2(y, sqrt(x * x + z * z)))
        return Pair(angleX, angleY)
    }
}
