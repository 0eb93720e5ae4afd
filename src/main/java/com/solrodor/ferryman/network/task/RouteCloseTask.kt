/*
 * Asks the server to close one route. The route id goes into formParams, and the JSON body is
 * built from generateJsonObj in the constructor. doRequestData posts it through closeRoute with
 * the device CUID, runs it on the io scheduler and hands the result to the listener on the main
 * thread.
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

class RouteCloseTask(routeId: String) : FerryBaseTask<UniversalApiService>() {
    private val requestBody: RequestBody

    init {
        formParams["routeId"] = routeId

        // This goes through the JSONObject and its toString instead of generateJson, the same path
        // RouteInfoListTask uses when it adds fields after formParams.
        val rawParamsObj = generateJsonObj()
        requestBody = RequestBody.create(MediaType.parse("application/json"), rawParamsObj.toString())
    }

    override fun doRequestData(listener: RequestCallback<*>): Subscription {
        val apiService = createService("https://gateway.example")
        val closeRoute = apiService.closeRoute(requestBody, CommonParam.getCUID(SfApplication.mApplication))
        return closeRoute.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(CallbackSubscriber(listener))
    }

    /**
     * Returns null, so this task can only be run through doRequestData.
     */
    override fun doRequestObservable(): Observable<*>? {
        return null
    }
}
