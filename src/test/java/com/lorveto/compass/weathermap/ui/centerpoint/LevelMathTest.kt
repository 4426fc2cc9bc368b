package com.lorveto.compass.weathermap.ui.centerpoint

import com.lorveto.compass.weathermap.ui.centerpoint.math.LevelMath
import com.lorveto.compass.weathermap.ui.centerpoint.math.LowPassFilter
import com.lorveto.compass.weathermap.ui.centerpoint.math.MathExtensions
import com.lorveto.compass.weathermap.ui.centerpoint.math.Quaternion
import com.lorveto.compass.weathermap.ui.centerpoint.math.QuaternionMath
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test
import kotlin.math.cos
import kotlin.math.sin

class LevelMathTest {

    @Test
    fun lowPassFilterMovesReadingsByAlphaTowardsInput() {
        val readings = floatArrayOf(0f, 10f, 4f)
        LowPassFilter.smoothAndSetReadings(readings, floatArrayOf(10f, 0f, 4f), 0.25f)
        assertArrayEquals(floatArrayOf(2.5f, 7.5f, 4f), readings, 1e-6f)
    }

    @Test
    fun toDegreesConvertsRadians() {
        assertEquals(180f, MathExtensions.toDegrees(Math.PI.toFloat()), 1e-4f)
        assertEquals(-90f, MathExtensions.toDegrees((-Math.PI / 2).toFloat()), 1e-4f)
    }

    @Test
    fun eulerSurvivesQuaternionRoundTrip() {
        val quaternion = Quaternion.zero.toFloatArray()
        QuaternionMath.fromEuler(floatArrayOf(30f, -20f, 45f), quaternion)
        val euler = Quaternion.from(quaternion).toEuler()
        assertEquals(30f, euler.roll, 1e-3f)
        assertEquals(-20f, euler.pitch, 1e-3f)
        assertEquals(45f, euler.yaw, 1e-3f)
    }

    @Test
    fun flatGravityGivesNoTilt() {
        val (angleX, angleY) = LevelMath.tiltAngles(0f, 0f, 9.81f)
        assertEquals(0f, angleX, 1e-4f)
        assertEquals(0f, angleY, 1e-4f)
    }

    @Test
    fun tiltedGravityGivesItsAngles() {
        val g = 9.81f
        val rad = Math.toRadians(30.0)
        // Tipped 30° about the x axis: gravity shares between y and z.
        val (flatX, tiltY) = LevelMath.tiltAngles(0f, (g * sin(rad)).toFloat(), (g * cos(rad)).toFloat())
        assertEquals(0f, flatX, 1e-3f)
        assertEquals(30f, tiltY, 1e-3f)
        // Standing on its side: all of gravity along -x.
        val (sideX, sideY) = LevelMath.tiltAngles(-g, 0f, 0f)
        assertEquals(-90f, sideX, 1e-3f)
        assertEquals(0f, sideY, 1e-3f)
    }
}
