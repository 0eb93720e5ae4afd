/*
 * Builds one MonthDescriptor for each month from the lower bound's month up to the last month that
 * starts before the upper bound. MonthAdapter renders each month as a ListView row: a title, then
 * week rows of seven cells starting on Sunday. Selected days are midnight-normalized dates in one
 * list; selectDate applies the mode's rules, and every change calls notifyDataSetChanged so the
 * rows are rebuilt. Call init first, then use its FluentInitializer.
 */
package com.solrodor.ferryman.lib.thirdpartyui.datepicker

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.TextView
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * A scrolling list of months between init's bounds (the max bound excluded); tapping days selects
 * one day, several days or one range, as the selection mode says.
 */
class CalendarPickerView(context: Context, attrs: AttributeSet?) : ListView(context, attrs) {

    enum class SelectionMode { SINGLE, MULTIPLE, RANGE }

    /** Makes the view of one day cell. */
    interface DayViewAdapter {
        fun makeCellView(parent: ViewGroup): TextView
    }

    /** Restyles a day cell after it is bound. */
    interface CalendarCellDecorator {
        fun decorate(cellView: TextView, date: Date)
    }

    /**
     * month is the zero-based Calendar.MONTH value and date is the month's first day at midnight;
     * getView starts its grid from date and compares each cell's month with month.
     */
    class MonthDescriptor(val month: Int, val year: Int, val date: Date, val title: String)

    /**
     * Its calls act on the live view in order: call inMode before withSelectedDates, because
     * selecting in the default SINGLE mode keeps only the last date, and init does not reset the
     * mode.
     */
    inner class FluentInitializer {
        fun inMode(mode: SelectionMode): FluentInitializer {
            selectionMode = mode
            return this
        }

        fun withSelectedDates(dates: Collection<Date>): FluentInitializer {
            dates.forEach { selectDate(it) }
            return this
        }
    }

    /**
     * Both bounds are midnights: minDate is the first selectable day and maxDate the first day
     * past the end, so a day d is selectable when minDate <= d < maxDate.
     */
    private var minDate = Date()
    private var maxDate = Date()
    private var selectionMode = SelectionMode.SINGLE
    private var dayViewAdapter: DayViewAdapter? = null
    private var decorators: List<CalendarCellDecorator> = emptyList()
    private val selected = mutableListOf<Date>()
    private var maxRangeLength = Int.MAX_VALUE
    val months = mutableListOf<MonthDescriptor>()

    init {
        adapter = MonthAdapter()
    }

    fun init(minDate: Date, maxDate: Date): FluentInitializer {
        this.minDate = dayOf(minDate)
        this.maxDate = dayOf(maxDate)
        selected.clear()
        months.clear()
        val cal = Calendar.getInstance().apply { time = this@CalendarPickerView.minDate; set(Calendar.DAY_OF_MONTH, 1) }
        val titleFormat = SimpleDateFormat("yyyy年M月", Locale.CHINESE)
        // Starts from the 1st of the lower bound's month. For example, a lower bound on the 15th
        // and an upper bound on the 1st two months later give two months, since the third month's
        // 1st is not before the bound.
        while (cal.time.before(this.maxDate)) {
            months.add(MonthDescriptor(cal.get(Calendar.MONTH), cal.get(Calendar.YEAR), cal.time, titleFormat.format(cal.time)))
            cal.add(Calendar.MONTH, 1)
        }
        refresh()
        return FluentInitializer()
    }

    fun setCustomDayView(adapter: DayViewAdapter) {
        dayViewAdapter = adapter
        refresh()
    }

    fun setDecorators(decorators: List<CalendarCellDecorator>) {
        this.decorators = decorators
        refresh()
    }

    fun setMaxRangeLength(days: Int) {
        maxRangeLength = days
    }

    /** Every selected day in order; in range mode every day from the first to the last. */
    fun getSelectedDates(): List<Date> {
        val sorted = selected.sorted()
        // Outside range mode, or with fewer than two picks, the sorted picks are returned as they
        // are. In range mode the two ends are filled in day by day, so ends on the 3rd and 6th
        // give four dates.
        if (selectionMode != SelectionMode.RANGE || sorted.size < 2) return sorted
        val days = mutableListOf<Date>()
        val cal = Calendar.getInstance().apply { time = sorted.first() }
        while (!cal.time.after(sorted.last())) {
            days.add(cal.time)
            cal.add(Calendar.DAY_OF_YEAR, 1)
        }
        return days
    }

    fun clearSelectedDates() {
        selected.clear()
        refresh()
    }

    /** A day outside the bounds is refused. */
    fun selectDate(date: Date): Boolean {
        val day = dayOf(date)
        // A refused day returns false and leaves the selection alone; an accepted tap returns true
        // through refresh.
        if (day.before(minDate) || !day.before(maxDate)) return false
        when (selectionMode) {
            SelectionMode.SINGLE -> selected.clear()
            SelectionMode.MULTIPLE -> if (selected.remove(day)) return refresh()
            SelectionMode.RANGE -> {
                // A third tap, or a range longer than the limit, starts over from this day.
                if (selected.size >= 2 || (selected.size == 1 && daysBetween(selected[0], day) + 1 > maxRangeLength)) selected.clear()
            }
        }
        // Prevents a duplicate: in RANGE mode with one pick, a second tap on the same day is not
        // cleared and would otherwise be stored twice.
        if (!selected.contains(day)) selected.add(day)
        return refresh()
    }

    private fun refresh(): Boolean {
        (adapter as? BaseAdapter)?.notifyDataSetChanged()
        return true
    }

    private fun isSelected(day: Date): Boolean {
        val sorted = selected.sorted()
        // With both range ends picked, every day between the earlier end and the later one counts,
        // whatever order they were tapped in.
        if (selectionMode == SelectionMode.RANGE && sorted.size >= 2) return !day.before(sorted.first()) && !day.after(sorted.last())
        return selected.contains(day)
    }

    private fun dayOf(date: Date): Date = Calendar.getInstance().apply {
        time = date
        set(Calendar.HOUR_OF_DAY, 0); set(Calendar.MINUTE, 0); set(Calendar.SECOND, 0); set(Calendar.MILLISECOND, 0)
    }.time

    /**
     * Gives whole days apart as a positive number; selectDate adds one, so ends on the 1st and
     * 10th give 9 here and a range length of 10.
     */
    private fun daysBetween(a: Date, b: Date) = Math.abs((dayOf(b).time - dayOf(a).time) / 86_400_000L).toInt()

    private fun makeCell(parent: ViewGroup): TextView = dayViewAdapter?.makeCellView(parent)
        ?: TextView(parent.context).apply { gravity = Gravity.CENTER; setPadding(0, 24, 0, 24) }

    private inner class MonthAdapter : BaseAdapter() {
        override fun getCount() = months.size
        override fun getItem(position: Int) = months[position]
        override fun getItemId(position: Int) = position.toLong()

        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            val month = months[position]
            val root = LinearLayout(parent.context).apply { orientation = LinearLayout.VERTICAL }
            root.addView(TextView(parent.context).apply { text = month.title; gravity = Gravity.CENTER; setPadding(0, 24, 0, 24) })
            val cal = Calendar.getInstance().apply { time = month.date }
            // DAY_OF_WEEK is 1 on Sunday, so this steps back to the Sunday on or before the 1st; a
            // 1st on a Wednesday (4) moves back three days.
            cal.add(Calendar.DAY_OF_MONTH, 1 - cal.get(Calendar.DAY_OF_WEEK))
            do {
                val row = LinearLayout(parent.context)
                repeat(7) {
                    val day = cal.time
                    val cell = makeCell(row)
                    val inMonth = cal.get(Calendar.MONTH) == month.month
                    // Days from neighbouring months stay blank, disabled and undecorated; in-month
                    // days outside the bounds are shown but get no click listener.
                    val selectable = inMonth && !day.before(minDate) && day.before(maxDate)
                    cell.text = if (inMonth) cal.get(Calendar.DAY_OF_MONTH).toString() else ""
                    cell.isSelected = inMonth && isSelected(day)
                    cell.isEnabled = selectable
                    cell.setTextColor(if (cell.isSelected) Color.WHITE else if (selectable) Color.DKGRAY else Color.LTGRAY)
                    cell.setBackgroundColor(if (cell.isSelected) Color.parseColor("#2D92FD") else Color.TRANSPARENT)
                    if (selectable) cell.setOnClickListener { selectDate(day) }
                    if (inMonth) decorators.forEach { it.decorate(cell, day) }
                    row.addView(cell, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
                    cal.add(Calendar.DAY_OF_MONTH, 1)
                }
                root.addView(row)
            } while (cal.get(Calendar.MONTH) == month.month)
            return root
        }
    }
}
