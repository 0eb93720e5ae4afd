/*
 * Queries stores through UniversalApiService.queryNormalStore with a JSON body built once by
 * generateJson() and a CUID. The call runs on the IO scheduler, and results reach the listener on
 * the Android main thread.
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

class QueryNormalStoreTask : FerryBaseTask<UniversalApiService>() {

    /**
     * Unlike the other tasks in this package, this class puts no fields into formParams before
     * generateJson() is called.
     */
    val requestBody: RequestBody =
            RequestBody.create(
                    MediaType.parse("application/json"),
                    generateJson()
            )

    override fun doRequestData(listener: RequestCallback<*>): Subscription {
        return this.createService("https://gateway.example").queryNormalStore(requestBody, CommonParam.getCUID(SfApplication.getInstance()))
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(CallbackSubscriber(listener))
    }

    override fun doRequestObservable(): Observable<*>? = null

}
