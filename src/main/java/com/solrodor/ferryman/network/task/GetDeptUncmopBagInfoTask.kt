/*
 * Sends a route id and department code as a JSON body to getDeptUncmopBagInfo on the gateway. The
 * response goes to the listener on the main thread. The body is created once at construction, and
 * every doRequestData call reuses it together with the device CUID.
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

class GetDeptUncmopBagInfoTask(routeId: String,
                              deptCode: String) : FerryBaseTask<UniversalApiService>(){

    private val requestBody: RequestBody

    init {
        formParams.put("routeId", routeId)
        formParams.put("deptCode", deptCode)
        // generateJson is called after both puts, and the body is not rebuilt later.
        requestBody = RequestBody.create(MediaType.parse("application/json"), generateJson())
    }

    /**
     * There is no unsubscribeOn, so unsubscribing runs on whichever thread calls it.
     */
    override fun doRequestData(listener: RequestCallback<*>): Subscription {
        return createService("https://gateway.example")
            .getDeptUncmopBagInfo(this.requestBody, CommonParam.getCUID(SfApplication.getInstance()))
            .subscribeOn(rx.schedulers.Schedulers.io())
            .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(CallbackSubscriber(listener))
    }

    override fun doRequestObservable(): Observable<*>? {
        return null
    }
}
