package com.solrodor.ferryman.network.task.kds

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

class RouteDetailKDSTask(routeId: String) :  FerryBaseTask<UniversalApiService>(){

    private val requestBody: RequestBody

    init {
        // routeId is the only field set. An empty string is sent as is, with no check here.
        formParams["routeId"] = routeId
        val generateJsonObj = generateJsonObj()
        requestBody = RequestBody.create(MediaType.parse("application/json"), generateJsonObj.toString())
    }

    override fun doRequestObservable(): d_2<*>? {
        return null
    }

    override fun doRequestData(listener: RequestCallback<*>): k {
        val cuid = CommonParam.getCUID(SfApplication.instance)
        val urlSpecial = "https://gateway.example"
        // The body was serialized in init, so this call always sends the routeId given to the
        // constructor.
        return createService(urlSpecial).reqRouteDetailInfo(requestBody, cuid)
                .m(i.r.a_2.c())
                .f(i.l.b.a_2.a())
                .j(CallbackSubscriber(listener as RequestCallback<Any>))
    }

}
