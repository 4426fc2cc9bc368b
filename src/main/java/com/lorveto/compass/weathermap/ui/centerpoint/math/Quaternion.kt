/*
 * Wraps a rotation quaternion that travels as a [w, x, y, z] array, the order
 * QuaternionMath.fromEuler writes and from reads. It turns that quaternion into roll, pitch and
 * yaw in degrees, using the components as given without normalizing them.
 */
package com.lorveto.compass.weathermap.ui.centerpoint.math

import kotlin.math.abs
import kotlin.math.asin
import kotlin.math.atan2
import kotlin.math.sign

/**
 * A rotation as w + xi + yj + zk. As an array it is laid out [w, x, y, z].
 */
class Quaternion(
    private val w: Float,
    private val x: Float,
    private val y: Float,
    private val z: Float
) {

    fun toFloatArray(): FloatArray = floatArrayOf(w, x, y, z)

    /**
     * Angles in the z-y-x convention, the inverse of QuaternionMath.fromEuler.
     * Pitch is held at ±90° where the rotation is gimbal locked.
     */
    fun toEuler(): Euler {
        val roll = atan2(2 * (w * x + y * z), 1 - 2 * (x * x + y * y))
        val sinPitch = 2 * (w * y - z * x)
        // Float rounding can push sinPitch just past ±1, where asin returns NaN; the clamp gives
        // exactly ±90° instead.
        val pitch = if (abs(sinPitch) >= 1f) {
            sign(sinPitch) * (Math.PI / 2).toFloat()
        } else {
            asin(sinPitch)
        }
        val yaw = atan2(2 * (w * z + x * y), 1 - 2 * (y * y + z * z))
        return Euler(
            MathExtensions.toDegrees(roll),
            MathExtensions.toDegrees(pitch),
            MathExtensions.toDegrees(yaw)
        )
    }

    companion object {
        /** No rotation. */
        val zero = Quaternion(1f, 0f, 0f, 0f)

        fun from(values: FloatArray): Quaternion {
            // Only indices 0 to 3 are read; a shorter array throws.
            return Quaternion(values[0], values[1], values[2], values[3])
        }
    }
}
