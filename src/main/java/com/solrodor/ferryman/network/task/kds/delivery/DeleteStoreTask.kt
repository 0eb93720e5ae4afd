/*
 * Sends a store-deletion request keyed by storeCode. The constructor puts the code into formParams
 * and builds a JSON body once. doRequestData posts that body through
 * UniversalApiService.deleteStore with a CUID. It subscribes on the IO scheduler and observes on
 * the Android main thread, so listener callbacks run there.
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

class DeleteStoreTask(
        storeCode: String
): FerryBaseTask<UniversalApiService>() {

    init {
        formParams.apply {
            put("storeCode", storeCode)
        }
    }

    /**
     * Initialized after the init block, so storeCode is already in formParams when generateJson()
     * runs.
     */
    val requestBody: RequestBody =
            RequestBody.create(
                    MediaType.parse("application/json"),
                    generateJson()
            )

    override fun doRequestData(listener: RequestCallback<*>): Subscription {
        return this.createService("https://gateway.example").deleteStore(requestBody, CommonParam.getCUID(SfApplication.getInstance()))
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(CallbackSubscriber(listener))
    }

    override fun doRequestObservable(): Observable<*>? = null

}
