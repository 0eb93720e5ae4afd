package com.solrodor.ferryman.network.task

import com.baidu.android.common.util.CommonParam
import com.solrodor.ferryman.SfApplication
import com.solrodor.ferryman.network.FerryBaseTask
import com.solrodor.ferryman.network.UniversalApiService
import app.net.callback.CallbackSubscriber
import app.net.callback.RequestCallback
import i.d_2
import i.k
import okhttp3.MediaType
import okhttp3.RequestBody

/**
 * Requests rider history for one type and date, sent as a JSON body to the gateway service.
 */
class GetRiderHistoryPageTask(type: String,
                              date:String) : FerryBaseTask<UniversalApiService>(){

    private val requestBody: RequestBody

    init {
        addFormParams("type", type)
        addFormParams("date", date)
        // The body is fixed here from the two fields just added, so this line must stay after
        // them.
        requestBody = RequestBody.create(MediaType.parse("application/json"), generateJson())
    }

    override fun doRequestData(listener: RequestCallback<*>): k {
        return createService("https://gateway.example")
            .getGeneralHistoryByDate(this.requestBody, CommonParam.getCUID(SfApplication.getContext()))
            .m(i.r.a_2.c())
            .f(i.l.b.a_2.a())
            .j(CallbackSubscriber(listener))
    }

    override fun doRequestObservable(): d_2<*>? {
        return null
    }

}
