/*
 * Shows a daily forecast for one location: the screen starts in a loading state, and each location
 * change from the base class stores the coordinates and address, then asks the weather service for
 * the daily list. A successful response is turned into entities and passed to showDataWE, which
 * fills the current-day card and the list adapter, while request failures and lack of network
 * switch to a retry layout. showView alone toggles between the loading, data and retry layouts.
 * Leaving the screen goes through showInter, which shows an interstitial on every second exit,
 * skipping it within three seconds of the last recorded show.
 */
package com.lorveto.compass.weathermap.ui.weather

import android.content.Context
import android.location.Location
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import com.lorveto.compass.ads_util.AdsSdk
import com.lorveto.compass.ads_util.MaxUtils
import com.lorveto.compass.weathermap.MyApplication
import com.lorveto.compass.weathermap.R
import com.lorveto.compass.weathermap.base.base_view.BaseActivity
import com.lorveto.compass.weathermap.base.utils.Constant
import com.lorveto.compass.weathermap.base.utils.DataUtils
import com.lorveto.compass.weathermap.base.utils.SharePreferenceUtils
import com.lorveto.compass.weathermap.base.utils.gone
import com.lorveto.compass.weathermap.base.utils.hide
import com.lorveto.compass.weathermap.base.utils.setOnSafeClick
import com.lorveto.compass.weathermap.base.utils.show
import com.lorveto.compass.weathermap.base.utils.upperFirstCase
import com.lorveto.compass.weathermap.base.utils.WeatherHelper
import com.lorveto.compass.weathermap.databinding.ActivityWeatherBinding
import com.lorveto.compass.weathermap.network.RetrofitClientWE
import com.lorveto.compass.weathermap.network.db.WeatherDailyEntity
import com.lorveto.compass.weathermap.network.model.daily.ServiceDataDaily
import com.lorveto.compass.weathermap.tracking.Define
import com.lorveto.compass.weathermap.tracking.TrackingUtils
import com.lorveto.compass.weathermap.ui.weather.adapter.WeatherAdapter
import java.util.Locale
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class WeatherActivity : BaseActivity<ActivityWeatherBinding>() {
    /**
     * Created in initView over listDaily; showDataWE later hands it each new list through
     * setListData.
     */
    var adapter: WeatherAdapter? = null
    var listDaily = arrayListOf<WeatherDailyEntity>()
    /**
     * Default coordinates used by callData until onChangeLocation supplies the device location, so
     * a retry before any location update requests these.
     */
    var lat = Constant.locationNewYork.latitude
    var long = Constant.locationNewYork.longitude
    var featureName = ""
    private val adsSdk = AdsSdk()
    override fun inflateViewBinding(layoutInflater: LayoutInflater): ActivityWeatherBinding =
        ActivityWeatherBinding.inflate(layoutInflater)

    override fun isRequestPermission(): Boolean = false

    /**
     * Enters the loading state first so neither the weather card nor the retry layout shows before
     * callData resolves; the default background is chosen by dark mode and loaded through a "res"
     * scheme URI built from the drawable id.
     */
    override fun initView() {
        showView(Constant.LOADING)
        adapter = WeatherAdapter(this, listDaily)
        binding.rcyWeather.adapter = adapter
        if (DataUtils.isDarkMode()) {
            val imageUri = Uri.Builder()
                .scheme("res")
                .path((R.drawable.bg_night_default).toString())
                .build()
            binding.layoutWeather.imgBackground.setImageURI(imageUri)
        } else {
            val imageUri = Uri.Builder()
                .scheme("res")
                .path((R.drawable.bg_day_default).toString())
                .build()
            binding.layoutWeather.imgBackground.setImageURI(imageUri)
        }
    }

    // A failed request and no network both show the retry layout, loaded data the weather, and
    // anything else the loading state.
    private fun showView(type: Int) {
        when (type) {
            Constant.CALL_FAIL, Constant.NO_INTERNET -> {
                binding.layoutWeather.ctlRoot.hide()
                binding.rcyWeather.hide()
                binding.txtTitle.hide()
                binding.imgBgWeather.hide()
                binding.layoutNoWifi.ctlRoot.show()
                binding.prgLoad.hide()
            }

            Constant.CALL_OK -> {
                binding.layoutWeather.ctlRoot.show()
                binding.rcyWeather.show()
                binding.txtTitle.show()
                binding.imgBgWeather.show()
                binding.layoutNoWifi.ctlRoot.hide()
                binding.prgLoad.hide()
            }

            else -> {
                binding.layoutWeather.ctlRoot.hide()
                binding.rcyWeather.hide()
                binding.txtTitle.hide()
                binding.imgBgWeather.hide()
                binding.layoutNoWifi.ctlRoot.hide()
                binding.prgLoad.show()
            }
        }
    }

    override fun initData() {
        // The date text is marked selected, which a TextView needs for marquee scrolling if its
        // layout enables it.
        binding.layoutWeather.txtDay.text = DataUtils.formatDateNotYear(this)
        binding.layoutWeather.txtDay.isSelected = true
    }

    private fun initWithBought() {
        // Runs on every resume, so a purchase made elsewhere hides the banner the next time this
        // screen returns; otherwise the interstitial is prepared and the banner is loaded again.
        if (SharePreferenceUtils.isBought(this)) {
            binding.layoutBanner.gone()
        } else {
            binding.layoutBanner.show()
            adsSdk.initInterAds(this)
            adsSdk.initAndShowBanner(binding.banner)
        }
    }

    /**
     * The new coordinates are stored before callData so the request uses them; they and the
     * address are then saved as the last known location.
     */
    override fun onChangeLocation(location: Location, nameAddress: String?) {
        super.onChangeLocation(location, nameAddress)
        lat = location.latitude
        long = location.longitude
        binding.layoutWeather.txtLocation.text = nameAddress
        callData(this)
        SharePreferenceUtils.setLatOld(this, location.latitude)
        SharePreferenceUtils.setLongOld(this, location.longitude)
        SharePreferenceUtils.setAddressOld(this, nameAddress)
    }

    /**
     * A non-empty list fills the card from its first entry only, with null temperatures and wind
     * speed shown as 0.0, while the adapter receives the whole list.
     */
    fun showDataWE(it: ArrayList<WeatherDailyEntity>) {
        if (it.size == 0) {
            showView(Constant.LOADING)
            callData(this)
        } else {
            showView(Constant.CALL_OK)
            DataUtils.setTemp(binding.layoutWeather.txtTemp01, it[0].temp_min ?: 0.0)
            DataUtils.setTempWithoutDegree(binding.layoutWeather.txtTemp02, it[0].temp_max ?: 0.0)
            DataUtils.setWindSpeed(binding.layoutWeather.txtWind, it[0].wind_speed ?: 0.0)
            binding.layoutWeather.txtDeception.text =
                it[0].weather_description?.upperFirstCase()
            binding.layoutWeather.txtHumidity.text = "${it[0].humidity}%"
            // A background key passed in the launching intent picks both background and icon;
            // without it, the first day's icon code decides, with an empty string when that code
            // is null.
            val bundle = intent.extras
            bundle?.getString(Constant.BG_WEATHER)?.let {
                val imageUri = Uri.Builder()
                    .scheme("res")
                    .path(WeatherHelper.getBackgroundWeather(this, it).toString())
                    .build()
                binding.layoutWeather.imgBackground.setImageURI(imageUri)
                binding.layoutWeather.imgIcon.setImageResource(
                    WeatherHelper.getIconWeatherNoDT(this, it)
                )
            } ?: run {
                val imageUri = Uri.Builder()
                    .scheme("res")
                    .path(WeatherHelper.getBackgroundWeatherFor7Day(this, it[0].weather_icon ?: "").toString())
                    .build()
                binding.layoutWeather.imgIcon.setImageResource(
                    WeatherHelper.getIconWeatherNoDT(
                        this,
                        it[0].weather_icon ?: ""
                    )
                )
                binding.layoutWeather.imgBackground.setImageURI(imageUri)
            }
            adapter?.setListData(it)
        }
    }

    override fun initListener() {
        // The loading state is shown before the request so the retry layout disappears while it
        // runs.
        binding.layoutNoWifi.txtRetry.setOnSafeClick {
            TrackingUtils.trackingEventScreen(Define.WE_CLICK_RETRY)
            showView(Constant.LOADING)
            callData(this)
        }
        binding.back.setOnSafeClick {
            TrackingUtils.trackingEventScreen(Define.WE_CLICK_BACK_TO_HOME)
            showInter {
                finish()
            }
        }
    }

    /**
     * Without network, the no-internet layout is posted 300 ms later on the main thread and no
     * request is made; otherwise the response is routed to showDataWE or to the failure layout.
     */
    private fun callData(context: Context) {
        if (!isNetworkAvailable()) {
            Handler(Looper.getMainLooper()).postDelayed({ showView(Constant.NO_INTERNET) }, 300)
            return
        }
        // Requests Constant.CNT_DAILY_GET days for the current lat and long, with descriptions in
        // the device's default language.
        RetrofitClientWE.apiInterface.getWeatherDaily(
            lat, long, Constant.CNT_DAILY_GET, "YOUR_OPENWEATHERMAP_API_KEY",
            Locale.getDefault().language
        ).enqueue(object : Callback<ServiceDataDaily> {
            override fun onResponse(
                call: Call<ServiceDataDaily>,
                response: Response<ServiceDataDaily>
            ) {
                val body = response.body()
                // A response with no body, no city or no list, such as an error status, is shown
                // as a failed request.
                if (body != null && body.city != null) {
                    val cityId = body.city?.id!!
                    val list = body.list
                    if (list != null) {
                        val listData = arrayListOf<WeatherDailyEntity>()
                        list.forEachIndexed { index, data ->
                            val idAdd = (cityId * 100) + index
                            listData.add(
                                WeatherDailyEntity.fromDailyAPI(idAdd, cityId, data)
                            )

                        }
                        showDataWE(listData)
                    } else {
                        showView(Constant.CALL_FAIL)
                    }
                } else {
                    showView(Constant.CALL_FAIL)
                }
            }

            // Network errors and unparsable responses land here and show the same retry layout as
            // an empty body.
            override fun onFailure(call: Call<ServiceDataDaily>, t: Throwable) {
                showView(Constant.CALL_FAIL)
            }
        })
    }

    /**
     * Counts exits in a shared counter: the first call runs the action directly, the second resets
     * the counter and tries an interstitial. If one was last recorded, for example, 2000 ms ago,
     * the action runs without an ad; otherwise the first callback runs the action and records the
     * time, and the second callback resets MyApplication.CHECK_INTER_SHOW.
     */
    private fun showInter(action: () -> Unit) {
        MaxUtils.countBackWeatherToHome++
        if (MaxUtils.countBackWeatherToHome >= 2) {
            MaxUtils.countBackWeatherToHome = 0

            if ((System.currentTimeMillis() - MaxUtils.lastTimeShowInterInWeather) < 3000L && MaxUtils.lastTimeShowInterInWeather != 0L
            ) {
                action.invoke()
            } else {
                AdsSdk().showInterAds(
                    this,
                    {
                        action.invoke()
                        MaxUtils.lastTimeShowInterInWeather = System.currentTimeMillis()
                    },
                    {
                        MyApplication.CHECK_INTER_SHOW = false

                    }
                )
            }
        } else {
            action.invoke()
        }
    }

    /**
     * The system back press uses the same gating as the back button, so both advance the same
     * counter.
     */
    override fun onBackPressed() {
        showInter {
            finish()
        }
    }

    /**
     * Re-checks the purchase state and ad setup each time the screen becomes visible.
     */
    override fun onResume() {
        super.onResume()
        initWithBought()
    }

}
