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
 * Fetches the detail of one feedback topic.
 */
class FeedbackDetailTask(topic_id: String) : FerryBaseTask<UniversalApiService>(){
    init {
        // The topic_id argument is sent under the key "id", not "topic_id". The string is passed
        // through as given.
        formParams.put("id", topic_id)
    }

    override fun doRequestData(listener: RequestCallback<*>): k {
        return createService("https://api.example")
            .getFeedbackDetail(urlParams, formParams, CommonParam.getCUID(SfApplication.getContext()))
            .m(i.r.a_2.c())
            .u(i.r.a_2.c())
            .f(i.l.b.a_2.a())
            .j(CallbackSubscriber(listener))
    }

    override fun doRequestObservable(): d_2<*>? {
        return null
    }
}
