/*
 * Analytics event names; each constant's value is the exact string logged as the event name.
 */
package com.lorveto.compass.weathermap.tracking

object Define {
    const val WE_CLICK_BACK_TO_HOME = "WE_CLICK_BACK_TO_HOME"
    const val WE_CLICK_RETRY = "WE_CLICK_RETRY"


    const val HOME_OPEN_CENTER_POINT = "HOME_OPEN_CENTER_POINT"
    const val COMPASS_MODE_CLICK_CUSTOM = "COMPASS_MODE_CLICK_CUSTOM"
    const val MAP_BACK_TO_COMPASS_MODE = "MAP_BACK_TO_COMPASS_MODE"
    /**
     * The logged value differs from the constant name: it is "MAP_BACK_COMPASS_MODE_TO_HOME".
     */
    const val COMPASS_MODE_BACK_TO_HOME = "MAP_BACK_COMPASS_MODE_TO_HOME"
    const val MAP_BACK_TO_HOME = "MAP_BACK_TO_HOME"
    const val HOME_OPEN_CAMERA_BACKGROUND ="HOME_OPEN_CAMERA_BACKGROUND"
}
