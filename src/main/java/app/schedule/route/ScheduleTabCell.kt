/*
 * A tab header cell showing a date, a weekday label and a route count. bind fills the two labels,
 * and setCount writes the count with a suffix. setSelect switches all three texts between dark
 * bold and grey regular styling and shows or hides the pin view. The cell keeps no state of its
 * own beyond these views.
 */
package app.schedule.route

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.solrodor.ferryman.R

class ScheduleTabCell(context: Context) : ConstraintLayout(context) {

    private var rootView: View? = null
    private var dateView: TextView? = null
    private var weekView: TextView? = null
    private var countView: TextView? = null
    private var pinView: View? = null

    init {
        // Inflated with this cell as parent, so the layout's children are attached here and then
        // looked up from the returned view.
        rootView = LayoutInflater.from(context).inflate(R.layout.view_schedule_tab_cell, this)
        dateView = rootView?.findViewById(R.id.tv_schedule_date)
        weekView = rootView?.findViewById(R.id.tv_schedule_week)
        countView = rootView?.findViewById(R.id.tv_schedule_count)
        pinView = rootView?.findViewById(R.id.view_tab_pin)
    }

    fun bind(dateStr: String, weekStr: String) {
        dateView?.text = dateStr
        weekView?.text = weekStr
    }

    @SuppressLint("SetTextI18n")
    fun setCount(count: Int) {
        // The count gets a fixed suffix; 3 is shown as "3个".
        countView?.text = "${count}个"
    }

    /**
     * Both branches set every color, bold flag and pin visibility, so toggling back and forth
     * fully restores either look.
     */
    fun setSelect(isSelect: Boolean) {
        if (isSelect) {
            dateView?.setTextColor(context.resources.getColor(R.color.color_333333))
            dateView?.paint?.isFakeBoldText = true
            weekView?.setTextColor(context.resources.getColor(R.color.color_333333))
            weekView?.paint?.isFakeBoldText = true
            countView?.setTextColor(context.resources.getColor(R.color.color_333333))
            countView?.paint?.isFakeBoldText = true
            pinView?.visibility = View.VISIBLE
        } else {
            dateView?.setTextColor(context.resources.getColor(R.color.color_666666))
            dateView?.paint?.isFakeBoldText = false
            weekView?.setTextColor(context.resources.getColor(R.color.color_666666))
            weekView?.paint?.isFakeBoldText = false
            countView?.setTextColor(context.resources.getColor(R.color.color_666666))
            countView?.paint?.isFakeBoldText = false
            pinView?.visibility = View.GONE
        }
    }
}
