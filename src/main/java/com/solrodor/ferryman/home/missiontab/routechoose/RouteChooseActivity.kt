/*
 * Shows a paged, filterable list of routes, posts the one the user taps as a RouteInfoMessage on
 * EventBus, then closes. Loading goes through RouteInfoManager: requestRoutes sets the page and
 * mode and asks it to load, and results come back through the RouteInfoListener callbacks
 * onLoaded, onComplete, onFailed and onException. The isRefresh flag, pageNum and routeInfoList
 * are shared between request and callback, so onLoaded relies on requestRoutes having run first to
 * know whether to append or replace. Three tabs pick the filter, and switching tabs reloads from
 * page one.
 */
package com.solrodor.ferryman.home.missiontab.routechoose

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.common.base.BaseActivity2
import app.placeholder.RouteInfoMessage
import app.route.choose.RouteChooseItemView
import app.courier.support.RouteInfoManager
import app.calendar.DisplayUtils
import app.common.shared.AppUtils2
import app.util2.ViewUtils
import ui.recyclerview.grid.ItemDelegate
import ui.recyclerview.grid.RecyclerViewListener
import com.solrodor.ferryman.R
import com.solrodor.ferryman.model.DDSTaskClassifiedByRouteResp
import com.evrario.lib.nxdesignx.recyclerview.NXRecyclerView
import kotlinx.android.synthetic.main.activity_route_choose.*
import org.greenrobot.eventbus.EventBus

class RouteChooseActivity : BaseActivity2(), RouteInfoManager.RouteInfoListener {

    companion object {

        /**
         * Launches the screen with no extras, so it opens on the All tab, which is the default
         * filterType.
         */
        fun start(activity: Activity) {
            activity.startActivity(Intent(activity, RouteChooseActivity::class.java))
        }
    }

    // true when the next page is appended, false when the list is reloaded from the first page
    private var isRefresh = false

    /**
     * Set by requestRoutes and cleared in onComplete; while true, tab clicks are ignored, so a
     * second filter cannot start while a page is in flight.
     */
    private var isLoading = false

    /**
     * Rows shown by the adapter: replaced on a reload and extended on load-more (see onLoaded).
     */
    private var routeInfoList: MutableList<DDSTaskClassifiedByRouteResp.RouteInfoResp> = arrayListOf()

    /**
     * Page to request next. It is reset to 1 on reload and advanced after each load, so after page
     * 1 arrives it holds 2 for the next load-more.
     */
    private var pageNum = 1

    private var filterType = FilterType.FILTER_ALL

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_route_choose)

        // Registered before initRecyclerView, which starts the first request through selectTab,
        // and removed again in onDestroy.
        RouteInfoManager.addListener(this)

        initRecyclerView()
        initClickListeners()
    }


    private fun initRecyclerView() {

        routeChooseActivityRv.run {
            canRefresh = true
            // Load-more stays off until onLoaded finds there are more routes than are shown.
            canLoadMore = false
            setAdapterDelegate(object : ItemDelegate<RouteChooseItemView> {
                override val itemCount: Int
                    get() = routeInfoList.size

                override fun createView(viewType: Int, parent: ViewGroup): RouteChooseItemView {
                    return RouteChooseItemView(context).apply {
                        layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                        (layoutParams as ViewGroup.MarginLayoutParams).topMargin = DisplayUtils.dpToPx(context, 10f)
                        // Row taps reach the activity through this callback; the delegate's own
                        // onItemClick below is left empty.
                        onItemClick = this@RouteChooseActivity::onItemClick
                    }
                }

                override fun bindViewHolder(itemView: RouteChooseItemView, position: Int) {
                    itemView.bindRouteInfo(routeInfoList[position], position)
                }

                override fun onItemClick(position: Int) {}
            })
            refreshListener = object : RecyclerViewListener {
                // pull to refresh: reload from the first page
                override fun onAttach(recyclerView: NXRecyclerView) {
                   requestRoutes(filterType, false)
                }

                // load more: append the next page
                override fun onDetach(recyclerView: NXRecyclerView) {
                    requestRoutes(filterType, true)
                }
            }
        }

        // Highlights the All tab and issues the first reload.
        selectTab(FilterType.FILTER_ALL)
    }

    /**
     * Hands the chosen route, which may be null, to EventBus subscribers and closes the screen.
     */
    private fun onItemClick(item: DDSTaskClassifiedByRouteResp.RouteInfoResp?) {
        EventBus.getDefault().post(RouteInfoMessage(item))
        finish()
    }

    private fun requestRoutes(filterType: FilterType, isRefresh: Boolean) {
        isLoading = true
        // The loading dialog stays visible until onComplete hides it.
        routeChooseActivityDialog.visibility = View.VISIBLE

        // A reload restarts at page 1, while a load-more keeps the pageNum left by the previous
        // onLoaded.
        if (!isRefresh) {
            pageNum = 1
        }

        // Saved so that onLoaded, which receives no mode, knows whether to append or replace.
        this.isRefresh = isRefresh
        RouteInfoManager.loadRouteInfo(pageNum, isRefresh, filterType)
    }

    private fun initClickListeners() {
        ivBack.setOnClickListener { finish() }

        routeChooseActivityAllRt.setOnClickListener {
            // Tapping the current tab, or any tab during a load, does nothing.
            if (this.filterType != FilterType.FILTER_ALL && !isLoading) {
                this.filterType = FilterType.FILTER_ALL
                selectTab(FilterType.FILTER_ALL)
            }
        }

        routeChooseActivityExeRt.setOnClickListener {
            if (this.filterType != FilterType.FILTER_EXE && !isLoading) {
                this.filterType = FilterType.FILTER_EXE
                selectTab(FilterType.FILTER_EXE)
            }
        }

        routeChooseActivityUnExeRt.setOnClickListener {
            if (this.filterType != FilterType.FILTER_UN_EXE && !isLoading) {
                this.filterType = FilterType.FILTER_UN_EXE
                selectTab(FilterType.FILTER_UN_EXE)
            }
        }
    }

    private fun selectTab(type: FilterType) {
        when (type) {
            FilterType.FILTER_ALL -> {
                routeChooseActivityAllRt.select()
                routeChooseActivityExeRt.deselect()
                routeChooseActivityUnExeRt.deselect()
            }
            FilterType.FILTER_EXE -> {
                routeChooseActivityAllRt.deselect()
                routeChooseActivityExeRt.select()
                routeChooseActivityUnExeRt.deselect()
            }
            FilterType.FILTER_UN_EXE -> {
                routeChooseActivityAllRt.deselect()
                routeChooseActivityExeRt.deselect()
                routeChooseActivityUnExeRt.select()
            }
        }
        // Every tab change reloads from the first page with the new filter.
        requestRoutes(type, false)
    }

    override fun onException(t: Throwable) {
        AppUtils2.showSuccessToast(t.message ?: "")
    }

    override fun onComplete() {
        isLoading = false
        routeChooseActivityRv.resetPulling()

        // Hides the dialog only while the activity is still alive, so the view of a finished
        // activity is not touched.
        if (ViewUtils.isActivityAlive(this)) {
            routeChooseActivityDialog.visibility = View.GONE
        }
    }

    @SuppressLint("SetTextI18n")
    override fun onLoaded(routeInfoRespList: List<DDSTaskClassifiedByRouteResp.RouteInfoResp>) {
        // When isRefresh is true (load-more), the page is appended; otherwise the list is replaced
        // by the first page.
        if (this.isRefresh) {
            this.routeInfoList.addAll(routeInfoRespList)
        } else {
            this.routeInfoList = routeInfoRespList.toMutableList()
        }

        // Only the active tab gets the total; setCount shows it in parentheses next to that tab's
        // title.
        when (filterType) {
            FilterType.FILTER_ALL -> routeChooseActivityAllRt.setCount(RouteInfoManager.totalRouteCount)
            FilterType.FILTER_EXE -> routeChooseActivityExeRt.setCount(RouteInfoManager.totalRouteCount)
            FilterType.FILTER_UN_EXE -> routeChooseActivityUnExeRt.setCount(RouteInfoManager.totalRouteCount)
        }

        routeChooseActivityRv.run {
            // Load-more is offered only while fewer routes are held than the manager's total. For
            // example, 10 loaded out of 25 enables it, and 25 of 25 disables it.
            if (this@RouteChooseActivity.routeInfoList.size >= RouteInfoManager.totalRouteCount) {
                canRefresh = true
                canLoadMore = false
            } else {
                canRefresh = true
                canLoadMore = true
            }
            notifyAdapterChanged()
        }

        // Advanced after every load, so the next load-more asks for the following page.
        pageNum++
    }

    /**
     * Only shows the message; isLoading and the dialog are cleared only in onComplete.
     */
    override fun onFailed(errno: String, errmsg: String) {
        AppUtils2.showSuccessToast(errmsg)
    }

    override fun onDestroy() {
        super.onDestroy()
        RouteInfoManager.removeListener(this)
    }

    /**
     * Sent with each request to RouteInfoManager and used in onLoaded to pick which tab shows the
     * count.
     */
    enum class FilterType {
        FILTER_ALL,
        FILTER_EXE,
        FILTER_UN_EXE
    }
}
