// Stand-in for RulerValuePicker (com.kevalpatel2106.rulerpicker: RulerValuePicker,
// RulerValuePickerListener), which is not served here. A small working ruler: it holds a range
// and the selected value, draws ticks with the selected value under the centre mark, and a
// horizontal drag moves the value (one tick per TICK_SPACING_DP). The range is 0 to 300 unless
// the layout gives android:min / android:max.
package com.kevalpatel2106.rulerpicker

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import kotlin.math.roundToInt

interface RulerValuePickerListener {
    fun onValueChange(selectedValue: Int)

    fun onIntermediateValueChange(selectedValue: Int)
}

class RulerValuePicker(context: Context, attrs: AttributeSet?) : View(context, attrs) {
    private var minValue = 0
    private var maxValue = 300
    private var currentValue = 0

    private var listener: RulerValuePickerListener? = null
    private val tickSpacing = TICK_SPACING_DP * resources.displayMetrics.density
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.DKGRAY
        strokeWidth = resources.displayMetrics.density
        textSize = 14 * resources.displayMetrics.scaledDensity
        textAlign = Paint.Align.CENTER
    }
    private var downX = 0f
    private var downValue = 0

    init {
        // android.R.attr.max sorts before android.R.attr.min, as obtainStyledAttributes needs.
        val a = context.obtainStyledAttributes(attrs, intArrayOf(android.R.attr.max, android.R.attr.min))
        maxValue = a.getInt(0, maxValue)
        minValue = a.getInt(1, minValue)
        a.recycle()
        currentValue = minValue
    }

    fun selectValue(selectedValue: Int) {
        currentValue = selectedValue.coerceIn(minValue, maxValue)
        invalidate()
        // the ruler reports the value once it has settled on it, after the current layout pass
        post { listener?.onValueChange(currentValue) }
    }

    fun setValuePickerListener(listener: RulerValuePickerListener) {
        this.listener = listener
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downX = event.x
                downValue = currentValue
                parent?.requestDisallowInterceptTouchEvent(true)
            }
            MotionEvent.ACTION_MOVE -> {
                // Dragging the ruler to the left brings higher values under the centre mark.
                val value = (downValue + (downX - event.x) / tickSpacing).roundToInt().coerceIn(minValue, maxValue)
                if (value != currentValue) {
                    currentValue = value
                    invalidate()
                    listener?.onIntermediateValueChange(currentValue)
                }
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                if (currentValue != downValue) listener?.onValueChange(currentValue)
            }
        }
        return true
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val centreX = width / 2f
        val baseY = height * 0.75f
        val ticks = (width / tickSpacing / 2).toInt() + 1
        for (offset in -ticks..ticks) {
            val value = currentValue + offset
            if (value < minValue || value > maxValue) continue
            val x = centreX + offset * tickSpacing
            val tickHeight = if (value % 10 == 0) height * 0.3f else if (value % 5 == 0) height * 0.2f else height * 0.1f
            canvas.drawLine(x, baseY, x, baseY - tickHeight, paint)
        }
        canvas.drawLine(0f, baseY, width.toFloat(), baseY, paint)
        canvas.drawLine(centreX, baseY, centreX, height * 0.3f, paint)
        canvas.drawText(currentValue.toString(), centreX, height * 0.25f, paint)
    }

    private companion object {
        const val TICK_SPACING_DP = 10
    }
}
