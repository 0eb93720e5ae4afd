/*
 * Requests a message list through reqMsgList with msg_type fixed to "4", sending urlParams,
 * formParams and the device CUID. Results are delivered on the main thread.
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

class MsgListGrabOrderUnRead(): FerryBaseTask<UniversalApiService>(){
    init {
        formParams.put("msg_type", "4")
    }

    /**
     * Both the listener and the return type are nullable here. The listener is passed to
     * CallbackSubscriber as is.
     */
    override fun doRequestData(listener: RequestCallback<*>?): Subscription? {
        return createService("https://api.example")
            .reqMsgList(urlParams, formParams, CommonParam.getCUID(SfApplication.getInstance()))
            .subscribeOn(rx.schedulers.Schedulers.io())
            .unsubscribeOn(rx.schedulers.Schedulers.io())
            .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(CallbackSubscriber(listener))
    }


    /**
     * This task has no Observable form, so only doRequestData issues the request.
     */
    override fun doRequestObservable(): Observable<*>? {
        return null
    }
}
