/*
 * Requests task statistics for a date range through getTaskStatistics, sent as a JSON body with
 * the device CUID. The body is built once at construction, and the response reaches the listener
 * on the main thread.
 */
package com.solrodor.ferryman.network.task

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

class GetRiderHistoryStatsTask(dateStart: String,
                               dateEnd: String) : FerryBaseTask<UniversalApiService>(){

    private val requestBody: RequestBody

    init {
        // dateStart and dateEnd are sent under the keys "startTime" and "endTime". Nothing checks
        // that the start comes before the end.
        addFormParams("startTime", dateStart)
        addFormParams("endTime", dateEnd)
        requestBody = RequestBody.create(MediaType.parse("application/json"), generateJson())
    }

    /**
     * There is no unsubscribeOn, so cancellation runs on the thread that unsubscribes.
     */
    override fun doRequestData(listener: RequestCallback<*>): Subscription {
        return createService("https://gateway.example")
            .getTaskStatistics(this.requestBody, CommonParam.getCUID(SfApplication.getInstance()))
            .subscribeOn(rx.schedulers.Schedulers.io())
            .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(CallbackSubscriber(listener))
    }

    override fun doRequestObservable(): Observable<*>? {
        return null
    }

}
