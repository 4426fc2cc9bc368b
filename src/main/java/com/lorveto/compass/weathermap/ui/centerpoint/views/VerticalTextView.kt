/*
 * Shows text turned a quarter turn counterclockwise: it measures with the width and height specs
 * swapped and draws the text layout on a rotated canvas.
 */
package com.lorveto.compass.weathermap.ui.centerpoint.views

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * A TextView turned 90° counterclockwise, so its text reads from bottom to top.
 */
class VerticalTextView(context: Context, attrs: AttributeSet?) : AppCompatTextView(context, attrs) {

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Measured as a horizontal text, then the sides are swapped.
        super.onMeasure(heightMeasureSpec, widthMeasureSpec)
        setMeasuredDimension(measuredHeight, measuredWidth)
    }

    override fun onDraw(canvas: Canvas) {
        // Layout.draw paints with the view's paint, so its color and drawable state are set first.
        paint.color = currentTextColor
        paint.drawableState = drawableState
        canvas.save()
        // After this translate and rotate, text x lands at view y = height − x, so in a 200 px
        // tall view the line runs from y 200 up to y 0.
        canvas.translate(0f, height.toFloat())
        canvas.rotate(-90f)
        canvas.translate(compoundPaddingLeft.toFloat(), extendedPaddingTop.toFloat())
        layout?.draw(canvas)
        canvas.restore()
    }
}
