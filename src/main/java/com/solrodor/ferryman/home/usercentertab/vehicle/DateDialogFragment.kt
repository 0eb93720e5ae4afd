/*
 * Bottom-anchored date picker dialog that reports the chosen year, month and day through a
 * callback. newInstance must be called first: it stores the callback, edit type, initial date and
 * day-hiding flag in companion fields, which onCreateDialog reads when building the picker. The
 * picked values live in three nullable fields. They start from the initial date or today and are
 * updated by the picker's change listener. Confirm passes them on, and cancel only dismisses.
 */
package com.solrodor.ferryman.home.usercentertab.vehicle

import android.app.Dialog
import android.content.res.Resources
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.DatePicker
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import app.common.shared.AppUtils2
import app.util2.TimeUtils
import com.solrodor.ferryman.R
import com.solrodor.ferryman.model.vehicle.VehicleEditType
import java.util.Calendar
import java.util.Date

class DateDialogFragment : DialogFragment() {

    companion object {
        /**
         * These are companion fields shared by all instances, so a later newInstance call replaces
         * the values seen by any dialog already created.
         */
        private lateinit var confirmCallback: (year:Int, month:Int, day:Int) -> Unit
        private lateinit var type: VehicleEditType
        private var initialDate: String? = null
        private var hideDaySpinner: Boolean = false

        private fun hasConfirmCallback() = ::confirmCallback.isInitialized

        fun newInstance(hideDay: Boolean, type: VehicleEditType, _initialDate: String?, confirmCallback: (year:Int, month:Int, day:Int) -> Unit) : DateDialogFragment {
            hideDaySpinner = hideDay
            this.type = type
            initialDate = _initialDate
            this.confirmCallback = confirmCallback
            return DateDialogFragment()
        }
    }

    lateinit var dialogView: View

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        this.dialogView = View.inflate(activity, R.layout.fragment_date_dialog, null)
        val dialog = Dialog(activity!!)
        dialog.setContentView(this.dialogView)
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(true)
        val window = dialog.window
        window?.setBackgroundDrawableResource(android.R.color.transparent)
        window?.setWindowAnimations(R.style.NXPickerViewStyle)
        val lp = window?.attributes
        lp?.gravity = Gravity.BOTTOM
        lp?.width = resources.displayMetrics.widthPixels
        window?.attributes = lp

        val cancelTv = this.dialogView.findViewById<TextView>(R.id.btnCancelTv)
        val confirmTv = this.dialogView.findViewById<TextView>(R.id.btnConfirmTv)
        val datePicker = this.dialogView.findViewById<DatePicker>(R.id.datePicker)
        cancelTv.setOnClickListener { dismiss() }
        confirmTv.setOnClickListener {
            // The callback gets the zero-based Calendar month, so March arrives as 2.
            if(year != null && month != null && day != null && hasConfirmCallback()) {
                confirmCallback(year!!, month!!, day!!)
            } else {
                AppUtils2.showSuccessToast("日期选择错误")
            }
            dismiss()
        }

        try {
            if (initialDate.isNullOrEmpty()) {
                val calendar = Calendar.getInstance()
                this.year = calendar.get(Calendar.YEAR)
                this.month = calendar.get(Calendar.MONTH)
                this.day = calendar.get(Calendar.DAY_OF_MONTH)
            } else {
                // Strings longer than seven characters are parsed as year-month-day, and shorter
                // ones as year-month. A null parse result throws at the non-null assertion and is
                // caught below.
                val date: Date = if(initialDate!!.length > 7) TimeUtils.parseTime(initialDate!!, TimeUtils.DateFormatPattern.YYYY_MM_DD)!!
                else TimeUtils.parseTime(initialDate!!, TimeUtils.DateFormatPattern.YYYY_MM)!!
                var calendar = Calendar.getInstance()
                calendar.time = date
                this.year = calendar.get(Calendar.YEAR)
                this.month = calendar.get(Calendar.MONTH)
                this.day = calendar.get(Calendar.DAY_OF_MONTH)
            }
            if (hideDaySpinner) {
                // Looks up the platform's id named day and hides that column, so only year and
                // month show. A zero id means no such view exists, and the picker is left
                // unchanged.
                val daySpinnerId = Resources.getSystem().getIdentifier("day", "id", "android")
                if (daySpinnerId != 0) {
                    val daySpinner: View = datePicker.findViewById(daySpinnerId)
                    daySpinner?.visibility = View.GONE
                }
            }
            // init sets the starting date and registers the listener that keeps year, month and
            // day in step with every change, which confirm later reads.
            datePicker.init(year!!, month!!, day!!) { _, selectYear, selectMonth, selectDay ->
                this.year = selectYear
                this.month = selectMonth
                this.day = selectDay
            }
            // For the expiry date type, dates before now are blocked, with one second of slack.
            // Other types allow dates back to the start of 1970, falling back to now if that parse
            // yields null.
            if (type == VehicleEditType.CAR_EXPIRED_DATE) {
                datePicker.minDate = System.currentTimeMillis() - 1000
            } else {
                val date = TimeUtils.parseTime("1970-01-01", TimeUtils.DateFormatPattern.YYYY_MM_DD)
                datePicker.minDate = date?.time ?: (System.currentTimeMillis() - 1000)
            }
        } catch (e:Exception) {
            e.printStackTrace()
            AppUtils2.showSuccessToast("日期选择器异常")
        }
        return dialog
    }

    private var year: Int? = null
    private var month: Int? = null
    private var day: Int? = null
}
