/*
 * Requests the help document list for one tab of AppHelpActivity through reqAppHelpList, with the
 * tab's value as the form field "type". doRequestData subscribes on an IO thread and delivers to
 * the listener on the main thread. doRequestObservable returns null.
 */
package com.solrodor.ferryman.network.task.bj

import com.baidu.android.common.util.CommonParam
import com.solrodor.ferryman.SfApplication
import com.solrodor.ferryman.home.usercentertab.apphelpdoc.AppHelpActivity
import com.solrodor.ferryman.network.FerryBaseTask
import com.solrodor.ferryman.network.UniversalApiService
import app.net.callback.CallbackSubscriber
import app.net.callback.RequestCallback
import rx.Observable
import rx.Subscription

class AppHelpListTask(docType: AppHelpActivity.TabType) : FerryBaseTask<UniversalApiService>() {
    init {
        formParams["type"] = docType.value.toString()
    }

    override fun doRequestData(listener: RequestCallback<*>): Subscription {
        val cuid = CommonParam.getCUID(SfApplication.getInstance())
        val urlSpecial = "https://portal.example"
        // urlParams and formParams come from FerryBaseTask. This class adds only "type", and each
        // call reads the device CUID afresh.
        return createService(urlSpecial).reqAppHelpList(urlParams, formParams, cuid)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .unsubscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(CallbackSubscriber(listener))
    }

    override fun doRequestObservable(): Observable<*>? {
        return null
    }
}
