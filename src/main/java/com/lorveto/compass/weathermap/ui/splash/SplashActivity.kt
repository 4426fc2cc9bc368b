/*
 * Launch screen that prepares shared data and then routes the user onward. onCreate calls
 * initData, which runs action: it clears DataUtils.listCompassAPI, starts interstitial ad setup
 * unless the purchase flag is set, then calls initView. initView copies localized direction names
 * into the static fields of LocationUtils and Constant and starts a five-second countdown. When
 * the countdown ends, startApp opens the intro or the main screen. Users who have not bought wait
 * for MyApplication to show an app-open ad before startApp runs.
 */
package com.lorveto.compass.weathermap.ui.splash

import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.os.CountDownTimer
import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import com.lorveto.compass.ads_util.AdsSdk
import com.lorveto.compass.ads_util.OnShowAdCompleteListener
import com.lorveto.compass.weathermap.MyApplication
import com.lorveto.compass.weathermap.R
import com.lorveto.compass.weathermap.base.utils.Constant
import com.lorveto.compass.weathermap.base.utils.DataUtils
import com.lorveto.compass.weathermap.base.utils.LocationUtils
import com.lorveto.compass.weathermap.base.utils.SharePreferenceUtils
import com.lorveto.compass.weathermap.ui.main.MainActivity
import com.lorveto.compass.weathermap.ui.tutorial.intro.IntroActivity

class SplashActivity : AppCompatActivity() {
    /**
     * The purchase flag is read from preferences on first access only, then reused for the life of
     * this activity.
     */
    private val isBoughtLazy by lazy { SharePreferenceUtils.isBought(this) }

    private fun isBought(): Boolean = isBoughtLazy

    private var timeCountDown = 0L
    private var countDownTimer: CountDownTimer? = null

    companion object {
        const val TIME_COUNT: Long = 5
    }



    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        initData()
    }
    /**
     * Property initializers run at construction, so this lambda exists before onCreate calls it
     * through initData.
     */
    val action: () -> Unit = {
        DataUtils.listCompassAPI.clear()
        if (!isBought()){
            AdsSdk().initInterAds(this)
        }
        initView()
    }

    fun initView() {
        // Filled from string resources on each launch, so these shared labels follow the current
        // locale.
        LocationUtils.DIRECTION_N = getString(R.string.north)
        LocationUtils.DIRECTION_S = getString(R.string.south)
        LocationUtils.DIRECTION_W = getString(R.string.west)
        LocationUtils.DIRECTION_E = getString(R.string.east)
        Constant.EAST = getString(R.string.east)
        Constant.WEST = getString(R.string.west)
        Constant.SOUTH = getString(R.string.south)
        Constant.NORTH = getString(R.string.north)
        Constant.NORTHEAST = getString(R.string.north_east)
        Constant.SOUTHEAST = getString(R.string.south_east)
        Constant.SOUTHWEST = getString(R.string.south_west)
        Constant.NORTHWEST = getString(R.string.north_west)
        createTimer(TIME_COUNT)
    }

    private fun startApp() {
        // finish removes the splash from the back stack, so pressing back on the next screen does
        // not return here.
        if (SharePreferenceUtils.isShowTutorial(this)) {
            startActivity(Intent(this, IntroActivity::class.java))
            finish()
        } else {
            startActivity(Intent(this, MainActivity::class.java))
            finish()
        }


    }

    fun initData() {
        action()
    }



    private fun createTimer(seconds: Long) {
        // With TIME_COUNT of 5 this is 5000 ms in total, ticking once per second.
        countDownTimer = object : CountDownTimer(seconds * 1000, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                // Rounds the remaining time up to whole seconds, for example 4300 ms left gives 4
                // + 1 = 5.
                timeCountDown = (millisUntilFinished / 1000) + 1
            }

            override fun onFinish() {
                timeCountDown = 0
                // A local named application shadows the activity property; a failed cast gives
                // null and the app starts without an ad.
                val application = application as? MyApplication
                if (application == null) {
                    Log.e(Constant.TAG, "Failed to cast application to MyApplication.")
                    startApp()
                    return
                }
                if (isBought()) {
                    startApp()
                } else {
                    // Navigation waits for the listener callback, so startApp runs only after the
                    // ad step reports completion.
                    application.showAdIfAvailable(this@SplashActivity, object : OnShowAdCompleteListener {
                        override fun onShowAdComplete() {
                            startApp()
                        }
                    })
                }

            }
        }
        countDownTimer?.start()
    }


    override fun onDestroy() {
        super.onDestroy()
        // A splash that is gone before its time, such as one recreated, opens nothing.
        countDownTimer?.cancel()
    }

    /**
     * With an empty body, the back key does nothing while the splash is shown.
     */
    override fun onBackPressed() {
    }


}
