package com.lorveto.compass.ads_util

// Stand-in for the ad module's shared state: the screens' back-press counters and the times an
// interstitial was last shown (epoch millis, 0 = never).
object MaxUtils {
    var countBackCameraToHome = 0
    var countBackCompassToHome = 0
    var countBackMapToCompass = 0
    var countBackMapToHome = 0
    var countBackWeatherToHome = 0
    var countGotoTemp = 0
    var lastTimeShowInterInCompass = 0L
    var lastTimeShowInterInMap = 0L
    var lastTimeShowInterInWeather = 0L
}
