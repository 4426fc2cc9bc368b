/*
 * Blends each new sensor input into the stored readings in place, one exponential smoothing step
 * per call.
 */
package com.lorveto.compass.weathermap.ui.centerpoint.math

object LowPassFilter {

    /**
     * Exponential smoothing in place: each reading moves the fraction alpha of the way towards its
     * input, so alpha 1 takes the input as it is and alpha 0 keeps the old readings.
     */
    fun smoothAndSetReadings(readings: FloatArray, input: FloatArray, alpha: Float) {
        // Input is indexed by the readings' indices, so it must be at least as long as readings.
        for (i in readings.indices) {
            readings[i] = readings[i] + alpha * (input[i] - readings[i])
        }
    }
}
