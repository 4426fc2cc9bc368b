package com.lorveto.compass.weathermap.ui.centerpoint.math

/**
 * Rotation angles in degrees: roll about x, pitch about y, yaw about z.
 */
data class Euler(val roll: Float, val pitch: Float, val yaw: Float)
