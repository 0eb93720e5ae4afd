/*
 * Requests one page of waybill information. The constructor puts type, currentPage and pageSize
 * into formParams and builds a JSON body once. doRequestData posts that body through
 * UniversalApiService.queryWaybillInfo with a CUID, on the IO scheduler, and delivers the result
 * to the listener on the main thread.
 */
package com.solrodor.ferryman.network.task.kds.delivery

import com.baidu.android.common.util.CommonParam
import com.solrodor.ferryman.SfApplication
import com.solrodor.ferryman.network.FerryBaseTask
import com.solrodor.ferryman.network.UniversalApiService
import app.net.callback.CallbackSubscriber
import app.net.callback.RequestCallback
import rx.Observable
import rx.Subscription
import okhttp3.MediaType
import okhttp3.RequestBody

/**
 * Paging values arrive as strings and are put unchanged, so the second page of 20 means passing
 * "2" and "20". The body is fixed at construction, so each page needs a new task.
 */
class QueryWayBillInfoTask(
        currentPage: String,
        pageSize: String,
        type: String
) : FerryBaseTask<UniversalApiService>() {

    init {
        formParams.apply {
            put("type", type)
            put("currentPage", currentPage)
            put("pageSize", pageSize)
        }
    }

    val requestBody: RequestBody =
            RequestBody.create(
                    MediaType.parse("application/json"),
                    generateJson()
            )

    override fun doRequestData(listener: RequestCallback<*>): Subscription {
        return this.createService("https://gateway.example").queryWaybillInfo(requestBody, CommonParam.getCUID(SfApplication.getInstance()))
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(CallbackSubscriber(listener))
    }

    override fun doRequestObservable(): Observable<*>? = null

}
