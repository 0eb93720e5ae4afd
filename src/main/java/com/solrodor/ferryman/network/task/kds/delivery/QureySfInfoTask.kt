/*
 * Looks up information for one number. The constructor puts sfNo, sfType and scanType into
 * formParams and builds a JSON body once. doRequestData posts that body through
 * UniversalApiService.qureySfInfo with a CUID on the IO scheduler, then hands results to the
 * listener on the main thread.
 */
package com.solrodor.ferryman.network.task.kds.delivery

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

class QureySfInfoTask(sfNo: String,
                      sfType: String,
                      scanType: String
) : FerryBaseTask<UniversalApiService>() {

    init {
        formParams.apply {
            put("sfNo", sfNo)
            put("sfType", sfType)
            put("scanType", scanType)
        }
    }

    /**
     * Must stay after the init block; otherwise generateJson() would run before the three fields
     * are put.
     */
    val requestBody: RequestBody =
            RequestBody.create(
                    MediaType.parse("application/json"),
                    generateJson()
            )

    override fun doRequestData(listener: RequestCallback<*>): Subscription {
        return this.createService("https://gateway.example").qureySfInfo(requestBody, CommonParam.getCUID(SfApplication.getInstance()))
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(CallbackSubscriber(listener))
    }

    /**
     * Returns null rather than an Observable; the request is issued through doRequestData.
     */
    override fun doRequestObservable(): Observable<*>? = null

}
