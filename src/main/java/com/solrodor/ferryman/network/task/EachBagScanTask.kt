/*
 * Sends a package number, route id and joint point code as a JSON body to the gateway's
 * queryPackageDestination call, along with the device CUID. The response goes to a RequestCallback
 * on the Android main thread. The body is built once in the constructor and reused by every
 * doRequestData call.
 */
package com.solrodor.ferryman.network.task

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

class EachBagScanTask(packageNo: String,
                      routeId: String,
                      jointPointCode: String) : FerryBaseTask<UniversalApiService>(){
    private val requestBody: RequestBody

    init {
        formParams.put("packageNo", packageNo)
        formParams.put("routeId", routeId)
        formParams.put("jointPointCode", jointPointCode)
        // generateJson is called only after the three puts. doRequestData reuses this body and
        // never calls generateJson again.
        requestBody = RequestBody.create(MediaType.parse("application/json"), generateJson())
    }

    /**
     * The network work runs on the io scheduler and the callback runs on the main thread. The
     * returned Subscription lets the caller stop delivery.
     */
    override fun doRequestData(listener: RequestCallback<*>): Subscription {
        return createService("https://gateway.example")
            .queryPackageDestination(this.requestBody, CommonParam.getCUID(SfApplication.getInstance()))
            .subscribeOn(rx.schedulers.Schedulers.io())
            .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(CallbackSubscriber(listener))

    }

    override fun doRequestObservable(): Observable<*>? {
        return null
    }
}
