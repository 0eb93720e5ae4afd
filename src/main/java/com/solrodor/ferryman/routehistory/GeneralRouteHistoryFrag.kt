/*
 * Shows route history for one statistics type, either daily or monthly, chosen by the "type"
 * argument. onCreate reads the type. onViewCreated builds a seven-entry horizontal indicator for
 * offsets -6..0 and a pull-to-refresh card list, then requests the summary for offset 0. Tapping
 * an indicator or picking a date in the popup changes currentSelectDistanceDay and reloads the
 * summary. The summary fills the first page and resets paging, and load-more appends later pages.
 * Every response is dropped unless its date key still matches the current selection. The loading,
 * error and content views are toggled around each request.
 */
package com.solrodor.ferryman.routehistory

import android.annotation.SuppressLint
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
import com.solrodor.ferryman.R
import app.common.ViewIds
import com.solrodor.ferryman.base.BaseFragment
import app.common.shared.AppUtils2
import com.solrodor.ferryman.lib.commonui.widget.recyclerview.PullToRefreshRecyclerView
import app.mission.history.ScheduleItem
import app.mission.history.ScheduleAdapter
import app.mission.ui.datepicker.DatePickerPopup
import com.solrodor.ferryman.model.HisRouteListModel
import com.solrodor.ferryman.model.HisRouteListUIModel
import com.solrodor.ferryman.model.HistoryDDSAllRespType
import com.solrodor.ferryman.network.DDSFerryOnSubscriberListener
import com.solrodor.ferryman.network.FerryOnSubscriberListener
import com.solrodor.ferryman.network.task.HistoryRouteListTask
import com.solrodor.ferryman.network.task.HistoryRouteListUITask
import app.routehistory.detail.RouteHistoryCardAdapter
import app.recycler.PullToRefreshLayout
import app.request.RequestManager
import java.text.NumberFormat
import java.text.SimpleDateFormat
import java.util.Date

class GeneralRouteHistoryFrag : BaseFragment() {


    private lateinit var rootView: ViewGroup
    /**
     * Set only in onCreate, so the fragment must carry arguments, which newInstance provides. A
     * missing key gives an empty string, and that takes the month branches everywhere because the
     * code only ever compares against the DAY type.
     */
    private lateinit var routeType: String

    /**
     * 指示器适配器
     */
    private lateinit var indicatorAdapter: ScheduleAdapter
    /**
     * 选中距离当前的天数
     */
    private var currentSelectDistanceDay: Int = 0
    /**
     * 指示器起始偏移 类型为天，代表向前推6天,
     * 类型为月，代表向前推6月
     */
    private var dayOffset: Int = 0
    /**
     * 轨迹列表ui
     */
    private var routeListUiModel: HisRouteListUIModel? = null
    /**
     * 历史轨迹列表适配器
     */
    private lateinit var routeCardAdapter: RouteHistoryCardAdapter
    /**
     * 指示器列表数据
     */
    private val indicatorItems = ArrayList<ScheduleItem>()
    /**
     * 当前页码
     */
    private var pageIndex = 1
    /**
     * 每页请求的数据条数
     */
    private val pageSize = 20
    /**
     * 轨迹距离格式化工具
     */
    private val distanceFormat = NumberFormat.getNumberInstance().apply {
        // For example, 12345.678 metres divided by 1000 shows as "12.35". With grouping off,
        // 1234.5 km shows as "1234.5" rather than "1,234.5". The decimal separator still follows
        // the default locale.
        maximumFractionDigits = 2
        isGroupingUsed = false
    }




    //-----------------------------------------------------------
    // 基础方法
    //-----------------------------------------------------------


    companion object {
        /**
         * 构造方法
         * @param type HistoryDDSAllRespType 的 type（日统计 / 月统计）
         */
        fun newInstance(type: String): GeneralRouteHistoryFrag {
            // The type travels under the "type" key, which onCreate reads back.
            val fragment = GeneralRouteHistoryFrag()
            val bundle = Bundle()
            bundle.putString("type",type)
            fragment.arguments = bundle
            return fragment
        }
    }




    //-----------------------------------------------------------
    // 初始化
    //-----------------------------------------------------------


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (arguments != null) {
            routeType = arguments?.getString("type") ?: ""
        }
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Kept so the date picker popup can be anchored to the whole fragment root.
        rootView = inflater.inflate(R.layout.fragment_general_route_history, container, false) as ViewGroup
        return rootView
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initViews must run first, because it creates the adapters and indicator items that the
        // click handlers and callbacks read.
        initViews()

        setupClickListeners()
    }


    private fun setupClickListeners() {
        // 返回按钮
        requireView().findViewById<ImageView>(ViewIds.ivHisFragmentBack).setOnClickListener {
            activity?.finish()
        }

        // 月度统计标签
        requireView().findViewById<LinearLayout>(ViewIds.ll_day_month_tab).setOnClickListener {

            // The host is cast safely, so outside RouteHistoryActivity a tab tap does nothing. A
            // day fragment asks for the month view and any other type asks for the day view,
            // matching the labels set in initViews.
            if (routeType==HistoryDDSAllRespType.DAY.type){ // 从日切换到月
                val activity = activity
                (activity as? RouteHistoryActivity)?.showMonthFragment()
            }else{ // 从月度切花到日

                val activity = activity
                (activity as? RouteHistoryActivity)?.showDayFragment()
            }

        }

        // 日期选择按钮
        requireView().findViewById<LinearLayout>(ViewIds.llDatePick).setOnClickListener {

            // 构建 日期选择弹窗
            val popup = DatePickerPopup(activity, routeType, dayOffset)
            // dayOffset is -6 here, the same start offset the indicator uses.
            popup.showAtLocation(rootView, Gravity.BOTTOM, 0, 0) // 显示弹窗
            popup.setOnDateSelectedListener(object : DatePickerPopup.OnDateSelectedListener {
                // 日期选中方法
                override fun onDateSelected(selectedYear: String, selectedMonth: String, selectedDay: String) {
                    // The key is built in the dotted shape that getTodayText also uses and is
                    // matched against each item's getDateText. A date outside the seven indicator
                    // entries matches nothing and is ignored, and return stops at the first match.
                    val selectDate =
                        if (routeType == HistoryDDSAllRespType.DAY.type) "$selectedYear.$selectedMonth.$selectedDay" else "$selectedYear.$selectedMonth"
                    for (item in indicatorItems) {//遍历查询数据
                        if (item.getDateText() == selectDate) {
                            onIndicatorSelect(item)
                            return
                        }
                    }
                }
            })
        }
    }


    //-----------------------------------------------------------
    // 绑定ui
    //-----------------------------------------------------------

    /**
     * 初始化 view
     */
    @SuppressLint("SetTextI18n")
    private fun initViews() {
        // 初始化轨迹列表的适配器
        routeCardAdapter = RouteHistoryCardAdapter(this)
        // Seeds the label with today, which agrees with the initial selection of offset 0.
        requireView().findViewById<TextView>(ViewIds.tvDatePick).text = getTodayText()
        if (routeType == HistoryDDSAllRespType.DAY.type) {
            // dayOffset..0 is inclusive, giving seven items with the oldest first and offset 0 at
            // index 6. In the month type the offsets count months.
            dayOffset = -6 // 设置初始化偏移量
            // 初始化指示器item
            for (i in dayOffset..0) {
                indicatorItems.add(ScheduleItem(i, routeType))
            }
            requireView().findViewById<TextView>(ViewIds.tv_day_month_tab).text = "月度\n统计"
        } else {
            dayOffset = -6
            // 初始化指示器item
            for (i in dayOffset..0) {
                indicatorItems.add(ScheduleItem(i, routeType))
            }
            requireView().findViewById<TextView>(ViewIds.tv_day_month_tab).text = "最近\n一周"
        }


        // 初始化指示器的适配器
        val adapter = ScheduleAdapter(::getCurrentSelectDistanceDay, ::onIndicatorSelect)
        // The adapter receives a getter for the current offset and the selection callback as
        // function references, rather than a copy of the state.
        adapter.updateItems(indicatorItems) // 更新数据
        indicatorAdapter = adapter

        // 初始化指示器rv
        val indicatorRv = requireView().findViewById<RecyclerView>(ViewIds.indicatorRv)
        indicatorRv.layoutManager = LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false)
        indicatorRv.adapter = indicatorAdapter
        // Starts the indicator scrolled to its last entry, offset 0.
        if (indicatorItems.size > 0) indicatorRv.scrollToPosition(indicatorItems.size - 1)


        // 初始化进行列表
        val routeHistoryList = requireView().findViewById<PullToRefreshRecyclerView>(ViewIds.routeHistoryList)
        routeHistoryList.setAdapter(routeCardAdapter)

        // 刷新加载 监听
        routeHistoryList.setOnRefreshListener(object : PullToRefreshLayout.OnRefreshListener {
            // Refreshing reloads the summary, and applyRouteListUi then resets paging to page 1.
            override fun onRefresh(layout: PullToRefreshLayout) {
                // 下拉刷新请求 路径列表ui 数据
                loadRouteListUi(formatDateForOffset(currentSelectDistanceDay))
            }

            // Load-more always uses the currently selected offset.
            override fun onLoadMore(layout: PullToRefreshLayout) {
                // 上拉加载更多时请求 分页路径列表
                fetchRouteHistoryPage(formatDateForOffset(currentSelectDistanceDay))
            }
        })

        // 开始加载
        showLoading()
        // 加载 轨迹列表ui
        loadRouteListUi(formatDateForOffset(currentSelectDistanceDay))
    }


    /**
     * 更新轨迹列表
     */
    private fun fetchRouteHistoryPage(dayOrMonth: String) {
        // Incremented before the request. Because applyRouteListUi sets pageIndex to 1, the first
        // load-more asks for page 2.
        pageIndex++
        RequestManager.getInstance().register(
            HistoryRouteListTask(
                routeType,
                dayOrMonth,
                pageIndex,
                pageSize
            )
        ).request(object : DDSFerryOnSubscriberListener<HisRouteListModel>() {

            override fun onResultSuccess(result: HisRouteListModel) {
                // A result is discarded while visible is false.
                if (visible.not()) return
                // If the user picked another indicator while this page was in flight, the keys
                // differ and the page is dropped.
                if (dayOrMonth != formatDateForOffset(currentSelectDistanceDay)) return
                routeCardAdapter.addData(result.hisRouteInfos)
                requireView().findViewById<PullToRefreshRecyclerView>(ViewIds.routeHistoryList).finishRefresh(0)
                // For example, with totalCount 45 and a 20-item summary, page 2 brings the count
                // to 40 and loading stays on. Page 3 brings it to 45 and turns loading off.
                if (routeCardAdapter.itemCount >= (routeListUiModel?.totalCount ?: 0)) {
                    // 已加载到全部后，禁止上拉加载更多
                    requireView().findViewById<PullToRefreshRecyclerView>(ViewIds.routeHistoryList).setAllowLoad(false)
                }else {
                    // 未加载到全部后，允许上拉加载更多
                    requireView().findViewById<PullToRefreshRecyclerView>(ViewIds.routeHistoryList).setAllowLoad(true)
                }
            }

            // A thrown exception and a server failure both switch to the error view and toast the
            // message, with a fallback text when it is null.
            override fun onExceptionFailure(e: Throwable?) {
                showNetError()
                AppUtils2.showSuccessToast(e?.message ?: "网络请求错误")
            }

            override fun onFinish() {
                dismissLoadingDialog()
            }

            override fun onResultFailure(code: String?, message: String?) {
                showNetError()
                AppUtils2.showSuccessToast(message ?: "网络请求错误")
            }

            // onStart and onFinish pair the loading dialog show and dismiss around each page
            // request.
            override fun onStart() {
                showLoadingDialog()
            }
        })
    }


    /**
     * 指示器选中callback 选中指示器
     */
    @SuppressLint("SetTextI18n")
    private fun onIndicatorSelect(item: ScheduleItem) {
        // item 对应的时间
        requireView().findViewById<TextView>(ViewIds.tvDatePick).text = item.getDateText()
        //记录选中item距离当前天数
        currentSelectDistanceDay = item.timestamp

        // 加载轨迹列表ui
        loadRouteListUi(formatDateForOffset(currentSelectDistanceDay))
        // 通知指示器rv数据变化
        val indicatorRv = requireView().findViewById<RecyclerView>(ViewIds.indicatorRv)
        // A full refresh makes the adapter re-read getCurrentSelectDistanceDay for every item, so
        // the old highlight clears and the new one is drawn.
        indicatorRv.adapter?.notifyDataSetChanged()
        // 滚动至选中item
        indicatorRv.smoothScrollToPosition(
            indicatorItems.indexOf(item))
    }


    /**
     * 加载轨迹列表ui
     * @param dayOrMonth 时间(20230914/ 202309)
     */
    private fun loadRouteListUi(dayOrMonth: String) {
        // 展示 进度条
        showLoadingDialog()
        // dayOrMonth comes from formatDateForOffset, for example "20230914" for a day or "202309"
        // for a month.
        RequestManager.getInstance().register(
            HistoryRouteListUITask(
                routeType,
                dayOrMonth
            )
        ).request(object : FerryOnSubscriberListener<HisRouteListUIModel?>() {
            override fun onResultSuccess(hisRouteResultModel: HisRouteListUIModel?) {
                // Stale responses for an offset no longer selected are ignored, which prevents
                // them from overwriting newer data.
                if (dayOrMonth != formatDateForOffset(currentSelectDistanceDay)) return
                // A null body keeps the previous model, and applyRouteListUi then re-renders that
                // older data.
                hisRouteResultModel?.let {
                    routeListUiModel = it
                }
                applyRouteListUi()
            }

            // The base handling runs first, then the error view with its retry action is shown.
            override fun onExceptionFailure(e: Throwable?) {
                super.onExceptionFailure(e)
                showNetError()
            }

            override fun onResultFailure(code: Int, message: String?) {
                super.onResultFailure(code, message)
                showNetError()
            }

            // The dialog is dismissed whether the request succeeded or failed.
            override fun onFinish() {
                // 隐藏 进度条
                dismissLoadingDialog()
            }
        })
    }


    /**
     * 应用轨迹列表ui数据
     */
    private fun applyRouteListUi() {
        // 展示 嵌入页面内容
        showContent()
        val routeHistoryList = requireView().findViewById<PullToRefreshRecyclerView>(ViewIds.routeHistoryList)
        // Ends any pull-to-refresh animation that triggered this load.
        routeHistoryList.finishRefresh(0)
        // 展示总距离
        requireView().findViewById<TextView>(ViewIds.tv_his_stats_count).text = (distanceFormat.format((routeListUiModel?.totalDistance ?: 0.0) / 1000))
        // 查询选中指示器 更新轨迹总数
        indicatorItems.find { it.timestamp == currentSelectDistanceDay }?.let {
            // Only the selected indicator's lineCount changes. The list is then pushed back into
            // the adapter so the count appears.
            it.lineCount = routeListUiModel?.totalCount ?: 0
        }
        // 通知指示器rv数据变化
        indicatorAdapter.updateItems(indicatorItems)
        // 展示轨迹列表
        routeCardAdapter.setData(routeListUiModel?.hisRouteInfos)
        // Keeps paging in step with the freshly replaced list, which fetchRouteHistoryPage
        // continues from page 2.
        pageIndex = 1
        // After each summary load, pull-to-refresh stays on and load-more is on only while items remain.
        requireView().findViewById<PullToRefreshRecyclerView>(ViewIds.routeHistoryList).setAllowRefresh(true)
        requireView().findViewById<PullToRefreshRecyclerView>(ViewIds.routeHistoryList).setAllowLoad(routeCardAdapter.itemCount < (routeListUiModel?.totalCount ?: 0))
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }





    //-----------------------------------------------------------
    // UI状态
    //-----------------------------------------------------------



    private fun showContent() {
        // Every view change is skipped while visible is false. Exceptions from requireView or the
        // lookups are swallowed, so a detached view leaves the screen unchanged instead of
        // crashing.
        if (visible.not()) return
        try {
            requireView().findViewById<View>(ViewIds.viewNetError).visibility=View.GONE
            requireView().findViewById<View>(ViewIds.viewLoading).visibility=View.GONE
            requireView().findViewById<RelativeLayout>(ViewIds.rlContent).visibility=View.VISIBLE
        }catch (e:Exception){
        }
    }



    private fun showNetError() {
        if (visible.not()) return
        try {
            requireView().findViewById<View>(ViewIds.viewLoading).visibility=View.GONE
            requireView().findViewById<View>(ViewIds.viewNetError).visibility=View.VISIBLE
            requireView().findViewById<RelativeLayout>(ViewIds.rlContent).visibility=View.GONE

            // The listener is set again each time the error view appears, replacing the previous
            // one. A tap retries the summary for the current selection.
            requireView().findViewById<View>(ViewIds.viewNetError).setOnClickListener {
                showLoading()
                loadRouteListUi(formatDateForOffset(currentSelectDistanceDay))
            }
        }catch (e:Exception){
        }
    }



    private fun showLoading() {
        if (visible.not()) return
        try {
            requireView().findViewById<View>(ViewIds.viewNetError).visibility=View.GONE
            requireView().findViewById<RelativeLayout>(ViewIds.rlContent).visibility=View.GONE
            requireView().findViewById<View>(ViewIds.viewLoading).visibility=View.VISIBLE
        }catch (e:Exception){
        }
    }



    //-----------------------------------------------------------
    // 工具方法
    //-----------------------------------------------------------


    private fun getCurrentSelectDistanceDay(): Int {
        // Passed to ScheduleAdapter so it always sees the live selection.
        return currentSelectDistanceDay
    }


    /**
     * 获取 距离今天 dayOffset 天（时间-> yyyyMMdd / yyyyMM）
     */
    private fun formatDateForOffset(dayOffset: Int): String {
        // 获取 距离今天 dayOffset 天的日期
        if(routeType ==  HistoryDDSAllRespType.DAY.type){ // 历史轨迹的日统计
            // Each part is zero-padded to two digits. For example, y "2023", m "9" and d "5" give
            // "20230905".
            val y = AppUtils2.yearAfterDays(dayOffset)
            val m = AppUtils2.monthAfterDays(dayOffset)
            val d = AppUtils2.dayOfMonthAfterDays(dayOffset)
            return y + (if (m.length == 1) "0$m" else m) + (if (d.length == 1) "0$d" else d)
        }else{ // 历史轨迹的月统计
            // In this branch the parameter counts months, so y "2023" and m "3" give "202303". The
            // parameter shadows the field of the same name.
            val y = AppUtils2.yearAfterMonths(dayOffset)
            val m = AppUtils2.monthAfterMonths(dayOffset)
            return y + if (m.length == 1) "0$m" else m
        }
    }


    @SuppressLint("SimpleDateFormat")
    private fun getTodayText() : String {
        val today = Date()
        // These patterns are unpadded, for example "2023.9.5", unlike the request keys.
        val sdf = if (routeType == HistoryDDSAllRespType.DAY.type) SimpleDateFormat("yyyy.M.d")
        else SimpleDateFormat("yyyy.M")
        return sdf.format(today.time)
    }




}
