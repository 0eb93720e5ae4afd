/*
 * Calls shunluInfo on the driver service. The constructor adds no parameters of its own and only
 * builds the JSON body from generateJson. doRequestData posts that body with the CUID on the IO
 * scheduler and reports to the listener on the main thread.
 */
package com.solrodor.ferryman.network.task.shunlu

import com.baidu.android.common.util.CommonParam
import com.solrodor.ferryman.SfApplication
import com.solrodor.ferryman.network.UniversalApiService
import app.net.callback.CallbackSubscriber
import app.net.callback.RequestCallback
import rx.Observable
import rx.Subscription
import okhttp3.MediaType
import okhttp3.RequestBody

class ShunluInfoTask : ShunluBaseTask<UniversalApiService> {

    private val requestBody: RequestBody

    constructor() : super() {
        val mediaType = MediaType.parse("application/json")
        // The body is fixed once the task is built, so getting a fresh body means creating a new
        // task.
        requestBody = RequestBody.create(mediaType, generateJson())
    }

    override fun doRequestData(listener: RequestCallback<*>): Subscription {
        return createService("https://driver-service.example").shunluInfo(
                requestBody,
                CommonParam.getCUID(SfApplication.getInstance()))
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(CallbackSubscriber(listener))
    }


    override fun doRequestObservable(): Observable<*>? {
        return null
    }
}
