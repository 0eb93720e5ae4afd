/*
 * Replies to a request identified by requestId with a numeric responseType through sdsReceiveTask.
 * Both values are written to formParams and serialized once into a JSON requestBody during
 * construction. doRequestData posts that body with the device CUID, running on IO and delivering
 * to the listener on the main thread.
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

class SDSTaskReceiveTask(requestId: String,
                         responseType: Int) : FerryBaseTask<UniversalApiService>(){

    private val requestBody: RequestBody

    init {
        formParams["requestId"] = requestId
        // responseType is sent as decimal text, so 2 becomes "2" and -1 keeps its sign as "-1".
        formParams["responseType"] = responseType.toString()
        requestBody = RequestBody.create(MediaType.parse("application/json"), generateJsonObj().toString())
    }

    override fun doRequestObservable(): Observable<*>? {
        return null
    }

    /**
     * Repeating this call sends the same requestId and responseType again, since requestBody is
     * fixed when the task is built.
     */
    override fun doRequestData(listener: RequestCallback<*>): Subscription {
        val cuid = CommonParam.getCUID(SfApplication.getInstance())
        val urlSpecial = "https://gateway.example"
        return createService(urlSpecial).sdsReceiveTask(requestBody, cuid)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(CallbackSubscriber(listener))
    }
}
