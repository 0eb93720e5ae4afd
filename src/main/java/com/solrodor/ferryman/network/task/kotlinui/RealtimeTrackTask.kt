/*
 * Fetches realtime track data for one route. The constructor stores the route id and the current
 * access token and session id as form parameters. doRequestData sends them with the URL parameters
 * and the CUID, makes the call on the IO scheduler and reports to the listener on the Android main
 * thread.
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

class RealtimeTrackTask : FerryBaseTask<UniversalApiService> {
    constructor(routeId: String) : super() {
        formParams.put("routeId", routeId)
        // Both tokens are read once, when the task is built, so a task created before a login
        // change still sends the old values.
        formParams.put("USS", PassManager.getAccessToken())
        formParams.put("STOKEN", PassManager.getSessionId())
    }

    override fun doRequestData(listener: RequestCallback<*>): Subscription {
        return createService("https://route-service.example").getRealtimeTrackInfo(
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
