/*
 * Sends a UUID to the server. The UUID goes into formParams, the JSON body is built once at
 * construction, and doRequestData posts it through uploadResourceLogin along with the device CUID.
 * doRequestObservable returns null, so doRequestData is the only request path.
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

class UploadUUIDTask(uuid : String) : FerryBaseTask<UniversalApiService>() {
    private val requestBody: RequestBody
    init {
        // The uuid is sent as given; an empty string is not rejected here.
        formParams["uuid"] = uuid
        requestBody = RequestBody.create(MediaType.parse("application/json"), generateJson())

    }

    override fun doRequestData(listener: RequestCallback<*>): Subscription {
        // A null from createService throws here. The request runs on io and calls the
        // listener on the main thread.
        val uploadResourceLogin = createService("https://gateway.example").uploadResourceLogin(requestBody, CommonParam.getCUID(SfApplication.mApplication))
        return uploadResourceLogin.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(CallbackSubscriber(listener))
    }
    /**
     * No Observable form is offered for this request.
     */
    override fun doRequestObservable(): Observable<*>? {
        return null
    }
}
