/*
 * Queries a driver's status by name, phone and ID card number. The three values go straight into
 * the form parameters under the keys name, phone and idcard. Unlike the route requests, no access
 * token or session id is added. doRequestData posts them with the URL parameters and the CUID
 * through queryShunluStatus.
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
 * @ClassName: ShunluStatusTask.kt
 * @Description: 获取顺路司机的状态
 */
class ShunluStatusTask : FerryBaseTask<UniversalApiService> {

    constructor( name: String, phone: String, idCard:String) : super() {
        formParams.put("name",name)
        formParams.put("phone",phone)
        formParams.put("idcard",idCard)
    }

    /**
     * The returned Subscription lets the caller unsubscribe, after which the listener is no longer
     * called.
     */
    override fun doRequestData(listener: RequestCallback<*>): Subscription {
        return createService("https://route-service.example").queryShunluStatus(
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
