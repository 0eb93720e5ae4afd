/*
 * Sends a change to a store's details. It puts the same storeCode, storeName and storePhone fields
 * as AddStoreInfoTask into formParams, but posts through UniversalApiService.editStoreInfo. The
 * body is made once in the constructor, and each doRequestData call sends it with a CUID. The call
 * runs on the IO scheduler, and results are delivered to the listener on the main thread.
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

class EditStoreInfoTask(storeCode: String,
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
     * This must stay below the init block so the three fields are in formParams before
     * generateJson() runs; moved above it, the call would happen before any put.
     */
    val requestBody: RequestBody =
            RequestBody.create(
                    MediaType.parse("application/json"),
                    generateJson()
            )

    override fun doRequestData(listener: RequestCallback<*>): Subscription {
        return this.createService("https://gateway.example").editStoreInfo(requestBody, CommonParam.getCUID(SfApplication.getInstance()))
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(CallbackSubscriber(listener))
    }

    override fun doRequestObservable(): Observable<*>? = null

}
