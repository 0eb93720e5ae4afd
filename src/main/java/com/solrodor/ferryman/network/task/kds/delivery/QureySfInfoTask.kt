package com.solrodor.ferryman.network.task.kds.delivery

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

class QureySfInfoTask(sfNo: String,
                      sfType: String,
                      scanType: String
) : FerryBaseTask<UniversalApiService>() {

    /**
     * All three values go in as given, with no checks, before the body is built.
     */
    init {
        formParams.apply {
            put("sfNo", sfNo)
            put("sfType", sfType)
            put("scanType", scanType)
        }
    }

    /**
     * Declared after init so generateJson sees sfNo, sfType and scanType.
     */
    val requestBody: RequestBody =
            RequestBody.create(
                    MediaType.parse("application/json"),
                    generateJson()
            )

    override fun doRequestData(listener: RequestCallback<*>): k {
        // The service method name is spelled qureySfInfo.
        return this.createService("https://gateway.example").qureySfInfo(requestBody, CommonParam.getCUID(SfApplication.getInstance()))
                .m(i.r.a_2.c())
                .f(i.l.b.a_2.a())
                .j(CallbackSubscriber(listener))
    }

    /**
     * Always null; use doRequestData.
     */
    override fun doRequestObservable(): d_2<*>? = null

}
