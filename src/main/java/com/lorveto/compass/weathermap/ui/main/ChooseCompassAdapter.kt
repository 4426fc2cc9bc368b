/*
 * Binds a mixed list of compass choices into grid cells. Int items are drawable resource ids set
 * directly on the image, and CompassAPI items are fetched by Picasso from their source into the
 * same view.
 */
package com.lorveto.compass.weathermap.ui.main

import android.view.LayoutInflater
import android.view.ViewGroup
import com.lorveto.compass.weathermap.R
import com.lorveto.compass.weathermap.base.base_view.BaseAdapterRecyclerView
import com.lorveto.compass.weathermap.base.utils.SharePreferenceUtils
import com.lorveto.compass.weathermap.base.utils.show
import com.lorveto.compass.weathermap.databinding.LayoutItemCompassBinding
import com.lorveto.compass.weathermap.network.model.compass.CompassAPI
import com.squareup.picasso.Picasso

class ChooseCompassAdapter : BaseAdapterRecyclerView<Any, LayoutItemCompassBinding>() {
    override fun inflateBinding(inflater: LayoutInflater, parent: ViewGroup): LayoutItemCompassBinding {
        return LayoutItemCompassBinding.inflate(inflater, parent, false)
    }

    /**
     * Every row first gets the grey rounded background and a visible image. An item of any other
     * type leaves the recycled view's previous image in place.
     */
    override fun bindData(binding: LayoutItemCompassBinding, item: Any, position: Int) {
        binding.apply {
            SharePreferenceUtils.isBought(root.context)
            binding.layoutItemCompass.setBackgroundResource(R.drawable.bg_round_grey)
            binding.compass.show()
            // Local items are drawable ids, remote ones are loaded from their source
            when (item) {
                is Int -> {
                    // A remote load still pending for this recycled row would replace the image.
                    Picasso.get().cancelRequest(binding.compass)
                    binding.compass.setImageResource(item)
                }
                is CompassAPI -> {
                    // Picasso ties the request to this view, so rebinding the row to another item
                    // replaces this load.
                    Picasso.get().load(item.source).into(binding.compass)
                }
            }
        }
    }
}
