/*
 * Shows hourly forecast entries as item_weather_main rows, each with an hour label, a temperature
 * and an icon, and passes row taps to an optional callback. The callback is set through
 * setOnClickItemWeather and kept until it is replaced. Calling that setter with no argument clears
 * it. setListData replaces the whole list and redraws. getItemCount caps the display at nine rows,
 * while listSize reports the real size.
 */
package com.lorveto.compass.weathermap.ui.weather.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.lorveto.compass.weathermap.R
import com.lorveto.compass.weathermap.base.utils.DataUtils
import com.lorveto.compass.weathermap.base.utils.setOnSafeClick
import com.lorveto.compass.weathermap.base.utils.show
import com.lorveto.compass.weathermap.base.utils.WeatherHelper
import com.lorveto.compass.weathermap.network.db.WeatherHourlyEntity

import java.util.ArrayList

class WeatherMainAdapter(var context: Context, private var listData: ArrayList<WeatherHourlyEntity>) :
    RecyclerView.Adapter<WeatherMainAdapter.ViewHolder>() {

    /**
     * This is null until it is set, so taps on rows do nothing until then.
     */
    private var onClickItemWeather: ((position: Int, listItem: WeatherHourlyEntity) -> Unit)? = null
    fun setOnClickItemWeather(onClickItemWeather: ((position: Int, listItem: WeatherHourlyEntity) -> Unit)? = null) {
        this.onClickItemWeather = onClickItemWeather
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(viewGroup.context).inflate(R.layout.item_weather_main, viewGroup, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(viewHolder: ViewHolder, position: Int) {
        viewHolder.apply {
            val data = this@WeatherMainAdapter.listData[position]
            txtHour.isSelected = true
            // The now label depends on the entity id being 0, not on the row position. All other
            // rows format their dt as a time, or 0 if dt is missing.
            if (data.id == 0) {
                txtHour.text = context.getString(R.string.now)
            } else {
                txtHour.text = DataUtils.getTime(context, data.dt ?: 0)
            }
            txtTemp.show()
            // Missing temperature falls back to 273.0 (Kelvin)
            DataUtils.setTempWithoutDegree(txtTemp, data.temp ?: 273.0)
            imgIcon.setImageResource(WeatherHelper.getIconWeather(context, data.icon ?: "",data.dt?:0))
            // The click lambda captures this bind's position and entity. After setListData, the
            // full rebind refreshes both.
            itemView.setOnSafeClick {
                onClickItemWeather?.invoke(position,data)
            }

        }
    }

    fun setListData(arr: ArrayList<WeatherHourlyEntity>) {
        this.listData = arr
        // The list is kept by reference, and every visible row is bound again.
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        // The row count is capped at nine. For example, 24 hourly entries produce 9 rows.
        return if (listData.size <= 9) listData.size else 9
    }

    fun listSize(): Int {
        // This is the uncapped count, which can be larger than the nine rows shown.
        return listData.size
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var txtHour: TextView = view.findViewById(R.id.txtHour)
        var imgIcon: ImageView = view.findViewById(R.id.imgIcon)
        var txtTemp: TextView = view.findViewById(R.id.txtTemp)
    }
}
