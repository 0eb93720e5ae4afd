/*
 * Checks an employee code with checkSFCode. The init block stores employeeCode and builds the JSON
 * body once, and doRequestData posts it with the device CUID and returns a cancellable
 * Subscription.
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

class CheckSFCodeTask(employeeCode:String) : FerryBaseTask<UniversalApiService>() {

    private val requestBody: RequestBody

    init {
        formParams["employeeCode"] = employeeCode
        // The body is generated after employeeCode is set and is never rebuilt, so it reflects the
        // parameters as they were at construction.
        requestBody = RequestBody.create(MediaType.parse("application/json"), generateJson())
    }

    /**
     * The request runs on the io scheduler, and the listener is called on the Android main thread.
     */
    override fun doRequestData(listener: RequestCallback<*>): Subscription {
        return createService("https://dds-gw-gz.example")
            .checkSFCode(requestBody, CommonParam.getCUID(SfApplication.getInstance()))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(CallbackSubscriber<Any>(listener))
    }

    override fun doRequestObservable(): Observable<*>? {
        return null
    }
}
