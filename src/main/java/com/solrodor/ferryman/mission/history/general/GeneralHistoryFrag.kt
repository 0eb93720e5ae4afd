/*
 * A fragment that shows the rider's history totals for either recent days or recent months,
 * depending on the type string passed to newInstance and read back in onCreate. onCreateView
 * inflates the layout, and onActivityCreated then builds a horizontal strip of period offsets and
 * wires the clicks. The selected offset, selectedIndex, drives the title, the request key and
 * which strip item gets the result. loadPage fetches data through RequestManager, and its success
 * callback fills the stats view, the total and the item's count. showLoading, showNetError and
 * showContent switch between the loading, error and content panels.
 */
package com.solrodor.ferryman.mission.history.general

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.common.ViewIds
import app.common.shared.AppUtils2
import app.mission.history.ScheduleAdapter
import app.mission.history.ScheduleItem
import app.mission.ui.datepicker.DatePickerPopup
import app.request.RequestManager
import com.solrodor.ferryman.R
import com.solrodor.ferryman.base.BaseFragment
import com.solrodor.ferryman.model.HistoryDDSAllResp
import com.solrodor.ferryman.model.HistoryDDSAllRespType
import com.solrodor.ferryman.network.DDSFerryOnSubscriberListener
import com.solrodor.ferryman.network.task.GetRiderHistoryPageTask
import java.text.DecimalFormat
import java.text.SimpleDateFormat
import java.util.Date

class GeneralHistoryFrag : BaseFragment() {

    private lateinit var rootView: ViewGroup
    /**
     * Set only in onCreate from the arguments bundle, so the fragment must be created through
     * newInstance; if arguments is null this lateinit stays unset and any later read throws.
     */
    private lateinit var type: String

    private lateinit var indicatorAdapter: ScheduleAdapter

    private val indicatorItems = ArrayList<ScheduleItem>()
    /**
     * The offset of the chosen period: 0 is the current day or month and negative values are
     * earlier ones. It matches the ScheduleItem timestamp values built in initViews.
     */
    private var selectedIndex: Int = 0

    /**
     * Passed to ScheduleAdapter as a function reference, so the adapter reads the live selection
     * each time it binds rather than a copy.
     */
    private fun getCurrentSelectDistanceDay(): Int {
        return selectedIndex
    }

    /**
     * Earliest offset in the strip (-6 for days, -11 for months), handed to DatePickerPopup when
     * it is opened.
     */
    private var rangeStart = 0

    companion object {
        fun newInstance(type: String): GeneralHistoryFrag {
            val fragment = GeneralHistoryFrag()
            val args = Bundle()
            args.putString("type", type)
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        rootView = inflater.inflate(
            R.layout.fragment_general_history,
            container,
            false
        ) as ViewGroup
        return rootView
    }

    /**
     * initViews must run before bindListeners and after onCreateView, because both read rootView
     * and the picker listener searches the items that initViews fills.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        initViews()
        bindListeners()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            type = it.getString("type") ?: ""
        }
    }

    // 生成请求用的日期参数（yyyyMMdd 或 yyyyMM）
    private fun formatDateKey(timestamp: Int): String {
        val year: String
        val month: String
        val day: String
        // Day mode builds year plus zero-padded month and day, and month mode builds year plus
        // zero-padded month. For example, month "3" and day "7" become "03" and "07", so the key
        // keeps a fixed width.
        if (type == HistoryDDSAllRespType.DAY.type) {
            year = AppUtils2.yearAfterDays(timestamp)
            month = AppUtils2.monthAfterDays(timestamp)
            day = AppUtils2.dayOfMonthAfterDays(timestamp)
            return "$year${if (month.length == 1) "0$month" else month}${if (day.length == 1) "0$day" else day}"
        }
        year = AppUtils2.yearAfterMonths(timestamp)
        month = AppUtils2.monthAfterMonths(timestamp)
        return "$year${if (month.length == 1) "0$month" else month}"
    }

    /**
     * Offset 0 gets a fixed word for the current period. Other offsets use unpadded parts, so day
     * mode gives "3.7" and month mode gives "3月".
     */
    fun formatDateLabel(timestamp: Int): String {
        val month: String
        val day: String
        if (type == HistoryDDSAllRespType.DAY.type) {
            if (timestamp == 0) {
                return "今天"
            }
            month = AppUtils2.monthAfterDays(timestamp)
            day = AppUtils2.dayOfMonthAfterDays(timestamp)
            return "$month.$day"
        } else {
            if (timestamp == 0) {
                return "本月"
            }
            month = AppUtils2.monthAfterMonths(timestamp)
            return "${month}月"
        }
    }

    /**
     * Formats the current date without padding in the same year.month(.day) shape that the picker
     * callback builds for its lookup.
     */
    @SuppressLint("SimpleDateFormat")
    fun getTodayText(): String {
        return if (type == HistoryDDSAllRespType.DAY.type) {
            SimpleDateFormat("yyyy.M.d").format(Date().time)
        } else {
            SimpleDateFormat("yyyy.M").format(Date().time)
        }
    }

    fun bindListeners() {
        rootView.findViewById<ImageView>(ViewIds.ivHisFragmentBack).setOnClickListener { activity?.finish() }
        rootView.findViewById<LinearLayout>(ViewIds.ll_day_month_tab)
            .setOnClickListener {
                // The tab always switches to the other mode, and it does nothing if the host
                // activity is not a HistoryActivity.
                if (type == HistoryDDSAllRespType.DAY.type) (activity as? HistoryActivity)?.showMonthFragment()
                else (activity as? HistoryActivity)?.showDayFragment()
            }

        rootView.findViewById<LinearLayout>(ViewIds.llDatePick)
            .setOnClickListener {
                // A new popup is created on each click, and its listener is attached after it is
                // shown.
                val pop = DatePickerPopup(activity, type, rangeStart)
                pop.showAtLocation(rootView, Gravity.BOTTOM, 0, 0)
                pop.setOnDateSelectedListener(object : DatePickerPopup.OnDateSelectedListener {
                    override fun onDateSelected(year: String, month: String, day: String) {
                        val target = if (type == HistoryDDSAllRespType.DAY.type) {
                            "$year.$month.$day"
                        } else {
                            "$year.$month"
                        }
                        // Selects the first item whose date text equals the picked date. If the
                        // date is outside the strip, nothing changes.
                        for (item in indicatorItems) {
                            if (item.getDateText() == target) {
                                onIndicatorSelect(item)
                                break
                            }
                        }
                    }
                })
            }
        rootView.findViewById<TextView>(ViewIds.turnToHisStatsTv)
            .setOnClickListener {
                activity?.startActivity(Intent(activity, HistoryStatsActivity::class.java))
            }
    }

    @SuppressLint("SetTextI18n")
    fun initViews() {

        // Runs while selectedIndex is still 0, so the title starts with the current-period label.
        rootView.findViewById<TextView>(ViewIds.tv_his_stats_title).text =
            "${formatDateLabel(selectedIndex)}总件量（未过滤异常件量）"
        rootView.findViewById<TextView>(ViewIds.tvDatePick).text = getTodayText()
        // 初始化时间
        if (type == HistoryDDSAllRespType.DAY.type) {
            // 日
            rangeStart = -6
            // Day mode gets seven items, from offset -6 up to 0, with the newest last.
            for (i in -6..0) {
                indicatorItems.add(ScheduleItem(i, type))
            }
            // The tab label names the other mode, which is the one the tab click opens.
            rootView.findViewById<TextView>(ViewIds.tv_day_month_tab).text = "月度\n统计"
        } else {
            // 月
            rangeStart = -11
            // Month mode gets twelve items, from offset -11 up to 0.
            for (i in -11..0) {
                indicatorItems.add(ScheduleItem(i, type))
            }
            rootView.findViewById<TextView>(ViewIds.tv_day_month_tab).text = "最近\n一周"
        }
        indicatorAdapter = ScheduleAdapter(::getCurrentSelectDistanceDay, ::onIndicatorSelect)
        indicatorAdapter.updateItems(indicatorItems)
        val manager = LinearLayoutManager(activity)
        manager.orientation = LinearLayoutManager.HORIZONTAL

        rootView.findViewById<RecyclerView>(ViewIds.indicatorRv)
            .also {
                it.layoutManager = manager
                it.adapter = indicatorAdapter
                // Scrolls to the last item, the current period, which is the initial selection.
                if (indicatorItems.size > 0) it.scrollToPosition(indicatorItems.size - 1)
            }

        // 加载数据
        showLoading()
        // The first request is for offset 0, and the loading panel is shown until a callback
        // switches panels.
        loadPage(formatDateKey(selectedIndex))
    }

    private fun loadPage(requestTimestamp: String) {
        RequestManager.getInstance()
            .register(GetRiderHistoryPageTask(type, requestTimestamp))
            .subscribe(object : DDSFerryOnSubscriberListener<HistoryDDSAllResp>() {
                override fun onStart() {
                    showLoadingDialog()
                }

                override fun onExceptionFailure(exception: Throwable?) {
                    showNetError()
                    AppUtils2.showSuccessToast(exception?.message ?: "网络请求错误")
                }

                override fun onFinish() {
                    dismissLoadingDialog()
                }

                // Results are dropped when the fragment is hidden.
                override fun onResultSuccess(model: HistoryDDSAllResp) {
                    if (!isVisibleToUser) return
                    // A request can finish after the user has picked another item. Comparing its
                    // key with the current one drops the stale result. For example, if the reply
                    // for offset -2 arrives after -1 was chosen, the keys differ and nothing is
                    // drawn.
                    if (requestTimestamp != formatDateKey(selectedIndex)) return
                    rootView.findViewById<GeneralHistoryView>(ViewIds.generalHistoryView)
                        .bindStats(model, type, selectedIndex)
                    // Null counts count as 0, so a reply with only receive counts still shows a
                    // total.
                    val count =
                        (model.bagAllCountsReceive?.toInt() ?: 0) + (model.bagAllCountsSend?.toInt() ?: 0)
                    showStats(count)
                    // The task count is stored on the strip item for the selected offset, and the
                    // adapter is then given the list again so the new count is redrawn.
                    indicatorItems.firstOrNull { it.timestamp == selectedIndex }
                        ?.lineCount = (model.taskCountsReceive?.toInt() ?: 0) + (model.taskCountsSend?.toInt() ?: 0)
                    indicatorAdapter.updateItems(indicatorItems)
                    showContent()
                }

                override fun onResultFailure(
                    errorCode: String?,
                    errorMsg: String?
                ) {
                    showNetError()
                    AppUtils2.showSuccessToast(errorMsg ?: "网络请求错误")
                }
            })
    }

    @SuppressLint("SetTextI18n")
    private fun onIndicatorSelect(item: ScheduleItem) {
        rootView.findViewById<TextView>(ViewIds.tvDatePick).text = item.getDateText()
        // selectedIndex is updated before the title and the request are built, because both read
        // it.
        selectedIndex = item.timestamp
        rootView.findViewById<TextView>(ViewIds.tv_his_stats_title).text =
            "${formatDateLabel(selectedIndex)}总件量（未过滤异常件量）"
        // Unlike the initial load and the retry, no loading panel is shown here, so the old
        // content stays until the reply arrives.
        loadPage(formatDateKey(selectedIndex))
        // 刷新
        rootView.findViewById<RecyclerView>(ViewIds.indicatorRv).also {
            it.adapter?.notifyDataSetChanged()
            // The item comes from indicatorItems, so indexOf finds its position for the scroll.
            it.smoothScrollToPosition(indicatorItems.indexOf(item))
        }
    }

    /**
     * 总件量
     */
    private fun showStats(count: Int) {
        // Totals of 10000 or more are shown in units of ten thousand. For example, 30000 gives
        // 3.0, which prints as "3", and 12345 gives 1.2345, which prints as "1.23", both with the
        // 万件 unit.
        if (count >= 10000) {
            val num = count / 10000.0
            if (num % 1 == 0.0) {
                rootView.findViewById<TextView>(ViewIds.tv_his_stats_count).text =
                    DecimalFormat("0").format(num) // 取整数
                rootView.findViewById<TextView>(ViewIds.tv_his_stats_unit).text = "万件"
            } else {
                rootView.findViewById<TextView>(ViewIds.tv_his_stats_count).text =
                    DecimalFormat("0.00").format(num) // 保留两位小数
                rootView.findViewById<TextView>(ViewIds.tv_his_stats_unit).text = "万件"
            }
        } else {
            // count is an Int, so this remainder is 0 and the whole number is printed with the 件
            // unit. For example, 9999 shows as "9999".
            if (count.toDouble() % 1 == 0.0) {
                rootView.findViewById<TextView>(ViewIds.tv_his_stats_count).text =
                    DecimalFormat("0").format(count.toDouble())
                rootView.findViewById<TextView>(ViewIds.tv_his_stats_unit).text = "件"
            } else {
                rootView.findViewById<TextView>(ViewIds.tv_his_stats_count).text =
                    DecimalFormat("0.00").format(count.toDouble()) // 保留两位小数
                rootView.findViewById<TextView>(ViewIds.tv_his_stats_unit).text = "件"
            }
        }
    }

    private fun showContent() {
        rootView.findViewById<View>(ViewIds.viewNetError).visibility = View.GONE
        rootView.findViewById<View>(ViewIds.viewLoading).visibility = View.GONE
        rootView.findViewById<RelativeLayout>(ViewIds.rlContent).visibility = View.VISIBLE
    }

    private fun showNetError() {
        // Does nothing while the fragment is hidden. Otherwise, clicking the error panel shows
        // loading and requests the current selection again.
        if (!isVisibleToUser) return
        rootView.findViewById<View>(ViewIds.viewLoading).visibility = View.GONE
        rootView.findViewById<View>(ViewIds.viewNetError).visibility = View.VISIBLE
        rootView.findViewById<RelativeLayout>(ViewIds.rlContent).visibility = View.GONE
        rootView.findViewById<View>(ViewIds.viewNetError).setOnClickListener {
            showLoading()
            loadPage(formatDateKey(selectedIndex))
        }
    }

    private fun showLoading() {
        rootView.findViewById<View>(ViewIds.viewNetError).visibility = View.GONE
        rootView.findViewById<RelativeLayout>(ViewIds.rlContent).visibility = View.GONE
        rootView.findViewById<View>(ViewIds.viewLoading).visibility = View.VISIBLE
    }

}
