/*
 * Extension helpers for Android UI work: showing and hiding the soft keyboard, switching
 * visibility with or without slide animations, throttling clicks, attaching RecyclerView layout
 * managers, starting activities, adding fragments and opening a rating dialog. Clicks are
 * throttled in two ways: disableView blocks one view for a while, and clickSafe uses the top-level
 * isAvailableClick flag, which it clears and handleAvailableClick restores on the main thread. The
 * openActivity overloads all pass through the Bundle variant.
 */
package com.lorveto.compass.weathermap.base.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.animation.AnimationUtils
import android.view.inputmethod.InputMethodManager
import androidx.annotation.IdRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lorveto.compass.weathermap.R
import com.lorveto.compass.weathermap.ui.dialog.RateAppDialog

fun Fragment.hideKeyboard() {
    // Does nothing when the fragment has no view or is not attached to an activity, because both
    // lookups are null-safe.
    view?.let { activity?.hideKeyboard(it) }
}

fun Activity.hideKeyboard() {
    // Uses the focused view, or a new View built from this activity when nothing has focus.
    hideKeyboard(currentFocus ?: View(this))
}

fun Context.hideKeyboard(view: View) {
    val inputMethodManager = getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
    // Passes flags 0, while View.hideKeyboard passes HIDE_NOT_ALWAYS, so the two can act
    // differently when the keyboard was opened explicitly.
    inputMethodManager.hideSoftInputFromWindow(view.windowToken, 0)
}

fun View.showKeyboard() {
    val inputMethodManager = context.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
    inputMethodManager.showSoftInput(this, InputMethodManager.SHOW_IMPLICIT)
}

fun View.hideKeyboard() {
    val inputMethodManager = context.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
    inputMethodManager.hideSoftInputFromWindow(this.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
}

fun View.disableView() {
    // Blocks clicks for 500 ms. Calling it again inside that window queues a second re-enable, and
    // whichever post runs first turns clicks back on.
    isClickable = false
    postDelayed({ isClickable = true }, 500L)
}

fun View.setOnSafeClick(
    onSafeClickListener: (View) -> Unit
) {
    setOnClickListener(SafeClickListener {
        onSafeClickListener(it)
    })
}

fun View.hide() {
    // INVISIBLE keeps the view's layout space, while gone() gives that space up.
    visibility = View.INVISIBLE
}

fun View.show() {
    visibility = View.VISIBLE
}

fun View.gone() {
    visibility = View.GONE
}

fun View.visibleByCondition(isShow: Boolean) {
    // A false value uses GONE rather than INVISIBLE, so the surrounding layout closes the gap.
    if (isShow) show() else gone()
}

fun RecyclerView.setGridManager(
    mContext: Context, spanCount: Int, adapter: RecyclerView.Adapter<*>, orientation: Int = RecyclerView.VERTICAL
) {
    val layoutManager = GridLayoutManager(mContext, spanCount)
    // With the default VERTICAL orientation, spanCount counts columns; with HORIZONTAL it counts
    // rows.
    layoutManager.orientation = orientation
    this.layoutManager = layoutManager
    this.adapter = adapter

}

fun RecyclerView.setLinearLayoutManager(
    context: Context, adapter: RecyclerView.Adapter<*>, orientation: Int = RecyclerView.VERTICAL
) {
    val layoutManager = LinearLayoutManager(context)
    layoutManager.orientation = orientation
    this.layoutManager = layoutManager
    this.adapter = adapter
}

/**
 * The other overloads delegate here. A null bundle starts the activity with no extras.
 */
fun Context.openActivity(pClass: Class<out Activity?>, bundle: Bundle?) {
    val intent = Intent(this, pClass)
    if (bundle != null) {
        intent.putExtras(bundle)
    }
    startActivity(intent)
}

fun Context.openActivity(pClass: Class<out Activity?>, isFinish: Boolean = false) {
    openActivity(pClass, null)
    // The activity is started first and then finished. A true isFinish needs the receiver to be an
    // Activity, or the cast throws after the new activity has already launched.
    if (isFinish) {
        (this as Activity).finish()
    }
}

fun Context.openActivity(pClass: Class<out Activity?>, isFinish: Boolean = false, bundle: Bundle?) {
    openActivity(pClass, bundle)
    // Uses the same cast rule as the overload above. The bundle has no default, so callers that
    // skip isFinish must name the bundle argument.
    if (isFinish) {
        (this as Activity).finish()
    }
}

fun FragmentManager.addFragment(@IdRes id: Int, fragment: Fragment, tag: String = "") {
    // commit() only schedules the transaction, and it throws if called after state has been saved.
    // The default tag is an empty string, not null.
    beginTransaction().add(id, fragment, tag).commit()
}

fun View.showWithAnimation() {
    // Visibility is set before the animation starts so that the slide-in is drawn.
    this.visibility = View.VISIBLE
    val animation = AnimationUtils.loadAnimation(context, R.anim.slide_in_bottom)
    this.startAnimation(animation)
}

fun View.goneWithAnimation() {
    this.visibility = View.GONE
    val animation = AnimationUtils.loadAnimation(context, R.anim.slide_out_bottom)
    this.startAnimation(animation)
}

/**
 * Passes the dialog's Boolean submit result straight to onRate. A null onClose makes closing do
 * nothing extra.
 */
fun Context.showDialogRate(onRate: (Boolean) -> Unit, onClose: (() -> Unit)? = null) {
    RateAppDialog(this).show(
        onClickSubmit = { star ->
            onRate(star)
        },
        onClickClose = {
            onClose?.invoke()
        }
    )
}

/**
 * Every view that uses clickSafe shares this flag, so a tap on one view blocks taps on all of them
 * until it is reset.
 */
var isAvailableClick = true

fun handleAvailableClick(){
    // Posts to the main looper, so the reset runs 400 ms later on the main thread whichever thread
    // calls this.
    Handler(Looper.getMainLooper()).postDelayed({
        isAvailableClick = true
    }, 400)
}

fun View.clickSafe(action: () -> Unit) {
    this.setOnClickListener {
        if (isAvailableClick) {
            // The flag is cleared and the reset is scheduled before action() runs, so a throwing
            // action still gets re-enabled.
            isAvailableClick = false
            handleAvailableClick()
            action()
        }
    }
}
