/*
 * Fills one tutorial page. initView reads the position and, for the image pages, calls setUpView
 * before setting the background, title and text, while page 4 only switches to the character
 * layout.
 */
package com.lorveto.compass.weathermap.ui.tutorial.guild

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.os.bundleOf
import com.lorveto.compass.weathermap.R
import com.lorveto.compass.weathermap.base.base_view.BaseFragment
import com.lorveto.compass.weathermap.base.utils.gone
import com.lorveto.compass.weathermap.base.utils.show
import com.lorveto.compass.weathermap.databinding.FragmentGuildBinding

/**
 * Shows one tutorial page chosen by position. Positions 0 to 3 are image pages with a title and
 * text, and 4 is the explain page. Any other value leaves the layout as inflated. The position is
 * kept in the arguments, so the fragment manager can rebuild the page with the no-argument
 * constructor.
 */
class GuildFragment() :
    BaseFragment<FragmentGuildBinding>() {

    constructor(position: Int) : this() {
        arguments = bundleOf(POSITION to position)
    }

    /**
     * Read from the bundle on each access. requireArguments throws if no arguments were ever set,
     * and a bundle without the key gives 0, which shows the first page.
     */
    val position: Int get() = requireArguments().getInt(POSITION)

    override fun initView() {
        when (position) {
            0 -> {
                setUpView(false)
                binding.bgGuild.setImageResource(R.drawable.bg_guild_01)
                // Only pages 0 and 1 stretch the image to the view's bounds, and pages 2 and 3
                // keep the scale type the layout declares.
                binding.bgGuild.scaleType = ImageView.ScaleType.FIT_XY
                binding.txtTitle.text = requireContext().getText(R.string.guild_title_01)
                binding.txtDeception.text = requireContext().getText(R.string.guild_deception_01)
            }
            1 -> {
                setUpView(false)
                binding.bgGuild.setImageResource(R.drawable.bg_guild_02)
                binding.bgGuild.scaleType = ImageView.ScaleType.FIT_XY
                binding.txtTitle.text = requireContext().getText(R.string.guild_title_02)
                binding.txtDeception.text = requireContext().getText(R.string.guild_deception_02)
            }
            2 -> {
                setUpView(false)
                binding.bgGuild.setImageResource(R.drawable.bg_guild_03)
                binding.txtTitle.text = requireContext().getText(R.string.guild_title_03)
                binding.txtDeception.text = requireContext().getText(R.string.guild_deception_03)
            }
            3 -> {
                setUpView(false)
                binding.bgGuild.setImageResource(R.drawable.bg_guild_04)
                binding.txtTitle.text = requireContext().getText(R.string.guild_title_04)
                binding.txtDeception.text = requireContext().getText(R.string.guild_deception_04)
            }
            4 -> {
                // The explain page sets no image or text and relies on the character layout's own
                // content.
                setUpView(true)
            }
        }
    }

    override fun initData() {

    }

    /**
     * Every call sets all three views in either branch, whatever the inflated defaults are. The
     * explain style hides the image and the explain block and shows the character layout, and the
     * image style does the reverse.
     */
    private fun setUpView(isExplain: Boolean) {
        if (isExplain) {
            binding.bgGuild.gone()
            binding.layoutExplain.gone()
            binding.layoutTutorialCharacter.show()
        } else {
            binding.bgGuild.show()
            binding.layoutExplain.show()
            binding.layoutTutorialCharacter.gone()
        }
    }

    override fun initListener() {
    }

    override fun inflateLayout(inflater: LayoutInflater, container: ViewGroup?): FragmentGuildBinding{
        return FragmentGuildBinding.inflate(inflater, container, false)
    }

    companion object {
        const val POSITION = "position_guild"
    }
}
