/*
 * Hosts a subclass's view binding inside a bottom sheet dialog and can optionally open that sheet
 * expanded to a fixed share of the screen height. The sheet is sized only when a subclass
 * overrides isExpanded to return true. The height ratio and whether the sheet can be dragged come
 * from expandedOffset and isDraggable. The binding is created in onCreateView, used by initView
 * and then initData, and cleared when the view is destroyed.
 */
package com.lorveto.compass.weathermap.base.base_view

import android.app.Dialog
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.viewbinding.ViewBinding

import com.lorveto.compass.weathermap.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

abstract class BaseBottomSheetDialog<VB : ViewBinding> : BottomSheetDialogFragment() {
    /**
     * Tracks whether this fragment instance has already inflated a binding, so onCreateView reuses
     * it instead of inflating again.
     */
    private var _binding: VB? = null
    /**
     * Holds the same instance as _binding for subclasses; it is null before onCreateView and after
     * onDestroyView, so callers must handle null.
     */
    protected var binding: VB? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // When isExpanded is false, no listener is set and the sheet keeps the theme's default
        // sizing and behavior.
        if (isExpanded()) {
            dialog.setOnShowListener {
                // The sizing is posted to the main looper, so it runs after the show listener
                // returns rather than inside it.
                Handler(Looper.getMainLooper()).post {
                    val bottomDialog = dialog as? BottomSheetDialog


                    val bottomSheet = bottomDialog?.findViewById<FrameLayout>(
                        com.google.android.material.R.id.design_bottom_sheet
                    )

                    // Height is the screen height times the ratio; for example, 2000 px × 0.85
                    // gives 1700 px. The cast truncates the result.
                    bottomSheet?.layoutParams?.height =
                        (resources.displayMetrics.heightPixels * expandedOffset()).toInt()

                    bottomSheet?.let { sheet ->
                        BottomSheetBehavior.from(sheet).apply {
                            // The peek height uses the same value as the layout height, so the
                            // collapsed and expanded heights match.
                            peekHeight =
                                (resources.displayMetrics.heightPixels * expandedOffset()).toInt()
                            state = BottomSheetBehavior.STATE_EXPANDED
                            isDraggable = this@BaseBottomSheetDialog.isDraggable()
                        }
                    }
                }
            }
        }

        return dialog
    }

    override fun getTheme(): Int {
        return R.style.BaseBottomSheetDialog
    }

    protected abstract fun inflateBinding(layoutInflater: LayoutInflater): VB

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // Inflates only on the first call; later calls return the existing root. The binding
        // receives no container.
        if (_binding == null) {
            _binding = inflateBinding(layoutInflater)
            binding = _binding
        }
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initView runs before initData, so initData can rely on views already being set up.
        initView()
        initData()
    }

    protected abstract fun initView()

    protected abstract fun initData()

    override fun onDestroyView() {
        // Both references are cleared before super, so no binding stays reachable once the view is
        // gone.
        _binding = null
        binding = null
        super.onDestroyView()
    }

    open fun isExpanded(): Boolean {
        return false
    }

    open fun expandedOffset(): Float {
        // The default ratio of 0.85 is used only when isExpanded returns true.
        return 0.85f
    }

    open fun isDraggable(): Boolean {
        return true
    }
}
