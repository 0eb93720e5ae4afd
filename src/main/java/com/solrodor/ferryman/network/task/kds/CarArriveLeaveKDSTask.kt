/*
 * Reports a vehicle arriving at or leaving a route node through reqCarArriveLeave, along with the
 * node and the device's coordinates. The init block fills formParams, then serializes them once
 * into requestBody through generateJsonObj. doRequestData sends only that body, so later changes
 * to formParams never reach the server.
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

class CarArriveLeaveKDSTask(routeId: String,
                            routeNodeCode: String,
                            nodeIndex: String,
                            isArrive: Boolean,
                            lng: Double,
                            lat: Double) : FerryBaseTask<UniversalApiService>(){
    private val requestBody: RequestBody

    init {
        formParams["routeId"] = routeId
        formParams["routeNodeCode"] = routeNodeCode
        formParams["nodeIndex"] = nodeIndex
        // An arrival (isArrive true) is sent as "1" and a departure as "2".
        formParams["operateType"] = if(isArrive) "1" else "2"
        // Coordinates use Double.toString, so 116.4 becomes "116.4", but a tiny value such as
        // 0.00001 becomes "1.0E-5".
        formParams["operateLng"] = lng.toString()
        formParams["operateLat"] = lat.toString()
        // The body must be built after every field is set, because it is created once and reused
        // for every call.
        requestBody = RequestBody.create(MediaType.parse("application/json"), generateJsonObj().toString())
    }

    override fun doRequestObservable(): Observable<*>? {
        return null
    }

    /**
     * Unlike the form-based tasks, no unsubscribeOn is applied, so unsubscribing runs on the
     * caller's thread.
     */
    override fun doRequestData(listener: RequestCallback<*>): Subscription {
        val cuid = CommonParam.getCUID(SfApplication.getInstance())
        val urlSpecial = "https://gateway.example"
        return createService(urlSpecial).reqCarArriveLeave(requestBody, cuid)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(CallbackSubscriber(listener))
    }
}
