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
 * Scans one bag by sending packageNo, routeId and jointPointCode as a JSON body to the gateway
 * service.
 */
class EachBagScanTask(packageNo: String,
                      routeId: String,
                      jointPointCode: String) : FerryBaseTask<UniversalApiService>(){
    private val requestBody: RequestBody

    init {
        formParams.put("packageNo", packageNo)
        formParams.put("routeId", routeId)
        formParams.put("jointPointCode", jointPointCode)
        // This must come after the puts. The JSON is rendered once here, so fields added to
        // formParams later are never sent.
        requestBody = RequestBody.create(MediaType.parse("application/json"), generateJson())
    }

    override fun doRequestData(listener: RequestCallback<*>): k {
        return createService("https://gateway.example")
            .queryPackageDestination(this.requestBody, CommonParam.getCUID(SfApplication.getContext()))
            .m(i.r.a_2.c())
            .f(i.l.b.a_2.a())
            .j(CallbackSubscriber(listener))

    }

    override fun doRequestObservable(): d_2<*>? {
        return null
    }
}
