/*
 * Fetches details for one route by id through reqRouteDetailInfo. The id is placed in formParams
 * and serialized once into a JSON requestBody in init. doRequestData posts that body with the
 * device CUID, working on IO and delivering on the main thread.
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

class RouteDetailKDSTask(routeId: String) :  FerryBaseTask<UniversalApiService>(){

    private val requestBody: RequestBody

    init {
        formParams["routeId"] = routeId
        // routeId is the only field this class adds. Anything else in generateJsonObj's output
        // comes from FerryBaseTask.
        requestBody = RequestBody.create(MediaType.parse("application/json"), generateJsonObj().toString())
    }

    override fun doRequestObservable(): Observable<*>? {
        return null
    }

    /**
     * Calling this twice sends two identical requests, because the body does not change after
     * construction.
     */
    override fun doRequestData(listener: RequestCallback<*>): Subscription {
        val cuid = CommonParam.getCUID(SfApplication.getInstance())
        val urlSpecial = "https://gateway.example"
        return createService(urlSpecial).reqRouteDetailInfo(requestBody, cuid)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(CallbackSubscriber(listener))
    }

}
