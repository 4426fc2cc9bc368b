/*
 * Shows daily forecast entries as item_weather rows in a RecyclerView, each with a day label, min
 * and max temperatures, a description and an icon. The adapter keeps one list reference in
 * listData. setListData swaps that list and redraws every row. getItemCount shows no more than the
 * first eight entries, while listSize gives the full count. The first row is always labelled as
 * today.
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
import com.lorveto.compass.weathermap.base.utils.upperFirstCase
import com.lorveto.compass.weathermap.base.utils.WeatherHelper
import com.lorveto.compass.weathermap.network.db.WeatherDailyEntity

import java.util.ArrayList

class WeatherAdapter(var context: Context, private var listData: ArrayList<WeatherDailyEntity>) :
    RecyclerView.Adapter<WeatherAdapter.ViewHolder>() {

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(viewGroup.context).inflate(R.layout.item_weather, viewGroup, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(viewHolder: ViewHolder, position: Int) {
        viewHolder.apply {
            val data = listData[position]
            // Missing temperatures fall back to 273.0 (Kelvin)
            DataUtils.setTempWithoutDegree(this.txtTemp01, data.temp_min ?: 273.0)
            // Only position 0 gets the today string, whatever its dt. Every other row gets a
            // weekday name derived from dt, with a missing dt passed as 0.
            if (position == 0) {
                txtDay.text = context.getString(R.string.today)
            } else {
                txtDay.text = DataUtils.getDayFromDt(data.dt ?: 0)?.upperFirstCase()
            }
            DataUtils.setTempWithoutDegree(this.txtTemp02, data.temp_max ?: 273.0)
            // Selecting a TextView lets it scroll its text as a marquee, but only when the layout
            // sets that ellipsize mode.
            txtDeception.isSelected = true
            txtDeception.text = data.weather_description?.upperFirstCase()
            // A missing icon code is passed as an empty string, and a missing dt as 0.
            imageIcon.setImageResource(
                WeatherHelper.getIconWeather(
                    context,
                    data.weather_icon ?: "",
                    data.dt ?: 0
                )
            )
        }
    }

    fun setListData(arr: ArrayList<WeatherDailyEntity>) {
        // The passed list is stored as is, not copied, and notifyDataSetChanged rebinds every
        // visible row.
        this.listData = arr
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        // The row count is capped at eight. For example, 10 entries show 8 rows, and 5 entries
        // show 5.
        return if (listData.size <= 8) listData.size else 8
    }

    /**
     * This is the uncapped size, so callers can see how many entries exist beyond the eight
     * displayed.
     */
    fun listSize(): Int {
        return listData.size
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var txtDay: TextView = view.findViewById(R.id.txtDay)
        var txtDeception: TextView = view.findViewById(R.id.txtDeception)
        var txtTemp01: TextView = view.findViewById(R.id.txtTemp01)
        var txtTemp02: TextView = view.findViewById(R.id.txtTemp02)
        var imageIcon: ImageView = view.findViewById(R.id.imageIcon)
    }


}
