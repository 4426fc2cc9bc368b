/*
 * Checks two pieces of the level's math without Android: one step of the low-pass filter, and a
 * round trip from Euler angles through a quaternion and back to angles.
 */
package com.lorveto.compass.weathermap.ui.centerpoint

import com.lorveto.compass.weathermap.ui.centerpoint.math.LowPassFilter
import com.lorveto.compass.weathermap.ui.centerpoint.math.Quaternion
import com.lorveto.compass.weathermap.ui.centerpoint.math.QuaternionMath
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test

class LevelMathTest {

    @Test
    fun lowPassFilterMovesReadingsByAlphaTowardsInput() {
        val readings = floatArrayOf(0f, 10f, 4f)
        // Each reading moves alpha of the way towards its input: 0 + 0.25·10 = 2.5, 10 + 0.25·(0 −
        // 10) = 7.5, and 4 stays 4.
        LowPassFilter.smoothAndSetReadings(readings, floatArrayOf(10f, 0f, 4f), 0.25f)
        assertArrayEquals(floatArrayOf(2.5f, 7.5f, 4f), readings, 1e-6f)
    }

    @Test
    fun eulerSurvivesQuaternionRoundTrip() {
        // A zeroed four-float array for fromEuler to write into.
        val quaternion = Quaternion.zero.toFloatArray()
        QuaternionMath.fromEuler(floatArrayOf(30f, -20f, 45f), quaternion)
        val euler = Quaternion.from(quaternion).toEuler()
        assertEquals(30f, euler.roll, 1e-3f)
        assertEquals(-20f, euler.pitch, 1e-3f)
        assertEquals(45f, euler.yaw, 1e-3f)
    }
}
