/*
 * Logs in to the driver service with an SMS verification code. The constructor puts the device id,
 * fixed appKey and appSecret strings, the code, a fixed userType and the rider's phone as username
 * into the form parameters. It then builds the JSON body once. doRequestData posts it with the
 * CUID through shunluLogin, on the IO scheduler, with results delivered on the main thread.
 */
package com.solrodor.ferryman.network.task.shunlu

import com.baidu.android.common.util.CommonParam
import com.solrodor.ferryman.SfApplication
import com.solrodor.ferryman.network.DeviceInfo
import com.solrodor.ferryman.network.UniversalApiService
import app.courier.support.RiderManager
import app.net.callback.CallbackSubscriber
import app.net.callback.RequestCallback
import rx.Observable
import rx.Subscription
import okhttp3.MediaType
import okhttp3.RequestBody

class ShunluLoginTask : ShunluBaseTask<UniversalApiService> {

    private val requestBody: RequestBody

    constructor(smsCode: String) : super() {
        formParams.put("deviceId", DeviceInfo.getDeviceId())
        formParams.put("appKey", "YOUR_APP_KEY")
        formParams.put("appSecret", "YOUR_APP_SECRET")
        formParams.put("verificationCode", smsCode)
        formParams.put("userType", "11")
        // A null phone is sent as an empty username instead of null. The phone is read from
        // RiderManager when the task is built.
        formParams.put("username",RiderManager.getInstance().riderInfo.phone ?:"")
        val mediaType = MediaType.parse("application/json")
        requestBody = RequestBody.create(mediaType, generateJson())
    }

    override fun doRequestData(listener: RequestCallback<*>): Subscription {
        return createService("https://driver-service.example").shunluLogin(
                requestBody,
                CommonParam.getCUID(SfApplication.getInstance()))
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(CallbackSubscriber(listener))
    }


    override fun doRequestObservable(): Observable<*>? {
        return null
    }
}
