/*
 * Sends a joint point code to findJointPoint. The secondary constructor adds the code through
 * addFormParams and builds the JSON body once, and doRequestData posts that body with the device
 * CUID.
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

/**
 *
 * 核验接驳点
 */
class CheckJointPointCodeTask : FerryBaseTask<UniversalApiService> {

    private val requestBody: RequestBody

    constructor(jointPointCode: String) {
        // addFormParams must run before generateJson, so the code is in place when the fixed body
        // is created.
        addFormParams("jointPointCode", jointPointCode)
        requestBody = RequestBody.create(MediaType.parse("application/json"), generateJson())
    }

    /**
     * Work runs on the io scheduler, and CallbackSubscriber reports to the listener on the main
     * thread.
     */
    override fun doRequestData(listener: RequestCallback<*>): Subscription {
        return createService("https://dds-gw-gz.example")
                .findJointPoint(requestBody, CommonParam.getCUID(SfApplication.getInstance()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(CallbackSubscriber<Any>(listener))
    }

    override fun doRequestObservable(): Observable<*>? {
        return null
    }
}
