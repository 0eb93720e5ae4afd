/*
 * Requests an SMS through shunluSms for the current rider's phone. The constructor reads the phone
 * from RiderManager, falling back to an empty string, adds the fixed source value and builds the
 * JSON body. doRequestData posts that body with the CUID and reports to the listener on the main
 * thread.
 */
package com.solrodor.ferryman.network.task.shunlu

import com.baidu.android.common.util.CommonParam
import com.solrodor.ferryman.SfApplication
import com.solrodor.ferryman.network.UniversalApiService
import app.courier.support.RiderManager
import app.net.callback.CallbackSubscriber
import app.net.callback.RequestCallback
import rx.Observable
import rx.Subscription
import okhttp3.MediaType
import okhttp3.RequestBody

class ShunluSendSmsTask : ShunluBaseTask<UniversalApiService> {

    private val requestBody: RequestBody

    constructor() : super() {
        // The phone is captured when the task is built, so a rider change afterwards needs a new
        // task.
        formParams.put("mobile", RiderManager.getInstance().riderInfo.phone ?:"")
        formParams.put("source", "2")
        val mediaType = MediaType.parse("application/json")
        requestBody = RequestBody.create(mediaType, generateJson())
    }

    override fun doRequestData(listener: RequestCallback<*>): Subscription {
        return createService("https://driver-service.example").shunluSms(
                requestBody,
                CommonParam.getCUID(SfApplication.getInstance()))
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(CallbackSubscriber(listener))
    }


    /**
     * Returns null, so this task is only usable through doRequestData with a callback.
     */
    override fun doRequestObservable(): Observable<*>? {
        return null
    }
}
