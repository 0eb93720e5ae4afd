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
 * Submits the answers for one exam, identified by id.
 */
class ExamSubmitTask(id: Int, answers: String): FerryBaseTask<UniversalApiService>(){
    init {
        formParams.put("id", id.toString())
        // answers is sent unchanged under "commit_answers", so the caller must apply any format
        // the answers need.
        formParams.put("commit_answers", answers)
    }

    override fun doRequestData(listener: RequestCallback<*>): k {
        return createService("https://api.example")
            .examSubmit(urlParams, formParams, CommonParam.getCUID(SfApplication.getContext()))
            .m(i.r.a_2.c())
            .u(i.r.a_2.c())
            .f(i.l.b.a_2.a())
            .j(CallbackSubscriber(listener))
    }

    override fun doRequestObservable(): d_2<*>? {
        return null
    }
}
