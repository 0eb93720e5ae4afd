/*
 * Shows a paged list of routes fed by RouteInfoManager, which calls back into this fragment as a
 * RouteInfoListener through onLoaded, onFailed, onException and onComplete. The listener is
 * registered in onCreateView and removed in onDestroyView. Views are looked up in onViewCreated,
 * and setupViews, run from onActivityCreated, builds the adapter and issues the first load.
 * Pull-to-refresh reloads page 1 and replaces the list, while load-more advances page and appends;
 * loadingMore tells onLoaded which of the two to do and lets a failure roll page back. A route id
 * set through setTargetRouteId is scrolled to the next time a non-empty list is shown.
 */
package com.solrodor.ferryman.home.routetab.undergoing

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import app.common.shared.AppUtils2
import app.courier.support.RouteInfoManager
import app.recycler.PullToRefreshLayout
import app.routetab.adapter.RouteAdapter
import com.solrodor.ferryman.R
import com.solrodor.ferryman.base.BaseFragment
import com.solrodor.ferryman.home.routetab.RouteFragment
import com.solrodor.ferryman.lib.commonui.widget.netstateview.NetStateView
import com.solrodor.ferryman.lib.commonui.widget.recyclerview.PullToRefreshRecyclerView
import com.solrodor.ferryman.model.DDSTaskClassifiedByRouteResp.RouteInfoResp

class UndergoingRouteFrag : BaseFragment(), RouteInfoManager.RouteInfoListener {
    /**
     * True while a load-more request is in flight; onLoaded and both failure callbacks read it and
     * then reset it to false.
     */
    private var loadingMore = false
    /**
     * Page number last requested, starting at 1; load-more increments it before loading, and a
     * failed append decrements it so the next attempt asks for the same page again.
     */
    private var page = 1
    /**
     * Pending route to scroll to, cleared after the next non-empty list is shown whether or not it
     * was found.
     */
    private var targetRouteId: String? = null
    /**
     * All routes loaded so far across pages; this is what gets shown and compared against the
     * total count.
     */
    private var routeInfoList: MutableList<RouteInfoResp> = mutableListOf()

    private lateinit var mAdapter: RouteAdapter
    private lateinit var mRecyclerView: PullToRefreshRecyclerView
    private lateinit var mViewState: NetStateView
    private lateinit var llRouteView: LinearLayout
    private var routeFragment: RouteFragment? = null

    /**
     * Records whether this request appends and restarts from page 1 for a full reload; for an
     * append the caller has already advanced page.
     */
    private fun loadRoutes(append: Boolean = false) {
        loadingMore = append
        if (!append) page = 1
        RouteInfoManager.loadRouteInfo(page, append)
    }

    fun setTargetRouteId(comeRouteId: String) {
        targetRouteId = comeRouteId
    }

    fun showRoutes(routes: List<RouteInfoResp>?) {
        mAdapter.setItems(routes ?: mutableListOf())
        mAdapter.startRefresh()

        if (!routes.isNullOrEmpty()) {
            mViewState.netState = 1
            // Scrolls to the first route whose id matches and drops the target either way, so the
            // lookup and its toast happen once per setTargetRouteId; a null or empty list skips
            // this and leaves the target pending for a later load.
            if (targetRouteId != null && routes.isNotEmpty()) {
                val index = routes.indexOfFirst { it.routeId == targetRouteId }
                if (index != -1) {
                    mRecyclerView.pullableRecyclerView.moveToPosition(index)
                    targetRouteId = null
                    AppUtils2.showSuccessToast("定位到该任务");
                } else {
                    targetRouteId = null
                    AppUtils2.showSuccessToast("未找到该任务");
                }
            }
        } else {
            mViewState.netState = 0
        }
    }

    fun setRouteFragment(routeFragment: RouteFragment?) {
        this.routeFragment = routeFragment
    }

    override fun onException(t: Throwable) {
        AppUtils2.showSuccessToast(t.message ?: "")
        // A failed append rolls back the page that onLoadMore advanced, for example 3 back to 2,
        // so pulling up again retries page 3.
        if (loadingMore) { page--; loadingMore = false }
        mViewState.netState = 2
    }

    override fun onComplete() {
        dismissLoadingDialog()
        mRecyclerView.finishRefresh(5)
    }

    /** called on data loaded */
    override fun onLoaded(routeInfo: List<RouteInfoResp>) {
        if (loadingMore) {
            routeInfoList.addAll(routeInfo)
        } else {
            // A non-append load replaces the accumulated list with a copy of the new page.
            routeInfoList = routeInfo.toMutableList()
        }

        loadingMore = false
        routeFragment?.updateTabTitles(RouteInfoManager.totalRouteCount, -1)
        showRoutes(routeInfoList)

        // Load-more stays enabled until the accumulated list reaches the server total; if each
        // page held 20 and the total were 45, pages 1 and 2 give 40 and keep it on, and page 3
        // reaches 45 and turns it off.
        if (routeInfoList.size >= RouteInfoManager.totalRouteCount) {
            mRecyclerView.allowRefresh = true
            mRecyclerView.allowLoad = false
        } else {
            mRecyclerView.allowRefresh = true
            mRecyclerView.allowLoad = true
        }
    }

    /** called on data load failed */
    override fun onFailed(errno: String, errmsg: String) {
        AppUtils2.showSuccessToast(errmsg)
        if (loadingMore) { page--; loadingMore = false }
        mViewState.netState = 2
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        setupViews()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Registering here and removing in onDestroyView limits callbacks to the lifetime of the
        // views they update.
        RouteInfoManager.addListener(this)
        return inflater.inflate(R.layout.fragment_route_undergoing, container, false)
    }

    override fun onDestroy() {
        mAdapter.stopRefresh()
        super.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        RouteInfoManager.removeListener(this)
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Each time the fragment becomes visible again it reloads from page 1.
        if (!hidden) {
            mAdapter.isShowBeyondTip = true
            loadRoutes()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mRecyclerView = view.findViewById(R.id.prv_route_list)
        mViewState = view.findViewById(R.id.view_state)
        llRouteView = view.findViewById(R.id.ll_route_list)
    }

    private fun setupViews() {
        mViewState.setInnerView(llRouteView)
        mViewState.emptyView = View.inflate(activity, R.layout.frame_empty, null)
        mViewState.loadingView = View.inflate(activity, R.layout.frame_loading, null)
        View.inflate(activity, R.layout.frame_net_error, null).also {
            mViewState.errorView = it
            it.setOnClickListener {
                showLoadingDialog()
                loadRoutes()
            }
        }
        mViewState.netState = -1

        // The adapter takes routeFragment only here, so setRouteFragment must be called before
        // onActivityCreated for the adapter to receive it.
        mAdapter = RouteAdapter(activity!!, R.layout.item_undergoing_route)
        mAdapter.routeFragment = routeFragment
        mAdapter.routeBeyondHandleFragment = this

        // configure RecyclerView
        mAdapter.isShowBeyondTip = true
        mRecyclerView.setAdapter(mAdapter)
        mRecyclerView.allowRefresh = true
        mRecyclerView.allowLoad = false
        mRecyclerView.setOnRefreshListener(object : PullToRefreshLayout.OnRefreshListener {
            override fun onRefresh(pullToRefreshLayout: PullToRefreshLayout) {
                page = 1
                loadRoutes()
            }

            override fun onLoadMore(pullToRefreshLayout: PullToRefreshLayout) {
                // page is advanced here rather than in loadRoutes, and onLoaded or a failure
                // callback then settles it.
                page++
                loadRoutes(true)
            }
        })
        // First load, issued once the views and adapter are ready.
        loadRoutes()
    }
}
