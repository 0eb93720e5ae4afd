/*
 * Requests the details of one exam by its numeric id through examDetail, sending urlParams,
 * formParams and the device CUID. The result is delivered on the Android main thread through a
 * CallbackSubscriber.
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

class ExamDetailTask(id: Int): FerryBaseTask<UniversalApiService>(){
    init {
        // The id is sent as its decimal string, so 12 becomes "12".
        formParams.put("id", id.toString())
    }

    /**
     * Both the request and its unsubscription run on io. Unsubscribing the returned Subscription
     * stops the callback.
     */
    override fun doRequestData(listener: RequestCallback<*>): Subscription {
        return createService("https://api.example")
            .examDetail(urlParams, formParams, CommonParam.getCUID(SfApplication.getInstance()))
            .subscribeOn(rx.schedulers.Schedulers.io())
            .unsubscribeOn(rx.schedulers.Schedulers.io())
            .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(CallbackSubscriber(listener))
    }

    override fun doRequestObservable(): Observable<*>? {
        return null
    }
}
