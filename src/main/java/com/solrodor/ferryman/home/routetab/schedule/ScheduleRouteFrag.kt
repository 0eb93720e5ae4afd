/*
 * Shows a Monday-to-Sunday schedule as a row of seven date cells above a pager with one list page
 * per weekday. onViewCreated builds the cells and pages, then registers this fragment and every
 * page with ScheduleManager. onActivityCreated gives the pages to the pager, requests data and
 * selects today. That order matters because the lateinit pager and the cells must exist before
 * use. Loaded day configs become per-weekday badge counts, data is fetched again each time the
 * fragment is shown, and listeners are removed in onDestroyView.
 */
package com.solrodor.ferryman.home.routetab.schedule

import android.annotation.SuppressLint
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.viewpager.widget.ViewPager
import com.solrodor.ferryman.R
import com.solrodor.ferryman.base.BaseFragment
import app.common.shared.EventTracker
import com.solrodor.ferryman.home.routetab.RouteFragment
import app.pager.tabs.TabEntry
import app.badge.BadgeView
import com.solrodor.ferryman.model.DDSDayMainResp
import app.courier.support.ScheduleManager
import app.schedule.route.ScheduleRouteView as ScheduleRouteListView
import app.schedule.route.ScheduleTabCell
import app.schedule.route.WeekDay
import kotlinx.android.synthetic.main.fragment_route_schedule.*
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

class ScheduleRouteFrag : BaseFragment(), ScheduleManager.ScheduleListener {

    private lateinit var scheduleViewPager: ScheduleRouteViewPager //所有日期TAB的父视图
    private val scheduleItems = ArrayList<TabEntry>() //每个天子集数据
    private val dayTabs = ArrayList<ScheduleTabCell>() //所有日期TAB的子视图
    /**
     * DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, and it is read only once, when the
     * fragment is constructed.
     */
    private val todayIndex = Calendar.getInstance().get(Calendar.DAY_OF_WEEK) //获取今天周几
    private var routeFragment: RouteFragment? = null //主页面父fragment对象
    /**
     * -1 means no tab has been enlarged yet, so setTabTextSize has nothing to restore and must
     * record the default size.
     */
    private var selectedTabPosition = -1
    /**
     * Pixel size captured from the first enlarged tab, used to shrink the previously selected tab
     * back.
     */
    private var defaultTabTextSizePx = 0f


    //格式化时间
    @SuppressLint("SimpleDateFormat")
    private fun formatDateLabel(position: Int): String {
        // Offset from today in the Monday-first week: if today is Wednesday (2), position 0 gives
        // -2 and position 6 gives +4.
        val dayOffset = position - getTodayPosition()
        val dateFormat: DateFormat = SimpleDateFormat("MM.dd")
        val date = Date()
        val calendar = Calendar.getInstance()
        calendar.time = date
        // A default Calendar is lenient, so a DATE below 1 or past month end rolls into the
        // neighbouring month.
        calendar.set(Calendar.DATE, calendar.get(Calendar.DATE) + dayOffset)
        return dateFormat.format(calendar.time)
    }

    //获取父视图对象
    fun getRouteFragment() = routeFragment

    //今天在周一到周日中的位置，周一为0，周日为6
    private fun getTodayPosition(): Int = if (todayIndex == 1) 6 else todayIndex - 2

    private fun setupPageListener() {
        // Runs before the listener is attached, so the initial selection sends no tracking event.
        selectToday()
        scheduleViewPager.setOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(position: Int) {}
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
            override fun onPageSelected(position: Int) {
                EventTracker.trackSplitEvent(context!!, "paibanpg.montosun click")
                // Only the pager tab is enlarged here, and the date cells' selection is changed
                // only by ScheduleDayClickListener.
                setTabTextSize(16f, position)
            }
        })
    }



    //日期TAB 点击事件
    class ScheduleDayClickListener(private val cell: ScheduleTabCell, private val position: Int, private val frag: ScheduleRouteFrag) : View.OnClickListener {
        override fun onClick(view: View) {
            // Clearing every cell first leaves exactly one selected.
            for (dayTab in frag.dayTabs) {
                dayTab.setSelect(false)
            }
            cell.setSelect(true)
            // A changed page fires onPageSelected, which tracks the click and resizes the tab
            // text.
            frag.scheduleViewPager.currentItem = position
        }
    }

    //周一 - 周日的TAB
    private val weekdayNames = listOf("一", "二", "三", "四", "五", "六", "日")
    private fun setupDayTabs() {
        dayTabs.clear()
        // Index 0 is Monday, matching weekdayNames, formatDateLabel and the pager page order.
        for (index in 0..6) {
            val cell = ScheduleTabCell(activity!!)
            cell.bind(formatDateLabel(index), weekdayNames[index])
            dayTabs.add(cell)
        }
        for ((index, dayTab) in dayTabs.withIndex()) {
            // The listener gets the same index that the pager uses for this day's page.
            dayTab.setOnClickListener(ScheduleDayClickListener(dayTab, index, this))
            ll_schedule_tab.addView(dayTab)
        }
    }

    private fun setupViewPager() {
        // Needs the entries built by initData in onViewCreated.
        scheduleViewPager.setList(scheduleItems)
        scheduleViewPager.setScrollble(false)
        // Results come back through onScheduleLoaded, registered in startListViews.
        requestData()
    }


    //获取数据监听
    private fun startListViews() {
        ScheduleManager.getInstance().addListener(this)
        // Every entry added in initData holds a ScheduleRouteListView, and any other view would
        // fail this cast.
        for (it in scheduleItems.map { it.view as ScheduleRouteListView }) {
            it.registerListener()
        }
    }

    //移除数据监听
    private fun stopListViews() {
        ScheduleManager.getInstance().removeListener(this)
        for (it in scheduleItems.map { it.view as ScheduleRouteListView }) {
            it.unregisterListener()
        }
    }

    /**
     * This assumes the strip's first child is a LinearLayout whose BadgeView children follow
     * page order. Any other layout fails the cast.
     */
    private fun setTabTextSize(size: Float, position: Int) {
        val mPagerTabs = scheduleViewPager.getmPagerTabs()
        val parentView = mPagerTabs.getChildAt(0) as LinearLayout
        // Moving to another tab first restores the old tab to the recorded pixel size.
        if (selectedTabPosition >= 0 && selectedTabPosition != position) {
            (parentView.getChildAt(selectedTabPosition) as BadgeView).getmTextView().setTextSize(TypedValue.COMPLEX_UNIT_PX, defaultTabTextSizePx)
        }
        val childTab = parentView.getChildAt(position) as BadgeView
        val mTextView = childTab.getmTextView()
        // getTextSize returns pixels while the setter below takes sp, which is why the restore
        // uses COMPLEX_UNIT_PX. Example: first call for 3 records the default and enlarges 3, then
        // a call for 5 restores 3 and enlarges 5.
        if (selectedTabPosition < 0) defaultTabTextSizePx = mTextView.textSize
        mTextView.textSize = size
        selectedTabPosition = position
    }

    /**
     * Errors, failures and completion leave the badges at their last counts.
     */
    override fun onScheduleError(e: Throwable?) {
    }

    override fun onScheduleFailed(errorCode: String?, errorMessage: String?) {

    }

    override fun onScheduleFinished() {
    }

    /**
     * @param data 所有工作日配置信息
     */
    override fun onScheduleLoaded(data: MutableList<DDSDayMainResp>?) {
        // Day numbers 1 (Monday) to 7 (Sunday) map to cells 0 to 6. An entry is counted for each
        // digit its workday contains, so "135" counts toward Monday, Wednesday and Friday. Null
        // data gives zero everywhere, and a null workday is skipped.
        for (i in 1..7) {
            val mondayLists = ArrayList<DDSDayMainResp>()
            data?.forEach {
                if (it.workday?.contains("$i") == true) {
                    mondayLists.add(it)
                }
            }
            dayTabs[i - 1].setCount(mondayLists.size)
        }
    }

    private fun selectToday() {
        // Keeps the pager page, date cell and tab text in step with today's position.
        scheduleViewPager.setCurrentItem(getTodayPosition())
        dayTabs[getTodayPosition()].setSelect(true)  //当前的日期处于选中状态
        setTabTextSize(16f, getTodayPosition())
    }

    fun setRouteFragment(fragment: RouteFragment?) {
        routeFragment = fragment
    }

    fun initData() {
        setupDayTabs() //添加所有日期TAB 到父视图上
        // Clearing keeps a repeated call from adding duplicate pages.
        scheduleItems.clear()
        //添加每个天的子视图
        scheduleItems.add(TabEntry(ScheduleRouteListView(this, WeekDay.MONDAY), WeekDay.MONDAY.chineseNumeral))
        scheduleItems.add(TabEntry(ScheduleRouteListView(this, WeekDay.TUESDAY), WeekDay.TUESDAY.chineseNumeral))
        scheduleItems.add(TabEntry(ScheduleRouteListView(this, WeekDay.WEDNESDAY), WeekDay.WEDNESDAY.chineseNumeral))
        scheduleItems.add(TabEntry(ScheduleRouteListView(this, WeekDay.THURSDAY), WeekDay.THURSDAY.chineseNumeral))
        scheduleItems.add(TabEntry(ScheduleRouteListView(this, WeekDay.FRIDAY), WeekDay.FRIDAY.chineseNumeral))
        scheduleItems.add(TabEntry(ScheduleRouteListView(this, WeekDay.SATURDAY), WeekDay.SATURDAY.chineseNumeral))
        scheduleItems.add(TabEntry(ScheduleRouteListView(this, WeekDay.SUNDAY), WeekDay.SUNDAY.chineseNumeral))
        //当前天的子视图为当前天
        (scheduleItems[getTodayPosition()].view as? ScheduleRouteListView)?.setIsCurrentDay(true)
        // Registering after all pages exist lets the first callback reach every page.
        startListViews()  //获取数据监听
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        setupViewPager()
        setupPageListener()
    }

    //首先调用父视图传进来的对象创建出来一个视图
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_route_schedule, container, false)
    }

    override fun onDestroyView() {
        // Pairs with startListViews, so neither the manager nor the pages keep calling into a
        // destroyed view.
        stopListViews()
        super.onDestroyView()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Each time the fragment is shown again, data is fetched anew and badges are refreshed
        // through onScheduleLoaded.
        if (!hidden) {
            requestData()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must be assigned before initData and before onActivityCreated uses this lateinit field.
        scheduleViewPager = view.findViewById(R.id.schedule_view_pager) //获取所有日期TAB的父视图
        initData() //初始化数据
    }

    //获取所有的工作日配置
    fun requestData() {
        ScheduleManager.getInstance().fetchSchedule()
    }
}
