/*
 * Shows one intro page whose image, title and description depend on the integer stored under
 * POSITION in the fragment arguments, which TabIntroAdapter supplies.
 */
package com.lorveto.compass.weathermap.ui.tutorial.intro

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import com.lorveto.compass.weathermap.R
import com.lorveto.compass.weathermap.base.base_view.BaseFragment
import com.lorveto.compass.weathermap.databinding.FragmentIntroBinding

class IntroFragment : BaseFragment<FragmentIntroBinding>() {

    override fun inflateLayout(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentIntroBinding {
        return FragmentIntroBinding.inflate(inflater, container, false)
    }

    override fun initData() {

    }

    override fun initView() {
        // Missing arguments fall back to 0; 0 gives the first page, and any other value, such as
        // 1, gives the second.
        val position = arguments?.getInt(POSITION) ?: 0
        if (position == 0) {
            binding.bgIntro.setImageResource(R.drawable.bg_intro_01)
            // FIT_XY stretches the background to fill the view without keeping its aspect ratio.
            binding.bgIntro.scaleType = ImageView.ScaleType.FIT_XY
            binding.txtTitle.text = requireContext().getText(R.string.guild_title_01)
            binding.txtDeception.text = requireContext().getText(R.string.guild_deception_01)
        } else {
            binding.bgIntro.setImageResource(R.drawable.bg_intro_02)
            binding.bgIntro.scaleType = ImageView.ScaleType.FIT_XY
            binding.txtTitle.text = requireContext().getText(R.string.guild_title_02)
            binding.txtDeception.text = requireContext().getText(R.string.guild_deception_02)
        }
    }

    override fun initListener() {

    }

    companion object {
        /**
         * Must stay equal to the key TabIntroAdapter writes with, since the adapter uses its own
         * constant holding the same string.
         */
        const val POSITION = "position_intro"
    }


}
