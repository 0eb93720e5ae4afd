/*
 * Loads a route-grouped task list from the server one page at a time and shares it with registered
 * listeners. loadRouteInfo picks the page number and page size and sends a RouteInfoListTask.
 * RouteInfoListCallback then either appends the page to the in-memory cache or replaces the cache,
 * writes the resulting list to AppPrefs and passes the received page to every listener.
 * routeInfoList reads the list back from AppPrefs, not from the in-memory cache. Listeners sit in
 * a concurrent map keyed by themselves, so each is held once.
 */
package app.courier.support

import app.common.shared.AppPrefs
import app.common.shared.Analytics
import app.log.model.NetworkReportModel
import app.request.RequestManager
import com.google.gson.Gson
import com.solrodor.ferryman.SfApplication
import com.solrodor.ferryman.home.missiontab.routechoose.RouteChooseActivity
import com.solrodor.ferryman.model.DDSTaskClassifiedByRouteResp
import com.solrodor.ferryman.network.DDSFerryOnSubscriberListener
import com.solrodor.ferryman.network.task.RouteInfoListTask
import uatu.UatuSdk
import java.util.concurrent.ConcurrentHashMap

object RouteInfoManager {
    /**
     * 当前缓存的任务列表数据
     */
    private var cachedRouteInfo: DDSTaskClassifiedByRouteResp? = null
    /**
     * Overwritten by every successful response with that page's total; a null response sets it to
     * the default model's value.
     */
    var totalRouteCount = 0
        private set
    /**
     * The last page number passed in explicitly, reused whenever loadRouteInfo is called with the
     * default -1.
     */
    var pageIndex = 1
    private val gson: Gson = Gson()

    /**
     * Read from AppPrefs on each access, so it holds whatever list the last successful load
     * persisted.
     */
    val routeInfoList: List<DDSTaskClassifiedByRouteResp.RouteInfoResp>
    get() = AppPrefs.getRouteInfoList()

    /**
     * Used as a concurrent set: each value is the same object as its key.
     */
    private val listeners = ConcurrentHashMap<RouteInfoListener, RouteInfoListener>()

    fun addListener(listener: RouteInfoListener) {
        // Stores the listener only if it is absent, so adding the same listener twice still gives
        // one entry and one notification per event.
        listeners[listener] ?: listeners.put(listener, listener)
    }

    fun removeListener(listener: RouteInfoListener?) {
        listeners.remove(listener)
    }

    fun loadRouteInfo(pageNum: Int = -1, isRefresh: Boolean = false, filterType: RouteChooseActivity.FilterType = RouteChooseActivity.FilterType.FILTER_ALL) {
        // apply returns pageNum after saving it. Example: loadRouteInfo(3) stores pageIndex 3 and
        // requests page 3, and a later loadRouteInfo() requests page 3 again.
        val index = if (pageNum == -1) this.pageIndex else pageNum.apply {
            this@RouteInfoManager.pageIndex = pageNum
        }
        // Falls back to 20 rows per page when there is no rider info or its requestPageSize is 0.
        val pageSize = if (RiderManager.getInstance().riderInfo == null
                || RiderManager.getInstance().riderInfo.requestPageSize == 0) 20 else RiderManager.getInstance().riderInfo?.requestPageSize ?: 20
        RequestManager.getInstance().register(RouteInfoListTask(filterType, index, pageSize)).subscribe(RouteInfoListCallback(isRefresh))
    }

    class RouteInfoListCallback(private val isRefresh: Boolean = false) : DDSFerryOnSubscriberListener<DDSTaskClassifiedByRouteResp?>() {
        override fun onStart() {}

        override fun onResultSuccess(resp: DDSTaskClassifiedByRouteResp?) {
            // A null response is treated as an empty result, so listeners still get onLoaded with
            // an empty list.
            val model = resp ?: DDSTaskClassifiedByRouteResp()
            model.run {
                if (this.routeInfoRespList == null) {
                    this.routeInfoRespList = mutableListOf()
                }
                RouteInfoManager.totalRouteCount = this.totalRouteCount
                this.preprocess()
            }
            // With isRefresh, the new page is appended to the cached pages and listeners get the
            // new page alone. Otherwise the response replaces the cache. Both paths persist the
            // cached list that routeInfoList reads back.
            if (isRefresh) { // loadMore
                // Example: with 20 cached routes and a 20-route page, 40 routes are persisted,
                // while listeners still receive only the 20 new ones.
                val loaded = (RouteInfoManager.cachedRouteInfo?.routeInfoRespList ?: emptyList()) + model.routeInfoRespList
                RouteInfoManager.cachedRouteInfo?.routeInfoRespList = loaded
                AppPrefs.setRouteInfoList(loaded)
            } else {
                RouteInfoManager.cachedRouteInfo = model
                AppPrefs.setRouteInfoList(model.routeInfoRespList)
            }

            listeners.keys.forEach {
                it.onLoaded(model.routeInfoRespList)
            }
            // Logs the whole response as JSON and tracks an event named after the route count, for
            // example route_count_12.
            UatuSdk.logInfo(NetworkReportModel("/getDDSTasksClassifiedByRoute", "", gson.toJson(model), 0, null))
            Analytics.trackEvent(SfApplication.getInstance(), "route_count_" + model.totalRouteCount, "routeCount")
        }

        /**
         * Failures are only forwarded; the cache and the persisted list keep their last values.
         */
        override fun onExceptionFailure(t: Throwable) {
            listeners.keys.forEach {
                it.onException(t)
            }
        }

        override fun onFinish() {
            listeners.keys.forEach {
                it.onComplete()
            }
        }

        override fun onResultFailure(errno: String, errmsg: String) {
            listeners.keys.forEach {
                it.onFailed(errno, errmsg)
            }
        }

    }

    /**
     * onLoaded gets the page just received, not the accumulated list; to read the accumulated
     * list, use routeInfoList.
     */
    interface RouteInfoListener {
        fun onLoaded(routeInfoList: List<DDSTaskClassifiedByRouteResp.RouteInfoResp>)
        fun onFailed(errno: String, errmsg: String)
        fun onException(throwable: Throwable)
        fun onComplete()
    }
}
