/*
 * Sends a store-creation request. The constructor puts storeCode, storeName and storePhone into
 * formParams and builds a JSON request body once. doRequestData posts that body through
 * UniversalApiService.addStore together with a CUID taken from the application instance. The call
 * runs on the IO scheduler, and results reach the listener on the Android main thread.
 */
package com.solrodor.ferryman.network.task.kds.delivery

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

class AddStoreInfoTask(storeCode: String,
                       storeName: String,
                       storePhone: String
) : FerryBaseTask<UniversalApiService>() {

    init {
        formParams.apply {
            put("storeCode", storeCode)
            put("storeName", storeName)
            put("storePhone", storePhone)
        }
    }

    /**
     * Initializers run in declaration order, so this stays below the init block; that way
     * formParams already holds the three fields when generateJson() is called at construction.
     */
    val requestBody: RequestBody =
            RequestBody.create(
                    MediaType.parse("application/json"),
                    generateJson()
            )

    /**
     * The returned Subscription lets the caller unsubscribe before the response arrives.
     */
    override fun doRequestData(listener: RequestCallback<*>): Subscription {
        return this.createService("https://gateway.example").addStore(requestBody, CommonParam.getCUID(SfApplication.getInstance()))
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(CallbackSubscriber(listener))
    }

    override fun doRequestObservable(): Observable<*>? = null

}
