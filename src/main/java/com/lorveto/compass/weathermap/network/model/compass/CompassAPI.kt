/*
 * Holds one mutable source string, empty by default, per compass entry.
 */
package com.lorveto.compass.weathermap.network.model.compass

class CompassAPI(
    var source: String = "",
)
