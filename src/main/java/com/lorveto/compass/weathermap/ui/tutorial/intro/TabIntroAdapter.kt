/*
 * Feeds the intro pager a new IntroFragment per page, with the page index in the fragment's
 * arguments; the page count is fixed by the constructor.
 */
package com.lorveto.compass.weathermap.ui.tutorial.intro

import android.content.Context
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

class TabIntroAdapter(
    private val myContext: Context,
    fm: FragmentManager,
    private var totalTabs: Int
) : FragmentPagerAdapter(fm) {

    override fun getItem(position: Int): Fragment {
        when (position) {
            0 -> {
                return IntroFragment().apply {
                    arguments = Bundle().apply {
                        // POSITION here resolves to this adapter's constant, which holds the same
                        // key IntroFragment reads.
                        putInt(POSITION, 0)
                    }
                }
            }
            else -> {
                // Every page other than 0 passes its own index; IntroFragment treats any nonzero
                // index as the second page.
                return IntroFragment().apply {
                    arguments = Bundle().apply {
                        putInt(POSITION, position)
                    }
                }
            }
        }

    }

    companion object {
        const val POSITION = "position_intro"
    }

    override fun getCount(): Int {
        // The activity passes its tab count, 2, so getItem is asked only for 0 and 1.
        return totalTabs
    }

}
