/*
 * Sends a request to open a car lock. The constructor puts the scanned code, the manual flag, the
 * route id and the code type into formParams and builds a JSON request body once. doRequestData
 * then posts that body through UniversalApiService's openCarLock together with the device CUID,
 * and CallbackSubscriber delivers the result to the listener on the main thread.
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

class OpenCarLockTask(qrCodeInfo: String, isManual: Int, routeId: String, qrType: Int) : FerryBaseTask<UniversalApiService>() {
    private val requestBody: RequestBody

    init {
        formParams["qrCodeInfo"] = qrCodeInfo
        // isManual and qrType are sent as decimal text, so a flag of 1 becomes "1".
        formParams["isManual"] = isManual.toString()
        formParams["routeId"] = routeId
        formParams["qrType"] = qrType.toString()
        // The body is built once at construction, so every doRequestData call on this instance
        // sends the same bytes.
        requestBody = RequestBody.create(MediaType.parse("application/json"), generateJson())
    }

    override fun doRequestData(listener: RequestCallback<*>): Subscription {
        val apiService = createService("https://gateway.example")
        val openCarLock = apiService.openCarLock(requestBody, CommonParam.getCUID(SfApplication.mApplication))
        return openCarLock.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(CallbackSubscriber(listener))
    }

    /**
     * No Observable is offered, so doRequestData is the only way this task issues its request.
     */
    override fun doRequestObservable(): Observable<*>? {
        return null
    }
}
