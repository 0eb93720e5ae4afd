/*
 * Saves a new position for one route node. The node's latitude, longitude, route id and priority
 * are copied as text into formParams, and the JSON body is built once at construction.
 * doRequestData posts it through updateNodeLatAndLng with the device CUID, running on io and
 * delivering the result on the main thread.
 */
package com.solrodor.ferryman.network.task

import com.baidu.android.common.util.CommonParam
import com.solrodor.ferryman.SfApplication
import com.solrodor.ferryman.model.DDSTaskClassifiedByRouteResp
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

class UpdateRouteNodeLatLngTask(singleNodeInfo: DDSTaskClassifiedByRouteResp.RouteInfoResp.RouteNodeInfoResp) : FerryBaseTask<UniversalApiService>() {
    private val requestBody: RequestBody

    init {
        // String concatenation turns each value into text, so if a field is null the text "null"
        // is sent.
        formParams["nodeLat"] = "" + singleNodeInfo.nodeLat
        formParams["nodeLng"] = "" + singleNodeInfo.nodeLng
        formParams["routeId"] = "" + singleNodeInfo.routeId
        // The node's priority is sent under the key index.
        formParams["index"] = "" + singleNodeInfo.nodePriority

        requestBody = RequestBody.create(MediaType.parse("application/json"), generateJson())
    }


    override fun doRequestData(listener: RequestCallback<*>): Subscription {
        val apiService = createService("https://gateway.example")
        val updateNodeLatAndLng = apiService.updateNodeLatAndLng(requestBody, CommonParam.getCUID(SfApplication.mApplication))
        return updateNodeLatAndLng.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(CallbackSubscriber(listener))
    }

    /**
     * Returns null, so only doRequestData runs this update.
     */
    override fun doRequestObservable(): Observable<*>? {
        return null
    }

}
