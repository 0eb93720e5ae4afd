package com.solrodor.ferryman.network.task.bj

import com.baidu.android.common.util.CommonParam
import com.solrodor.ferryman.SfApplication
import com.solrodor.ferryman.home.usercentertab.apphelpdoc.AppHelpActivity
import com.solrodor.ferryman.network.FerryBaseTask
import com.solrodor.ferryman.network.UniversalApiService
import app.net.callback.CallbackSubscriber
import app.net.callback.RequestCallback
import i.d_2
import i.k

class AppHelpListTask(docType: AppHelpActivity.TabType) : FerryBaseTask<UniversalApiService>() {
    init {
        // The type key is the only form field this task sets. It carries the tab's value as text.
        formParams["type"] = docType.value.toString()
    }

    override fun doRequestData(listener: RequestCallback<*>): k {
        val cuid = CommonParam.getCUID(SfApplication.instance)
        val urlSpecial = "https://portal.example"
        return createService(urlSpecial).reqAppHelpList(urlParams, formParams, cuid)
                .m(i.r.a_2.c())
                .u(i.r.a_2.c())
                .f(i.l.b.a_2.a())
                .j(CallbackSubscriber(listener as RequestCallback<Any>))
    }

    /**
     * No observable is offered, so the request runs only through doRequestData.
     */
    override fun doRequestObservable(): d_2<*>? {
        return null
    }
}
