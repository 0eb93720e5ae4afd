/*
 * Requests a monthly history list through getHisListByMonth. Type, date and statistics type are
 * sent as a JSON body with the device CUID, and results are delivered on the main thread.
 */
package com.solrodor.ferryman.network.task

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

class HisListByMonthTask(type: String, date:String, statsType:String) : FerryBaseTask<UniversalApiService>(){

    private val requestBody: RequestBody

    init {
        formParams.put("type", type)
        formParams.put("date", date)
        // The constructor's statsType is sent under the key "statType".
        formParams.put("statType", statsType)
        // The body is created after all three puts and is reused unchanged by doRequestData.
        requestBody = RequestBody.create(MediaType.parse("application/json"), generateJson())
    }

    override fun doRequestData(listener: RequestCallback<*>): Subscription {
        return createService("https://gateway.example")
            .getHisListByMonth(this.requestBody, CommonParam.getCUID(SfApplication.getInstance()))
            .subscribeOn(rx.schedulers.Schedulers.io())
            .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(CallbackSubscriber(listener))
    }

    override fun doRequestObservable(): Observable<*>? {
        return null
    }

}
