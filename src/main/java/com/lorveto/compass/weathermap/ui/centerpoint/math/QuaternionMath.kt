/*
 * Builds a quaternion from roll, pitch and yaw in degrees, writing into an array the caller
 * supplies so the method itself allocates nothing.
 */
package com.lorveto.compass.weathermap.ui.centerpoint.math

import kotlin.math.cos
import kotlin.math.sin

object QuaternionMath {

    /**
     * Writes into out, as [w, x, y, z], the rotation for euler = [roll, pitch, yaw] in degrees,
     * in the z-y-x convention: R = Rz(yaw) * Ry(pitch) * Rx(roll).
     */
    fun fromEuler(euler: FloatArray, out: FloatArray) {
        // Each angle is halved because a unit quaternion encodes a rotation by θ through cos(θ/2)
        // and sin(θ/2).
        val halfRoll = Math.toRadians(euler[0].toDouble()).toFloat() / 2
        val halfPitch = Math.toRadians(euler[1].toDouble()).toFloat() / 2
        val halfYaw = Math.toRadians(euler[2].toDouble()).toFloat() / 2
        val cr = cos(halfRoll)
        val sr = sin(halfRoll)
        val cp = cos(halfPitch)
        val sp = sin(halfPitch)
        val cy = cos(halfYaw)
        val sy = sin(halfYaw)
        // Example: yaw 90 with roll and pitch 0 gives cy = sy ≈ 0.7071, so out = [0.7071, 0, 0,
        // 0.7071].
        out[0] = cr * cp * cy + sr * sp * sy
        out[1] = sr * cp * cy - cr * sp * sy
        out[2] = cr * sp * cy + sr * cp * sy
        out[3] = cr * cp * sy - sr * sp * cy
    }
}
