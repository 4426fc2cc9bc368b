package com.lorveto.compass.weathermap.ui.main

/**
 * This is top-level, so every file in this package can use it as TAG.
 */
const val TAG = "dddd"
