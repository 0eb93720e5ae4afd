/*
 * Uploads a login record made of a numeric type and a phone number. Both are stored as strings in
 * the form parameters and posted through queryUploadloginInfo with the URL parameters and the
 * CUID. The call runs on the IO scheduler, and results arrive on the main thread.
 */
package com.solrodor.ferryman.network.task.kotlinui

import com.baidu.android.common.util.CommonParam
import com.solrodor.ferryman.SfApplication
import com.solrodor.ferryman.network.FerryBaseTask
import com.solrodor.ferryman.network.UniversalApiService
import app.net.callback.CallbackSubscriber
import app.net.callback.RequestCallback
import rx.Observable
import rx.Subscription

/**
 * @ClassName: UploadLoginInfoTask.kt
 * @Description: 上传登录信息
 */
class UploadLoginInfoTask : FerryBaseTask<UniversalApiService> {

    constructor( type: Int, phone: String) : super() {
        // Concatenating with an empty string turns the Int into its decimal text, so 2 becomes
        // "2". The phone is already a String and passes through unchanged.
        formParams.put("type",""+type)
        formParams.put("phone",""+phone)
    }

    override fun doRequestData(listener: RequestCallback<*>): Subscription {
        return createService("https://route-service.example").queryUploadloginInfo(
                getUrlParams(),
                getFormParams(),
                CommonParam.getCUID(SfApplication.getInstance()))
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(CallbackSubscriber(listener))
    }

    override fun doRequestObservable(): Observable<*>? {
        return null
    }
}
