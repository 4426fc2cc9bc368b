/*
 * Inflates a toolbar layout into this LinearLayout and fills its title, text color and left and
 * right icons from XML attributes. Clicks on the left and right button and image views are
 * forwarded to two replaceable callbacks. Further public methods set the title, degree and
 * latitude/longitude text, swap or hide the icons, and read the coordinate text back.
 */
package com.lorveto.compass.weathermap.base.base_view

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout

import androidx.core.content.ContextCompat

import com.lorveto.compass.weathermap.R
import com.lorveto.compass.weathermap.base.utils.Constant
import com.lorveto.compass.weathermap.base.utils.clickSafe
import com.lorveto.compass.weathermap.base.utils.hide
import com.lorveto.compass.weathermap.base.utils.setOnSafeClick
import com.lorveto.compass.weathermap.databinding.LayoutToolbarAppBinding

class ToolBarApp : LinearLayout {
    private val binding: LayoutToolbarAppBinding

    /**
     * Each handler reads this property when the click happens, so a listener assigned after
     * construction still takes effect.
     */
    var onRightClickListener: (() -> Unit)? = null
    var onLeftClickListener: (() -> Unit)? = null

    /**
     * No attributes are read here, so no click handlers are wired up until setIconLeft or
     * setIconRight is called.
     */
    constructor(context: Context) : super(context) {
        binding = LayoutToolbarAppBinding.inflate(LayoutInflater.from(context),this)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        binding = LayoutToolbarAppBinding.inflate(LayoutInflater.from(context),this)
        initView(attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    ) {
        binding = LayoutToolbarAppBinding.inflate(LayoutInflater.from(context),this)
        initView(attrs)
    }

    private fun initView(attrs: AttributeSet?) {
        // With null attrs nothing is applied, including the click handlers in initListener.
        attrs?.let {
            val typeArray = context.obtainStyledAttributes(attrs, R.styleable.ToolBarCustom)
            // Reads the styleable by index: 1 is the left icon, 0 the right icon, 2 the text color
            // (white by default) and 3 the title.
            val iconLeft = typeArray.getDrawable(1)
            val iconRight = typeArray.getDrawable(0)
            val textColor = typeArray.getColor(
                2,
                ContextCompat.getColor(context,R.color.white)
            )
            val title = typeArray.getString(3)

            initValue(title,textColor)
            // Each icon is made visible only when its attribute is present; otherwise the view
            // keeps the visibility set in the layout.
            iconLeft?.let {
                binding.imageLeft.apply {
                    visibility = VISIBLE
                    setImageDrawable(iconLeft)
                }
            }

            iconRight?.let {
                binding.imageRight.apply {
                    visibility = VISIBLE
                    setImageDrawable(iconRight)
                }
            }
            initListener()
            // The TypedArray is recycled last, after every value has been read.
            typeArray.recycle()
        }
    }

    private fun initListener() {
        binding.buttonLeft.clickSafe {
            onLeftClickListener?.invoke()
        }

        binding.imageLeft.clickSafe {
            onLeftClickListener?.invoke()
        }

        binding.buttonRight.clickSafe {
            onRightClickListener?.invoke()
        }
        binding.imageRight.clickSafe {
            onRightClickListener?.invoke()
        }

    }

    private fun initValue(title : String?,textColor:Int){
       // The title is written only when it is non-null, but the text color is always applied.
       title?.let {
           Log.d(Constant.TAG, "initValue: $it - $textColor")
           binding.tvDegree.text =  title
       }
        binding.tvDegree.setTextColor(textColor)
    }

    fun setTitle(title: String){
        // Writes the same view as setDegreeCompass, so whichever is called last sets the shown
        // text.
        binding.tvDegree.text =  title
    }

    fun setIconLeft(id : Int){
       // A negative id, such as -1, makes the icon INVISIBLE, so it keeps its space in the layout.
       // Any other id shows the image and rebinds its click handler.
       if(id < 0){
           binding.imageLeft.visibility = View.INVISIBLE
       }else{
           binding.imageLeft.setImageResource(id)
           binding.imageLeft.visibility = View.VISIBLE
           binding.imageLeft.setOnSafeClick {
               onLeftClickListener?.invoke()
           }
       }
    }

    fun setIconRight(id : Int){
        if(id < 0){
            binding.imageRight.visibility = View.INVISIBLE
        }else{
            binding.imageRight.visibility = View.VISIBLE
            binding.imageRight.setImageResource(id)
            binding.imageRight.setOnSafeClick {
                onRightClickListener?.invoke()
            }
        }
    }

    fun hideIcon(){
        // Hides only the button views; imageLeft and imageRight keep their current state.
        binding.buttonLeft.hide()
        binding.buttonRight.hide()
    }

    fun getLatitude() : String{
        // Returns the text exactly as last set by setLatLong, without parsing it.
        return binding.tvLatitude.text.toString()
    }

    fun getLongitude() : String{
        return binding.tvLongitude.text.toString()
    }

    fun setDegreeCompass(degree : String){
        binding.tvDegree.text  = degree
    }

    fun setLatLong(lat : String,longitude : String){
        binding.tvLatitude.text  = lat
        binding.tvLongitude.text  = longitude
    }
}
