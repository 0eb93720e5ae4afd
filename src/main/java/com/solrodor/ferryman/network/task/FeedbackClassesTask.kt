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
 * Fetches feedback classes. It adds no fields, so the request carries only the base urlParams and
 * formParams plus the CUID.
 */
class FeedbackClassesTask() : FerryBaseTask<UniversalApiService>(){
    override fun doRequestData(listener: RequestCallback<*>): k {
        return createService("https://api.example")
            .getFeedbackClasses(urlParams, formParams, CommonParam.getCUID(SfApplication.getContext()))
            .m(i.r.a_2.c())
            .u(i.r.a_2.c())
            .f(i.l.b.a_2.a())
            .j(CallbackSubscriber(listener))
    }

    override fun doRequestObservable(): d_2<*>? {
        return null
    }
}
