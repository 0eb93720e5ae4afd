/*
 * Fetches one feedback item through getFeedbackDetail. The constructor's topic id is the only
 * parameter the task adds, and the response reaches the listener on the main thread.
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

class FeedbackDetailTask(topic_id: String) : FerryBaseTask<UniversalApiService>(){
    init {
        // The constructor parameter is named topic_id but is sent under the key "id", unchanged.
        formParams.put("id", topic_id)
    }

    /**
     * The call and its unsubscription run on io, and results arrive on the main thread.
     */
    override fun doRequestData(listener: RequestCallback<*>): Subscription {
        return createService("https://api.example")
            .getFeedbackDetail(urlParams, formParams, CommonParam.getCUID(SfApplication.getInstance()))
            .subscribeOn(rx.schedulers.Schedulers.io())
            .unsubscribeOn(rx.schedulers.Schedulers.io())
            .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(CallbackSubscriber(listener))
    }

    override fun doRequestObservable(): Observable<*>? {
        return null
    }
}
