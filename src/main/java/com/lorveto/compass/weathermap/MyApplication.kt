/*
 * Sets up process-wide services at app start and decides when app-open ads may show. onCreate
 * registers this object for both activity callbacks and the process lifecycle. onActivityStarted
 * records the latest started activity, and onMoveToForeground later shows an app-open ad on it.
 * Both ad entry points are skipped while CHECK_INTER_SHOW is true or the user has bought the app.
 * onCreate also creates the notification channel and schedules three daily alarms for
 * AlarmReceiver, each told apart by its intent action.
 */
package com.lorveto.compass.weathermap

import android.app.Activity
import android.app.AlarmManager
import android.app.Application
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.support.multidex.MultiDex
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ProcessLifecycleOwner
import com.facebook.drawee.backends.pipeline.Fresco
import com.lorveto.compass.ads_util.AdsSdk
import com.lorveto.compass.ads_util.AppOpenAdManager
import com.lorveto.compass.ads_util.OnShowAdCompleteListener
import com.lorveto.compass.weathermap.base.utils.Constant
import com.lorveto.compass.weathermap.base.utils.SharePreferenceUtils
import com.lorveto.compass.weathermap.receiver.AlarmReceiver
import com.safedk.android.internal.DexBridge
import com.safedk.android.utils.Logger
import java.util.Calendar

class MyApplication : Application(), Application.ActivityLifecycleCallbacks, LifecycleObserver {

    /**
     * Not updated while an ad is showing, so an activity started during the ad does not become the
     * ad target.
     */
    private var currentActivity: Activity? = null
    private lateinit var appOpenAdManager: AppOpenAdManager

    /**
     * Runs when the whole process comes to the foreground, not on each activity change; it does
     * nothing if no activity has started yet.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onMoveToForeground() {
        if (!CHECK_INTER_SHOW && !SharePreferenceUtils.isBought(this))
            currentActivity?.let { appOpenAdManager.showAdIfAvailable(it) }
    }

    /**
     * Entry point for callers that need a completion callback; when the gate is closed this method
     * never calls the listener.
     */
    fun showAdIfAvailable(activity: Activity, onShowAdCompleteListener: OnShowAdCompleteListener) {
        if (!CHECK_INTER_SHOW && !SharePreferenceUtils.isBought(this)) {
            appOpenAdManager.showAdIfAvailable(activity, onShowAdCompleteListener)
        }
    }

    override fun onActivityStarted(activity: Activity) {
        if (!appOpenAdManager.isShowingAd) {
            currentActivity = activity
        }
    }

    override fun onActivityCreated(activity: Activity, bundle: Bundle?) {
    }

    override fun onActivityResumed(activity: Activity) {
    }

    override fun onActivityStopped(activity: Activity) {
    }

    override fun onActivitySaveInstanceState(activity: Activity, bundle: Bundle) {
    }

    override fun onActivityDestroyed(activity: Activity) {
    }

    override fun onCreate() {
        Logger.d("SafeDK|SafeDK: App> Lcom/lorveto/compass/weathermap/MyApplication;->onCreate()V")
        DexBridge.appClassOnCreateBefore(this)
        super.onCreate()
        registerActivityLifecycleCallbacks(this)
        Fresco.initialize(this)
        AdsSdk().initialize(this)
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)
        appOpenAdManager = AppOpenAdManager()
        createNotificationChannel()
        // Each setAlarm call cancels the earlier alarm of the same type first, so running onCreate
        // on every process start leaves one alarm per type.
        setAlarm(this, Constant.AM6)
        setAlarm(this, Constant.PM3)
        setAlarm(this, Constant.PM8)
    }

    override fun onActivityPaused(activity: Activity) {
    }

    private fun createNotificationChannel() {
        // Create the NotificationChannel, but only on API 26+ because
        // the NotificationChannel class is new and not in the support library
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val name = getString(R.string.channel_name)
            val descriptionText = getString(R.string.channel_desc)
            val importance = NotificationManager.IMPORTANCE_DEFAULT
            val channel = NotificationChannel(Constant.CHANNEL_NOTIFY_ID, name, importance).apply {
                description = descriptionText
            }
            // Register the channel with the system
            val notificationManager: NotificationManager =
                getSystemService(NOTIFICATION_SERVICE) as NotificationManager
            notificationManager.createNotificationChannel(channel)
        }
    }

    /**
     * Schedules a daily wake-up broadcast for the given type at its fixed hour. All three types
     * share request code 0, but their PendingIntents stay distinct because their actions differ. A
     * repeat call with an equal intent and FLAG_UPDATE_CURRENT reuses the same PendingIntent.
     */
    private fun setAlarm(mContext: Context, type: String) {
        cancelAlarms(mContext, type)
        val intent = Intent(mContext, AlarmReceiver::class.java)
        intent.action = type
        var flag = PendingIntent.FLAG_UPDATE_CURRENT
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            flag = flag.or(PendingIntent.FLAG_IMMUTABLE)
        }
        val pendingIntent = PendingIntent.getBroadcast(mContext, 0, intent, flag)
        val alarmManager = mContext.getSystemService(ALARM_SERVICE) as AlarmManager
        val firingCal = Calendar.getInstance()
        // Example: at 16:30, PM3 first yields 15:00 today, which is already past, so one day is
        // added and the first alarm is 15:00 tomorrow. A type matching no branch keeps the current
        // time as its start.
        when (type) {
            Constant.AM6 -> {
                firingCal[Calendar.HOUR_OF_DAY] = 6
                firingCal[Calendar.MINUTE] = 0
                firingCal[Calendar.SECOND] = 0

                if (firingCal.timeInMillis < System.currentTimeMillis()) {
                    firingCal.timeInMillis = firingCal.timeInMillis + AlarmManager.INTERVAL_DAY
                }
            }
            Constant.PM3 -> {
                firingCal[Calendar.HOUR_OF_DAY] = 15
                firingCal[Calendar.MINUTE] = 0
                firingCal[Calendar.SECOND] = 0

                if (firingCal.timeInMillis < System.currentTimeMillis()) {
                    firingCal.timeInMillis = firingCal.timeInMillis + AlarmManager.INTERVAL_DAY
                }
            }
            Constant.PM8 -> {
                firingCal[Calendar.HOUR_OF_DAY] = 20
                firingCal[Calendar.MINUTE] = 0
                firingCal[Calendar.SECOND] = 0

                if (firingCal.timeInMillis < System.currentTimeMillis()) {
                    firingCal.timeInMillis = firingCal.timeInMillis + AlarmManager.INTERVAL_DAY
                }
            }
        }
        // Inexact repeating lets the system batch deliveries, so firing can drift from the set
        // hour; RTC_WAKEUP wakes the device to deliver.
        alarmManager.setInexactRepeating(
            AlarmManager.RTC_WAKEUP,
            firingCal.timeInMillis,
            AlarmManager.INTERVAL_DAY,
            pendingIntent
        )
    }

    private fun cancelAlarms(context: Context, type: String) {
        val intent = Intent(context.applicationContext, AlarmReceiver::class.java)
        intent.action = type
        // Only look up an existing alarm; never create a new PendingIntent here
        var flags = PendingIntent.FLAG_NO_CREATE
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            flags = flags.or(PendingIntent.FLAG_IMMUTABLE)
        }
        val pendingIntent = PendingIntent.getBroadcast(context.applicationContext, 0, intent, flags)
        val alarmManager = context.getSystemService(ALARM_SERVICE) as AlarmManager
        // getBroadcast returns null when no matching PendingIntent exists yet, so there is nothing
        // to cancel.
        if (pendingIntent != null) {
            alarmManager.cancel(pendingIntent)
        }
    }

    /**
     * MultiDex.install runs here, before onCreate, so classes in secondary dex files can load
     * during the rest of startup.
     */
    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        MultiDex.install(this)
    }

    companion object {
        /**
         * Shared flag that blocks both app-open ad paths while it is true; it is read on every
         * call rather than cached.
         */
        var CHECK_INTER_SHOW: Boolean = false
    }
}
