/*
 * Builds and posts a reminder notification when a scheduled alarm broadcast arrives, with the
 * candidate texts chosen by the intent action. onReceive fills a list of candidate messages and
 * hands it to createNotification, which picks one at random. If the pick is the "Compass Weather"
 * marker, callApi fetches current weather for the saved coordinates and that text is shown. If no
 * weather text comes back, a random static message is shown instead. The AM6 list is the one that
 * includes the marker, and TodayNotification.showNotify receives the chosen text with the type
 * passed through unchanged.
 */
package com.lorveto.compass.weathermap.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.lorveto.compass.weathermap.R
import com.lorveto.compass.weathermap.base.utils.Constant
import com.lorveto.compass.weathermap.base.utils.SharePreferenceUtils
import com.lorveto.compass.weathermap.base.utils.upperFirstCase
import com.lorveto.compass.weathermap.network.RetrofitClientWE
import com.lorveto.compass.weathermap.network.model.current.ServiceDataCurrent
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.util.Collections
import java.util.Locale

class AlarmReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        // Broadcasts without an action are ignored, because the action is what selects the message
        // set.
        if (intent == null || intent.action == null) {
            return
        }
        // Default list used for AM6: the marker plus three static strings; a null context yields
        // empty strings rather than skipping the notification.
        val listNotificationContent: MutableList<String> = ArrayList()
        listNotificationContent.add("Compass Weather")
        listNotificationContent.add(context?.resources?.getString(R.string.notification_content_2) ?: "")
        listNotificationContent.add(context?.resources?.getString(R.string.notification_content_3) ?: "")
        listNotificationContent.add(context?.resources?.getString(R.string.notification_content_4) ?: "")
        when (intent.action) {
            Constant.AM6 -> createNotification(context, listNotificationContent, Constant.NOTI_1)
            Constant.PM8 -> {
                // PM8 replaces the default list with three other strings, so its list has no
                // marker.
                listNotificationContent.clear()
                listNotificationContent.add(context?.resources?.getString(R.string.notification_content_5) ?: "")
                listNotificationContent.add(context?.resources?.getString(R.string.notification_content_6) ?: "")
                listNotificationContent.add(context?.resources?.getString(R.string.notification_content_7) ?: "")
                createNotification(context, listNotificationContent, Constant.NOTI_1)
            }
            Constant.PM3 -> {
                // PM3 keeps a single candidate, so its text is fixed, and it is posted with type
                // NOTI_2.
                listNotificationContent.clear()
                listNotificationContent.add(context?.resources?.getString(R.string.notification_content_8) ?: "")
                createNotification(context, listNotificationContent, Constant.NOTI_2)
            }
        }
    }

    fun createNotification(context: Context?, listNotificationContent: List<String>, type: String) {
        // toMutableList gives getContentRandom its own copy, so the shuffle does not reorder the
        // caller's list.
        val content = getContentRandom(listNotificationContent.toMutableList())
        // The marker string means show live weather rather than a static message.
        if (content != "Compass Weather") {
            val title = context?.resources?.getString(R.string.app_name)
            TodayNotification.showNotify(
                context,
                title,
                content,
                type
            )
        } else {
            // The lambda runs later, from the network callback, after createNotification has
            // already returned.
            callApi(context, { result: String? ->
                // Without weather data, fall back to the remaining static contents
                val remainingContent = listNotificationContent.filter { it != "Compass Weather" }

                if (result != null) {
                    TodayNotification.showNotify(context, context?.resources?.getString(R.string.app_name), result, type)
                } else {
                    // With the marker filtered out, the retry can only pick a static message, so
                    // no second weather request is made.
                    createNotification(context, remainingContent, type)
                }
            })
        }
    }

    /**
     * Produces "temperature\ndescription" for the last saved latitude and longitude; onDone gets
     * null when the body is missing or the request fails.
     */
    private fun callApi(context: Context?, onDone: (result: String?) -> Unit) {
        var contentWeather = ""
        context?.let {

            val latitude = SharePreferenceUtils.getLatOld(it)
            val longitude = SharePreferenceUtils.getLongOld(it)
            val apiInterface = RetrofitClientWE.apiInterface
            // The device's language code is sent with the request.
            val lang = Locale.getDefault().language

            val result =
                apiInterface.getWeatherCurrent(latitude, longitude, Constant.API_WA_KEY, lang)

            result.enqueue(object : Callback<ServiceDataCurrent> {
                override fun onResponse(
                    call: Call<ServiceDataCurrent>,
                    response: Response<ServiceDataCurrent>
                ) {
                    val weatherDataCurrent = response.body()
                    if (weatherDataCurrent != null) {
                        ServiceDataCurrent.hourlyFromAPI(weatherDataCurrent)

                        weatherDataCurrent.main?.let { main ->
                            // Temperature arrives in Kelvin
                            val temp: Int? = main.temp?.minus(273)?.toInt()
                            if (temp != null) {
                                if (SharePreferenceUtils.isUnitDoF(it)) {
                                    // The conversion starts from the truncated Celsius value: 22 ×
                                    // 1.8 + 32 = 71.6, which becomes "71°F".
                                    contentWeather += (temp.times(1.8).plus(32)).toInt().toString() + "°F"
                                } else {
                                    contentWeather += temp.toString() + "°C"
                                }
                            }
                        }

                        // The newline is added even when no temperature was found, so the text can
                        // then begin with a line break.
                        contentWeather += "\n"
                        // Uses only the first weather entry's description, capitalised, or nothing
                        // if the list is empty.
                        contentWeather += weatherDataCurrent.weather?.getOrNull(0)?.description?.upperFirstCase() ?: ""
                        onDone(contentWeather)
                    } else {
                        onDone(null)
                    }
                }

                override fun onFailure(call: Call<ServiceDataCurrent>, t: Throwable) {
                    onDone(null)
                }
            })
        }
    }

    /**
     * Shuffles the given list in place eleven times (0..10 is inclusive) and returns whatever ends
     * up first.
     */
    private fun getContentRandom(listNotificationContent: MutableList<String>): String {
        for (i in 0..10) {
            Collections.shuffle(listNotificationContent)
        }
        return listNotificationContent.get(0)
    }
}
