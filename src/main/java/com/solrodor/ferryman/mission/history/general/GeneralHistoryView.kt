/*
 * Fills an inflated history-summary layout with the receive and send figures from one
 * HistoryDDSAllResp and wires up its clicks. bindStats is the entry point. It writes task counts
 * as given, sends piece counts through setCountWithUnit and ticket counts through
 * setBracketedCount. It then builds a date key from type and offset for the drill-down screens. In
 * day mode the task rows open TaskHistoryListActivity for one day, in any other mode they open
 * MonthHistoryDetailActivity for one month, and four info icons each show a TipPopupWindow.
 */
package com.solrodor.ferryman.mission.history.general

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.core.common.mission.history.popup.TipPopupWindow
import app.common.shared.AppUtils2
import com.solrodor.ferryman.R
import com.solrodor.ferryman.mission.history.TaskHistoryListActivity
import com.solrodor.ferryman.mission.history.month.MonthHistoryDetailActivity
import com.solrodor.ferryman.model.HistoryDDSAllResp
import com.solrodor.ferryman.model.HistoryDDSAllRespType
import com.solrodor.ferryman.model.HistoryListType
import java.text.DecimalFormat

class GeneralHistoryView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr) {
    /**
     * Unit suffixes: pieceUnit goes into the separate unit view beside a piece count, while
     * ticketUnit is embedded in the bracketed ticket text.
     */
    private val pieceUnit = "件"
    private val ticketUnit = "票"

    init {
        // The layout is inflated into this view at construction, so every findViewById in
        // bindStats resolves against it with no extra setup call.
        View.inflate(context, R.layout.view_general_history, this)
    }

    /**
     * 设置件的数量, 达到1万以上. 转换成万件的形式
     */
    @SuppressLint("SetTextI18n")
    fun setCountWithUnit(count: String, countView: TextView, unitView: TextView) {
        val countDouble = count.toDouble()
        if (countDouble >= 10000.0) {
            // The % 1 == 0.0 test checks whether the scaled value is whole, so whole results show
            // no decimals and all others show exactly two.
            if (countDouble / 10000 % 1 == 0.0) {
                countView.text = DecimalFormat("0").format(countDouble / 10000)
                unitView.text = "万" + pieceUnit
            } else {
                countView.text = DecimalFormat("0.00").format(countDouble / 10000)
                unitView.text = "万" + pieceUnit
            }
        } else {
            // Below 10000 the same whole-or-fraction rule applies to the raw value: 250 shows
            // "250", 2.5 shows "2.50", and the unit is plain 件.
            if (countDouble % 1 == 0.0) {
                countView.text = DecimalFormat("0").format(countDouble)
            } else {
                countView.text = DecimalFormat("0.00").format(countDouble)
            }
            unitView.text = pieceUnit
        }
    }

    /**
     * 设置集合单括号内票件数
     */
    @SuppressLint("SetTextI18n")
    fun setBracketedCount(count: String, countView: TextView) {
        // Uses the same scaling and decimal rules as setCountWithUnit, but puts the number and 票
        // inside brackets in a single view: 500 gives "(500票)" and 25000 gives "(2.50万票)".
        val countDouble = count.toDouble()
        if (countDouble >= 10000.0) {
            if (countDouble / 10000 % 1 == 0.0) {
                countView.text = "(" + DecimalFormat("0").format(countDouble / 10000) + "万" + ticketUnit + ")"
            } else {
                countView.text = "(" + DecimalFormat("0.00").format(countDouble / 10000) + "万" + ticketUnit + ")"
            }
        } else {
            if (countDouble % 1 == 0.0) {
                countView.text = "(" + DecimalFormat("0").format(countDouble) + ticketUnit + ")"
            } else {
                countView.text = "(" + DecimalFormat("0.00").format(countDouble) + ticketUnit + ")"
            }
        }
    }

    /**
     * type selects day or month mode, and offset is passed to the AppUtils2 date helpers to pick
     * the period. Each listener is set with setOnClickListener, so calling bindStats again
     * replaces handlers rather than adding to them. Task counts are shown verbatim with "0个" as
     * the null fallback, while the other counts default to "0" because they are parsed as numbers.
     */
    @SuppressLint("SetTextI18n")
    fun bindStats(model: HistoryDDSAllResp, type: String, offset: Int) {
        // 收件数量
        findViewById<TextView>(R.id.tv_his_task_receive_count).text = model.taskCountsReceive ?: "0个"

        // 收件应收
        setCountWithUnit(model.bagCountsReceiveShould ?: "0", findViewById(R.id.tv_his_bag_receive_count_should), findViewById(R.id.tv_his_bag_receive_should_unit))
        // 收件实收
        setCountWithUnit(model.bagAllCountsReceive ?: "0", findViewById(R.id.tv_his_bag_receive_count), findViewById(R.id.tv_his_bag_receive_unit))
        // 收件 包/件
        setBracketedCount(model.bagCountsReceive ?: "0", findViewById(R.id.tv_his_bagbill_receive_count))

        // 派件数量
        findViewById<TextView>(R.id.tv_his_task_send_count).text = model.taskCountsSend ?: "0个"

        // 派件应收
        setCountWithUnit(model.bagCountsSendShould ?: "0", findViewById(R.id.tv_his_bag_send_count_should), findViewById(R.id.tv_his_bag_send_should_unit))
        // 派件实收
        setCountWithUnit(model.bagAllCountsSend ?: "0", findViewById(R.id.tv_his_bag_send_count), findViewById(R.id.tv_his_bag_send_unit))
        // 派件 包/件
        setBracketedCount(model.bagCountsSend ?: "0", findViewById(R.id.tv_his_bagbill_send_count))

        // In day mode dayText is the day of month. Otherwise it is fixed at "01" and only the
        // month is used later.
        var dayText = if (type == HistoryDDSAllRespType.DAY.type) AppUtils2.dayOfMonthAfterDays(offset) else "01"
        var monthText = if (type == HistoryDDSAllRespType.DAY.type) AppUtils2.monthAfterDays(offset) else AppUtils2.monthAfterMonths(offset)
        // 日、月补齐两位
        if (dayText.length == 1) {
            dayText = "0$dayText"
        }
        if (monthText.length == 1) {
            monthText = "0$monthText"
        }

        // 只要单日任务才点击任务列表展示
        if (type == HistoryDDSAllRespType.DAY.type) {
            // Both day-mode rows pass the same date key, and the third argument is false for
            // receive and true for send. The cast requires this view to sit in an Activity
            // context.
            findViewById<LinearLayout>(R.id.ll_his_task_receive).setOnClickListener {
                TaskHistoryListActivity.start(context as Activity, AppUtils2.yearAfterDays(offset) + monthText + dayText, false, false)
            }
            findViewById<LinearLayout>(R.id.ll_his_task_send).setOnClickListener {
                TaskHistoryListActivity.start(context as Activity, AppUtils2.yearAfterDays(offset) + monthText + dayText, true, false)
            }
        } else {
            // The month-mode key is the year from yearAfterMonths plus the padded month, with no
            // day; the last argument again separates receive (false) from send (true).
            findViewById<LinearLayout>(R.id.ll_his_task_receive).setOnClickListener { MonthHistoryDetailActivity.start(context as Activity, HistoryListType.TASK.type, AppUtils2.yearAfterMonths(offset) + monthText, false) }
            findViewById<LinearLayout>(R.id.ll_his_task_send).setOnClickListener { MonthHistoryDetailActivity.start(context as Activity, HistoryListType.TASK.type, AppUtils2.yearAfterMonths(offset) + monthText, true) }
        }

        // 收件应收Bag/总
        findViewById<ImageView>(R.id.iv_his_bag_receive_should).setOnClickListener {
            val tipPopup =
                TipPopupWindow(context, "收件交接完成后，统计逐票扫描的件量", 0, 0, false)
            // The negative offsets move the popup 60dp left and 60dp up from its default spot
            // below the icon; the two actual-count tips below shift only upward.
            tipPopup.showAsDropDown(it, -AppUtils2.dpToPx(context, 60f), -AppUtils2.dpToPx(context, 60f))
        }

        // 收件实收Bag/总
        findViewById<ImageView>(R.id.iv_his_bag_receive).setOnClickListener {
            val tipPopup =
                TipPopupWindow(context, "入仓交接完成后，统计实际入仓的件量", 0, 30, false)
            tipPopup.showAsDropDown(it, 0, -AppUtils2.dpToPx(context, 60f))
        }

        // 派件应收Bag/总
        findViewById<ImageView>(R.id.iv_his_bag_send_should).setOnClickListener {
            val tipPopup =
                TipPopupWindow(context, "出仓交接完成后，统计实际从仓库取走的件量", 0, 0, false)
            tipPopup.showAsDropDown(it, -AppUtils2.dpToPx(context, 60f), -AppUtils2.dpToPx(context, 60f))
        }

        // 派件实收Bag/总
        findViewById<ImageView>(R.id.iv_his_bag_send).setOnClickListener {
            val tipPopup =
                TipPopupWindow(context, "派件交接完成后，统计实际派送件量", 0, 30, false)
            tipPopup.showAsDropDown(it, 0, -AppUtils2.dpToPx(context, 60f))
        }
    }

}
