/*
 * Requests one page of routes, filtered by whether they are running. Page number and size go into
 * formParams, and a routeStatus field chosen by the filter is added to the JSON object. The body
 * is posted through reqRouteListInfo with the device CUID. The request runs and is unsubscribed on
 * the io scheduler, and results arrive on the main thread.
 */
package com.solrodor.ferryman.network.task

import com.baidu.android.common.util.CommonParam
import com.solrodor.ferryman.SfApplication
import com.solrodor.ferryman.home.missiontab.routechoose.RouteChooseActivity
import com.solrodor.ferryman.network.FerryBaseTask
import com.solrodor.ferryman.network.UniversalApiService
import app.net.callback.CallbackSubscriber
import app.net.callback.RequestCallback
import okhttp3.MediaType
import okhttp3.RequestBody
import rx.Observable
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class RouteInfoListTask(filter: RouteChooseActivity.FilterType, currentPage: Int, pageSize: Int) : FerryBaseTask<UniversalApiService>() {
    private val requestBody: RequestBody

    init {
        // Page values are sent as text; for example, page 2 with size 20 becomes "2" and "20".
        formParams["currentPage"] = "" + currentPage
        formParams["pageSize"] = "" + pageSize
        val rawParamsObj = generateJsonObj()

        // FILTER_EXE maps to 1 and FILTER_UN_EXE to 0. The when is exhaustive, so a new FilterType
        // value must be given a status here before this compiles.
        val routeStatus: Int? = when (filter) {
            RouteChooseActivity.FilterType.FILTER_ALL -> null
            RouteChooseActivity.FilterType.FILTER_EXE -> 1
            RouteChooseActivity.FilterType.FILTER_UN_EXE -> 0
        }
        // With org.json, putting a null value removes the key, so FILTER_ALL sends no routeStatus
        // field at all.
        rawParamsObj.put("routeStatus", routeStatus)
        requestBody = RequestBody.create(MediaType.parse("application/json"), rawParamsObj.toString())
    }

    override fun doRequestData(listener: RequestCallback<*>): Subscription {
        // The !! throws NullPointerException if createService gives null.
        return createService("https://gateway.example")!!
                .reqRouteListInfo(requestBody, CommonParam.getCUID(SfApplication.mApplication))
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(CallbackSubscriber(listener))
    }

    override fun doRequestObservable(): Observable<*>? {
        return null
    }

}
