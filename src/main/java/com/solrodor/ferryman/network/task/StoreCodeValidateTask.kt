/*
 * Checks a store code with the server. The code goes into formParams, and a JSON body is built
 * once in the constructor. doRequestData posts it through storeCodeValidate with the device CUID,
 * subscribing on io and reporting to the listener on the main thread.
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

class StoreCodeValidateTask(storeCode: String) : FerryBaseTask<UniversalApiService>() {

    /**
     * A public val, readable from outside, unlike the private bodies of the sibling tasks; it is
     * fixed once init has run.
     */
    val requestBody: RequestBody
    init {
        formParams["storeCode"] = storeCode
        requestBody = RequestBody.create(MediaType.parse("application/json"), generateJson())
    }

    override fun doRequestData(listener: RequestCallback<*>): Subscription {
        val apiService = createService("https://gateway.example")
        val codeValidate = apiService.storeCodeValidate(requestBody, CommonParam.getCUID(SfApplication.mApplication))
        return codeValidate.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(CallbackSubscriber(listener))
    }

    /**
     * No Observable form; doRequestData is the only request path.
     */
    override fun doRequestObservable(): Observable<*>? {
        return null
    }
}
