/*
 * Commits a pick-up or deliver action for one route node. The constructor stores routeId,
 * routeNodeCode and nodePriority and builds the JSON body once. doRequestData then posts that body
 * to commitPickOrDeliverCar with the device CUID.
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

class CommitPickOrDeliverCarTask(routeId: String, routeNodeCode: String, nodePriority: Int) : FerryBaseTask<UniversalApiService>() {

    private val requestBody: RequestBody

    init {
        formParams["routeId"] = routeId
        formParams["routeNodeCode"] = routeNodeCode
        // nodePriority is turned into text by string concatenation, so a priority of 3 is stored
        // as "3".
        formParams["nodePriority"] = "" + nodePriority
        requestBody = RequestBody.create(MediaType.parse("application/json"), generateJson())
    }

    /**
     * The request runs on the io scheduler, and the listener is called on the Android main thread.
     */
    override fun doRequestData(listener: RequestCallback<*>): Subscription {
        return createService("https://dds-gw-gz.example")
                .commitPickOrDeliverCar(requestBody, CommonParam.getCUID(SfApplication.getInstance()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(CallbackSubscriber<Any>(listener))
    }

    override fun doRequestObservable(): Observable<*>? {
        return null
    }
}
