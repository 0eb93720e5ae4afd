/*
 * Shows one weekday's routes in a pull-to-refresh list. It keeps only the schedule records whose
 * workday string contains the tab's code, taken from the singleton schedule manager's results. A
 * pull or a tap on the error view asks the manager to fetch, and results arrive only through the
 * listener callbacks, so registerListener must be called before refreshing and unregisterListener
 * when done. On failure or error, the view falls back to the manager's cached days if there are
 * any and shows the error state otherwise; a toast is shown in both cases. onScheduleFinished ends
 * the refresh and closes the loading dialog.
 */
package app.schedule.route

import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.courier.support.ScheduleManager as RiderScheduleManager
import app.common.shared.AppUtils2
import app.recycler.PullToRefreshLayout
import com.solrodor.ferryman.R
import com.solrodor.ferryman.home.routetab.schedule.ScheduleRouteFrag
import com.solrodor.ferryman.lib.commonui.widget.recyclerview.PullToRefreshRecyclerView
import com.solrodor.ferryman.model.DDSDayMainResp

class ScheduleRouteView(
    private val scheduleFragment: ScheduleRouteFrag,
    private val tab: WeekDay
) : LinearLayout(scheduleFragment.activity), RiderScheduleManager.ScheduleListener {
    /**
     * Replaced by a new filtered list on each showSchedules; the adapter is given the same initial
     * empty list.
     */
    private var scheduleList: ArrayList<DDSDayMainResp> = arrayListOf()
    /**
     * Throws if the fragment is not attached to an activity when this view is built.
     */
    private val adapter = RouteScheduleAdapter(scheduleFragment.activity!!, R.layout.item_schedule_route)
    private val recyclerView: PullToRefreshRecyclerView
    private var isCurrentDay = false

    init {
        val rootView = inflate(scheduleFragment.activity, R.layout.view_schedule_route_list, null);
        addView(rootView)
        // The route fragment is read once here, so row taps use whatever the schedule fragment
        // returned at construction.
        adapter.setRouteFragment(scheduleFragment.getRouteFragment())
        recyclerView = rootView.findViewById(R.id.rv_schedule_list)
        // Only pull-to-refresh is enabled, which is why onLoadMore is left empty.
        recyclerView.setAllowRefresh(true)
        recyclerView.setAllowLoad(false)
        adapter.setItems(scheduleList)
        recyclerView.setAdapter(adapter)

        // Initial state shown before any data or callback arrives.
        this.recyclerView.pullableRecyclerView.showState(-1)
        recyclerView.setOnRefreshListener(object : PullToRefreshLayout.OnRefreshListener {
            override fun onRefresh(pullToRefreshLayout: PullToRefreshLayout) {
                refreshSchedules()
            }

            override fun onLoadMore(pullToRefreshLayout: PullToRefreshLayout) {
            }
        })

        val emptyView =
            LayoutInflater.from(scheduleFragment.activity).inflate(R.layout.frame_empty, null)
        val loadingView =
            LayoutInflater.from(scheduleFragment.activity).inflate(R.layout.frame_loading, null)
        val errorView =
            LayoutInflater.from(scheduleFragment.activity).inflate(R.layout.frame_net_error, null)


        val emptyIv = emptyView.findViewById<ImageView>(R.id.iv_empty)
        val emptyTv = emptyView.findViewById<TextView>(R.id.tv_empty)
        emptyIv.setImageResource(R.drawable.icon_nowork)
        emptyTv.text = "暂无排班"
        recyclerView.setEmptyView(emptyView)
        recyclerView.setLoadingView(loadingView)
        recyclerView.setErrorView(errorView)
        // The loading dialog opened here is closed in onScheduleFinished.
        errorView.setOnClickListener {
            scheduleFragment.showLoadingDialog()
            refreshSchedules()
        }
    }

    private fun getCacheScheduleList(): List<DDSDayMainResp>? {
        return RiderScheduleManager.getInstance().getCachedDays()
    }

    override fun onScheduleLoaded(schedules: List<DDSDayMainResp>?) {
        showSchedules(schedules)
    }

    fun showSchedules(schedules: List<DDSDayMainResp>?) {
        val dayScheduleList = ArrayList<DDSDayMainResp>()
        schedules?.forEach {
            // This is a substring test. Workday "1,3,5" matches MONDAY's code "1", and a null
            // workday never matches.
            if (it.workday?.contains(tab.code) == true) {
                dayScheduleList.add(it)
            }
        }
        this.scheduleList = dayScheduleList
        this.adapter.setItems(dayScheduleList)
        // A null or fully filtered-out input ends up here as an empty list and shows state 0.
        if (scheduleList.isEmpty()) {
            this.recyclerView.pullableRecyclerView.showState(0)
        } else {
            this.recyclerView.pullableRecyclerView.showState(1)
        }
    }

    fun registerListener(){
        RiderScheduleManager.getInstance().addListener(this)
    }

    override fun onScheduleFailed(code: String?, message: String?) {
        // Only a null cache shows state 2; an empty cache goes through showSchedules and shows
        // state 0.
        if (getCacheScheduleList() == null) {
            this.recyclerView.pullableRecyclerView.showState(2)
        } else {
            showSchedules(getCacheScheduleList())
        }
        // Falls back to a default network text when the message is null.
        AppUtils2.showSuccessToast(message ?: "网络异常")
    }

    fun refreshSchedules() {
        // Returns without a result; outcomes come back only through the listener callbacks.
        RiderScheduleManager.getInstance().fetchSchedule()
    }

    /**
     * Same fallback path as onScheduleFailed, with the toast text taken from the throwable's
     * message.
     */
    override fun onScheduleError(e: Throwable?) {
        if (getCacheScheduleList() == null) {
            this.recyclerView.pullableRecyclerView.showState(2)
        } else {
            showSchedules(getCacheScheduleList())
        }
        AppUtils2.showSuccessToast(e?.message ?: "网络异常")
    }

    override fun onScheduleFinished() {
        // Ends the pull animation after either success or failure, together with dismissing the
        // dialog.
        recyclerView.finishRefresh(5)
        scheduleFragment.dismissLoadingDialog()
    }

    fun unregisterListener(){
        RiderScheduleManager.getInstance().removeListener(this)
    }

    /**
     * Forwarded to the adapter, which rebinds every row so banners appear or hide.
     */
    fun setIsCurrentDay(isCurrentDay: Boolean) {
        this.isCurrentDay = isCurrentDay
        adapter.setCurrentDay(isCurrentDay)
    }
}
