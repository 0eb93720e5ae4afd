/*
 * Submits answers for one exam through examSubmit. The exam id and the answers string go into
 * formParams under "id" and "commit_answers", and the response is delivered to the listener on the
 * main thread.
 */
package com.solrodor.ferryman.network.task

import com.baidu.android.common.util.CommonParam
import com.solrodor.ferryman.SfApplication
import com.solrodor.ferryman.network.FerryBaseTask
import com.solrodor.ferryman.network.UniversalApiService
import app.net.callback.CallbackSubscriber
import app.net.callback.RequestCallback
import rx.Observable
import rx.Subscription

class ExamSubmitTask(id: Int, answers: String): FerryBaseTask<UniversalApiService>(){
    init {
        formParams.put("id", id.toString())
        // answers is sent exactly as given; the task neither formats nor checks it.
        formParams.put("commit_answers", answers)
    }

    /**
     * Each call starts a new request with the same stored parameters. Unsubscribing the returned
     * Subscription stops delivery.
     */
    override fun doRequestData(listener: RequestCallback<*>): Subscription {
        return createService("https://api.example")
            .examSubmit(urlParams, formParams, CommonParam.getCUID(SfApplication.getInstance()))
            .subscribeOn(rx.schedulers.Schedulers.io())
            .unsubscribeOn(rx.schedulers.Schedulers.io())
            .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(CallbackSubscriber(listener))
    }

    override fun doRequestObservable(): Observable<*>? {
        return null
    }
}
