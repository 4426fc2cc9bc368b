/*
 * Sends the user to the developer's listing. It tries a market: link that a store app handles
 * first, and it falls back to the developer's page on the store's web site when no app takes that
 * link.
 */
package com.lorveto.compass.weathermap.base.utils

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri

object CommonUtils {
    /**
     * Both links use this name, so both lead to the same developer.
     */
    private const val DEVELOPER_NAME = "Lorveto"

    /**
     * Opens the developer's page in the store app, or the store's web page when no store app is
     * there.
     */
    fun moreApp(activity: Activity) {
        try {
            activity.startActivity(
                Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:$DEVELOPER_NAME"))
            )
        } catch (e: ActivityNotFoundException) {
            activity.startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/developer?id=$DEVELOPER_NAME")
                )
            )
        }
    }
}
