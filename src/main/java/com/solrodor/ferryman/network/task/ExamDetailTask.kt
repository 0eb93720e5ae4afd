package com.solrodor.ferryman.network.task

import com.baidu.android.common.util.CommonParam
import com.solrodor.ferryman.SfApplication
import com.solrodor.ferryman.network.FerryBaseTask
import com.solrodor.ferryman.network.UniversalApiService
import app.net.callback.CallbackSubscriber
import app.net.callback.RequestCallback
import i.d_2
import i.k

/**
 * Fetches one exam by id. The id travels as a form field alongside urlParams.
 */
class ExamDetailTask(id: Int): FerryBaseTask<UniversalApiService>(){
    init {
        // formParams holds strings, so the Int is sent in decimal form; for example, 42 becomes
        // "42".
        formParams.put("id", id.toString())
    }

    override fun doRequestData(listener: RequestCallback<*>): k {
        return createService("https://api.example")
            .examDetail(urlParams, formParams, CommonParam.getCUID(SfApplication.getContext()))
            .m(i.r.a_2.c())
            .u(i.r.a_2.c())
            .f(i.l.b.a_2.a())
            .j(CallbackSubscriber(listener))
    }

    override fun doRequestObservable(): d_2<*>? {
        return null
    }
}
