/*
 * Shows a rating layout inside an AlertDialog and reports the user's choice through the callbacks
 * given to show. Both lazy values are built at construction, because init touches the dialog, so
 * the no-title feature is requested before the dialog is first shown. Each show call rebinds the
 * buttons, so the latest callbacks win.
 */
package com.lorveto.compass.weathermap.ui.dialog

import android.content.Context
import android.view.LayoutInflater
import android.view.Window
import androidx.appcompat.app.AlertDialog
import com.lorveto.compass.weathermap.R
import com.lorveto.compass.weathermap.base.utils.setOnSafeClick
import com.lorveto.compass.weathermap.databinding.DialogAlertRateAppBinding

class RateAppDialog (
    val context: Context
) {
    private val binding by lazy {
        DialogAlertRateAppBinding.inflate(LayoutInflater.from(context))
    }

    private val dialog by lazy {
        AlertDialog.Builder(context, R.style.dialog_transparent_width)
            .setView(binding.root)
            .create()
    }

    init {
        dialog.window?.requestFeature(Window.FEATURE_NO_TITLE)
    }

    fun isShowing() = dialog.isShowing
    fun hide() {
        dialog.dismiss()
    }

    /**
     * A null cancelAble makes the dialog non-cancelable. Like passes true to onClickSubmit,
     * dislike calls onClickClose, and each button then dismisses the dialog.
     */
    fun show(cancelAble: Boolean? = true, onClickSubmit:((Boolean) -> Unit)? = null, onClickClose: ( () -> Unit)? = null) {
        binding.btnLike.setOnSafeClick {
            onClickSubmit?.invoke(true)
            dialog.dismiss()
        }

        binding.btnDislike.setOnSafeClick {
            onClickClose?.invoke()
            dialog.dismiss()
        }

        binding.btnClose.setOnSafeClick {
            onClickClose?.invoke()
            dialog.dismiss()
        }

        // Replaces the safe-click listener set just above: closing only dismisses
        binding.btnClose.setOnClickListener {
            dialog.dismiss()
        }
        dialog.setCancelable(cancelAble ?: false)

        if (dialog.isShowing.not()){
            dialog.show()
        }
    }
}
