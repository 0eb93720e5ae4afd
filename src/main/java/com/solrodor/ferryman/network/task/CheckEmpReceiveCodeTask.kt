/*
 * Checks a scanned waybill number through checkEmpReceiveCodeTask. The constructor stores it as
 * waybillNo and fixes the JSON body, and doRequestData posts that body with the device CUID.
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

class CheckEmpReceiveCodeTask(scanBill: String) : FerryBaseTask<UniversalApiService>() {

    private val requestBody: RequestBody

    init {
        formParams["waybillNo"] = scanBill
        // generateJson is called after waybillNo is set, so the parameter is in place when the
        // body is produced.
        requestBody = RequestBody.create(MediaType.parse("application/json"), generateJson())
    }

    /**
     * Subscribes on the io scheduler and observes on the main thread, so the listener is called on
     * the Android UI thread.
     */
    override fun doRequestData(listener: RequestCallback<*>): Subscription {
        return createService("https://dds-gw-gz.example")
                .checkEmpReceiveCodeTask(requestBody, CommonParam.getCUID(SfApplication.getInstance()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(CallbackSubscriber<Any>(listener))
    }

    override fun doRequestObservable(): Observable<*>? {
        return null
    }


}
