/*
 * Sends a code, its codeType and a screenshot flag through reqDynamicCodeInfo as a JSON body. The
 * fields go into formParams, are serialized once into requestBody during construction, and
 * doRequestData posts that body with the device CUID. The call subscribes on IO and observes on
 * the main thread, and doRequestObservable returns null.
 */
package com.solrodor.ferryman.network.task.kds

import com.baidu.android.common.util.CommonParam
import com.solrodor.ferryman.SfApplication
import com.solrodor.ferryman.network.FerryBaseTask
import com.solrodor.ferryman.network.UniversalApiService
import app.net.callback.CallbackSubscriber
import app.net.callback.RequestCallback
import rx.Observable
import rx.Subscription
import okhttp3.MediaType
import okhttp3.RequestBody

class DynamicCodeKDSTask(codeType: String,
                         code: String,
                        screenshot: Boolean) : FerryBaseTask<UniversalApiService>() {
    private val requestBody: RequestBody

    init {
        formParams["codeType"] = codeType
        formParams["code"] = code
        // The flag goes into formParams as the string "true" or "false".
        formParams["screenshot"] = screenshot.toString()

        // The body is fixed here, so one instance always sends the same code. A new code needs a
        // new task.
        requestBody = RequestBody.create(MediaType.parse("application/json"), generateJsonObj().toString())
    }

    override fun doRequestObservable(): Observable<*>?
    {
        return null
    }

    override fun doRequestData(listener: RequestCallback<*>): Subscription
    {
        val cuid = CommonParam.getCUID(SfApplication.getInstance())
        val urlSpecial = "https://gateway.example"
        return createService(urlSpecial).reqDynamicCodeInfo(requestBody, cuid)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(CallbackSubscriber(listener))
    }


}
