/*
 * Requests the notification message list through reqNotifyMsgList with no parameters of its own,
 * sending the base task's urlParams and formParams plus the device CUID. The result reaches the
 * listener on the main thread.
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

class NotifyMsgListTask(): FerryBaseTask<UniversalApiService>(){

    /**
     * The listener is nullable and is wrapped in CallbackSubscriber as given. Work and
     * unsubscription run on io.
     */
    override fun doRequestData(listener: RequestCallback<*>?): Subscription {
        return createService("https://api.example")
            .reqNotifyMsgList(urlParams, formParams, CommonParam.getCUID(SfApplication.getInstance()))
            .subscribeOn(rx.schedulers.Schedulers.io())
            .unsubscribeOn(rx.schedulers.Schedulers.io())
            .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(CallbackSubscriber(listener))
    }


    override fun doRequestObservable(): Observable<*>? {
        return null
    }
}
