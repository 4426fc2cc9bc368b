/*
 * Builds and posts a notification whose tap opens SplashActivity. The type string sets both the
 * pending intent's request code and the notification id.
 */
package com.lorveto.compass.weathermap.receiver

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.lorveto.compass.weathermap.R
import com.lorveto.compass.weathermap.base.utils.Constant
import com.lorveto.compass.weathermap.ui.splash.SplashActivity

object TodayNotification {
    /**
     * Posts on the channel that MyApplication creates. Each type has its own notification id, so a
     * new one of a type replaces the last one of that type; a tap opens the app.
     */
    fun showNotify(context: Context?, title: String?, content: String, type: String) {
        // Without a context nothing can be built, so the call does nothing.
        if (context == null) return
        val intent = Intent(context, SplashActivity::class.java).apply {
            // The splash starts in a fresh task, replacing any screens the app had open.
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        }
        val pendingIntent = PendingIntent.getActivity(
            context, type.hashCode(), intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        val notification = NotificationCompat.Builder(context, Constant.CHANNEL_NOTIFY_ID)
            .setSmallIcon(R.mipmap.ic_launcher)
            .setContentTitle(title)
            .setContentText(content)
            .setStyle(NotificationCompat.BigTextStyle().bigText(content))
            .setContentIntent(pendingIntent)
            .setAutoCancel(true)
            .build()
        NotificationManagerCompat.from(context).notify(type.hashCode(), notification)
    }
}
