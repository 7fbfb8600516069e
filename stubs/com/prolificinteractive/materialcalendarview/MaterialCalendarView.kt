// Stand-in for MaterialCalendarView 2.x (com.prolificinteractive.materialcalendarview:
// MaterialCalendarView, CalendarDay, OnDateSelectedListener, DayViewDecorator, DayViewFacade),
// which is not served here (only 1.4.x, with 0-based months and the pre-AndroidX support library).
// A small working replacement over android.widget.CalendarView. CalendarDay counts months 1 to 12
// as 2.x does. Decorators are kept but not drawn.
package com.prolificinteractive.materialcalendarview

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.widget.CalendarView
import android.widget.FrameLayout
import java.util.Calendar

/**
 * A day; month runs from 1 (January) to 12 (December). Equal when year, month and day are.
 */
data class CalendarDay(val year: Int, val month: Int, val day: Int) {

    internal fun toCalendar(): Calendar {
        val calendar = Calendar.getInstance()
        calendar.clear()
        calendar.set(year, month - 1, day)
        return calendar
    }

    companion object {
        @JvmStatic
        fun today(): CalendarDay {
            val calendar = Calendar.getInstance()
            return from(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DATE))
        }

        @JvmStatic
        fun from(year: Int, month: Int, day: Int): CalendarDay {
            return CalendarDay(year, month, day)
        }
    }
}

fun interface OnDateSelectedListener {
    fun onDateSelected(widget: MaterialCalendarView, date: CalendarDay, selected: Boolean)
}

interface DayViewDecorator {
    fun shouldDecorate(day: CalendarDay?): Boolean

    fun decorate(view: DayViewFacade?)
}

class DayViewFacade {
    private var selectionDrawable: Drawable? = null

    fun setSelectionDrawable(drawable: Drawable) {
        selectionDrawable = drawable
    }
}

class MaterialCalendarView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    private val calendarView = CalendarView(context)
    private val decorators = ArrayList<DayViewDecorator>()
    private var onDateSelectedListener: OnDateSelectedListener? = null

    init {
        addView(calendarView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        calendarView.setOnDateChangeListener { _, year, month, dayOfMonth ->
            val date = CalendarDay.from(year, month + 1, dayOfMonth)
            onDateSelectedListener?.onDateSelected(this, date, true)
        }
    }

    fun setSelectedDate(date: CalendarDay?) {
        if (date != null) calendarView.date = date.toCalendar().timeInMillis
    }

    /**
     * CalendarView's own month header cannot be hidden, so this changes nothing.
     */
    fun setTopbarVisible(visible: Boolean) {
    }

    fun setOnDateChangedListener(listener: OnDateSelectedListener) {
        onDateSelectedListener = listener
    }

    fun addDecorator(decorator: DayViewDecorator) {
        decorators.add(decorator)
    }

    fun state(): State {
        return State()
    }

    inner class State {
        fun edit(): StateBuilder {
            return StateBuilder()
        }
    }

    inner class StateBuilder {
        private var maximumDate: CalendarDay? = null

        fun setMaximumDate(date: CalendarDay?): StateBuilder {
            maximumDate = date
            return this
        }

        fun commit() {
            val max = maximumDate
            if (max != null) {
                // The whole maximum day stays selectable.
                val calendar = max.toCalendar()
                calendar.add(Calendar.DATE, 1)
                calendarView.maxDate = calendar.timeInMillis - 1
            }
        }
    }
}
