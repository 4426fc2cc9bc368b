/*
 * Bottom sheet that lets the user pick a compass image from a three-column grid fed by the
 * DataUtils lists. initView sets up the grid and colours, initData fills the adapter and wires the
 * listeners, and callers learn the outcome through the two public callbacks. When no remote list
 * is cached, the local list is shown at once and is replaced when the remote load finishes.
 */
package com.lorveto.compass.weathermap.ui.main

import android.view.LayoutInflater
import androidx.core.content.ContextCompat
import com.lorveto.compass.weathermap.R
import com.lorveto.compass.weathermap.base.base_view.BaseBottomSheetDialog
import com.lorveto.compass.weathermap.base.utils.DataUtils
import com.lorveto.compass.weathermap.base.utils.gone
import com.lorveto.compass.weathermap.base.utils.setGridManager
import com.lorveto.compass.weathermap.base.utils.setOnSafeClick
import com.lorveto.compass.weathermap.base.utils.show
import com.lorveto.compass.weathermap.databinding.ChooseCompassBottomsheetBinding

/**
 * True selects the white background with blue title text. False, the default, selects the other
 * background with white text.
 */
class ChooseCompassBottomSheet(
    private val isBackGroundWhite: Boolean = false
) : BaseBottomSheetDialog<ChooseCompassBottomsheetBinding>() {

    private val adapter by lazy {
        ChooseCompassAdapter()
    }

    var onClickItem:((Int, Any) -> Unit)? = null
    var onClickClose: (() -> Unit)? = null

    override fun initView() {
        binding?.rcvCompass?.setGridManager(requireContext(), 3, adapter)
        setBackGroundAndColorTitle()
    }

    override fun initData() {
        refreshData()
        initListener()
    }

    private fun initListener() {
        // Null items are ignored. Because onDestroyView calls onClickClose, choosing an item
        // reports onClickItem (position first, then item) and then onClickClose.
        adapter.setOnClickItem { item, position ->
            item?.let {
                onClickItem?.invoke(position, it)
                dismiss()
            }
        }

        // onClickClose is reported once, by onDestroyView when the sheet is dismissed.
        binding?.btnClose?.setOnSafeClick {
            dismiss()
        }
    }

    override fun inflateBinding(layoutInflater: LayoutInflater): ChooseCompassBottomsheetBinding {
        return ChooseCompassBottomsheetBinding.inflate(layoutInflater)
    }

    private fun setBackGroundAndColorTitle() {
        val res = if (isBackGroundWhite) {
            Pair(R.drawable.bg_round_choose_compass_dialog_white, R.color.blue_text)
        } else {
            Pair(R.drawable.bg_round_choose_compass_dialog, R.color.white)
        }
        binding?.layoutRoot?.setBackgroundResource(res.first)
        binding?.tvTitle?.setTextColor(
            ContextCompat.getColor(
                requireContext(),
                res.second
            )
        )
    }

    /**
     * This also runs when the host destroys the view without a dismiss call, such as on a
     * configuration change, so onClickClose fires then too.
     */
    override fun onDestroyView() {
        onClickClose?.invoke()
        super.onDestroyView()
    }

    fun refreshData() {
        if (DataUtils.listCompassAPI.size != 0) {
            adapter.setDataList(DataUtils.listCompassAPI)
            return
        }
        // Show local compasses while the remote list is loading
        adapter.setDataList(DataUtils.listCompassLocal)
        binding?.loadingCompass?.show()
        // The callback uses binding?, so if the view is gone by then only the adapter is updated.
        // The adapter receives listCompassAPI even if it came back empty.
        DataUtils.callDataImageCompass {
            binding?.loadingCompass?.gone()
            adapter.setDataList(DataUtils.listCompassAPI)
        }
    }
}
