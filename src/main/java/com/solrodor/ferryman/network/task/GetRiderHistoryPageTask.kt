/*
 * Requests a rider's history for a type and date through getGeneralHistoryByDate, sent as a JSON
 * body with the device CUID. The result reaches the listener on the main thread. The body is fixed
 * when the task is constructed.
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

class GetRiderHistoryPageTask(type: String,
                              date:String) : FerryBaseTask<UniversalApiService>(){

    private val requestBody: RequestBody

    init {
        // Both values are added before generateJson runs, and the body built from it is reused by
        // every request.
        addFormParams("type", type)
        addFormParams("date", date)
        requestBody = RequestBody.create(MediaType.parse("application/json"), generateJson())
    }

    /**
     * The request runs on io and the callback runs on the main thread. The returned Subscription
     * stops delivery.
     */
    override fun doRequestData(listener: RequestCallback<*>): Subscription {
        return createService("https://gateway.example")
            .getGeneralHistoryByDate(this.requestBody, CommonParam.getCUID(SfApplication.getInstance()))
            .subscribeOn(rx.schedulers.Schedulers.io())
            .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(CallbackSubscriber(listener))
    }

    override fun doRequestObservable(): Observable<*>? {
        return null
    }

}
