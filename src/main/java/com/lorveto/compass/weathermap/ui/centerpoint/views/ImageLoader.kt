/*
 * Rasterizes a drawable resource to a square bitmap of the given pixel size and sets it on an
 * ImageView.
 */
package com.lorveto.compass.weathermap.ui.centerpoint.views

import android.content.Context
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.toBitmap

object ImageLoader {

    /**
     * Draws the drawable resId into a size x size px bitmap and shows it in imageView. Vector and
     * bitmap drawables both work.
     */
    fun loadImage(resId: Int, imageView: ImageView, context: Context, size: Int) {
        // A resource that yields no drawable returns early and leaves the view's image as it was.
        val drawable = ContextCompat.getDrawable(context, resId) ?: return
        imageView.setImageBitmap(drawable.toBitmap(size, size))
    }
}
