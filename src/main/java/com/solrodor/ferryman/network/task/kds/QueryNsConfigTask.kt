/*
 * Queries configuration through queryAllNsCfg with a JSON body that carries the access token and
 * session id from PassManager. Both values are read only once, when the task is constructed. A
 * task built before the token changes keeps sending the old values, and only a new instance picks
 * up current ones.
 */
package com.solrodor.ferryman.network.task.kds

import com.baidu.android.common.util.CommonParam
import com.solrodor.ferryman.SfApplication
import com.solrodor.ferryman.network.FerryBaseTask
import com.solrodor.ferryman.network.UniversalApiService
import app.net.callback.CallbackSubscriber
import app.net.callback.RequestCallback
import app.res.strings.PassManager
import rx.Observable
import rx.Subscription
import okhttp3.MediaType
import okhttp3.RequestBody

class QueryNsConfigTask() : FerryBaseTask<UniversalApiService>() {
    private val requestBody: RequestBody

    init {
        formParams["USS"] = PassManager.getAccessToken()
        formParams["STOKEN"] = PassManager.getSessionId()
        // Both credentials must already be in formParams at this point, because the body is
        // serialized only here.
        requestBody = RequestBody.create(MediaType.parse("application/json"), generateJsonObj().toString())
    }

    override fun doRequestObservable(): Observable<*>? {
        return null
    }

    /**
     * Each call reads the CUID again but reuses the body built at construction.
     */
    override fun doRequestData(listener: RequestCallback<*>): Subscription {
        val cuid = CommonParam.getCUID(SfApplication.getInstance())
        val urlSpecial = "https://gateway.example"
        return createService(urlSpecial).queryAllNsCfg(requestBody, cuid)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(CallbackSubscriber(listener))
    }
}
