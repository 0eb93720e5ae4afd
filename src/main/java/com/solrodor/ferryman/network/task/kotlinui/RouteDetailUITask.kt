/*
 * Fetches the detail record of one route through routeDetail. The form parameters match the
 * realtime track request: the route id plus the access token and session id, all read when the
 * task is constructed. The call runs on the IO scheduler, and CallbackSubscriber hands the result
 * to the listener on the main thread.
 */
package com.solrodor.ferryman.network.task.kotlinui

import com.baidu.android.common.util.CommonParam
import com.solrodor.ferryman.SfApplication
import com.solrodor.ferryman.network.FerryBaseTask
import com.solrodor.ferryman.network.UniversalApiService
import app.net.callback.CallbackSubscriber
import app.net.callback.RequestCallback
import app.res.strings.PassManager
import rx.Observable
import rx.Subscription

/**
 *
 * @Description: 路由详情
 */
class RouteDetailUITask : FerryBaseTask<UniversalApiService> {
    constructor(routeId: String) : super() {
        formParams.put("routeId", routeId)
        formParams.put("USS", PassManager.getAccessToken())
        formParams.put("STOKEN", PassManager.getSessionId())
    }


    override fun doRequestData(listener: RequestCallback<*>): Subscription {
        return createService("https://route-service.example").routeDetail(
                getUrlParams(),
                getFormParams(),
                CommonParam.getCUID(SfApplication.getInstance()))
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(CallbackSubscriber(listener))
    }

    /**
     * Returns null, so this task can only be run through doRequestData with a callback, not
     * composed as an Observable.
     */
    override fun doRequestObservable(): Observable<*>? {
        return null
    }

}
