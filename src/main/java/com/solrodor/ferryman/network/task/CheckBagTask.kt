/*
 * Queries bag information for one bag number. The constructor builds the JSON request body once,
 * and doRequestData sends it to the gateway with the device CUID and reports the result to a
 * RequestCallback.
 */
package com.solrodor.ferryman.network.task

import com.baidu.android.common.util.CommonParam
import com.solrodor.ferryman.SfApplication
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

class CheckBagTask(bagNo: String) : FerryBaseTask<UniversalApiService>() {


    private val requestBody: RequestBody

    init {
        formParams["bagNo"] = bagNo
        // bagNo is put into formParams before generateJson runs. The body is fixed here, so
        // changes made to formParams later are not sent.
        requestBody = RequestBody.create(MediaType.parse("application/json"), generateJson())
    }

    /**
     * Network work runs on the io scheduler and callbacks run on the Android main thread. The
     * returned Subscription lets the caller cancel the request.
     */
    override fun doRequestData(listener: RequestCallback<*>): Subscription {
        return createService("https://dds-gw-gz.example")
                .queryBagInfo(requestBody, CommonParam.getCUID(SfApplication.getInstance()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(CallbackSubscriber<Any>(listener))
    }

    override fun doRequestObservable(): Observable<*>? {
        return null
    }
}
