/*
 * Sends a request to take a task from the grab-order hall. Construction follows the same order as
 * the quit request: id and libraryCode go into formParams before generateJsonObj is called, and
 * submitType is added to the returned object. The object's string then becomes the fixed body.
 * doRequestData posts it with the CUID from CommonParam on an IO thread and delivers results to
 * the listener on the main thread.
 */
package app.dalsarex.ui

import com.baidu.android.common.util.CommonParam
import com.solrodor.ferryman.SfApplication
import com.solrodor.ferryman.model.GrabOrderHallDataItemModel
import com.solrodor.ferryman.network.FerryBaseTask
import com.solrodor.ferryman.network.UniversalApiService
import app.net.callback.CallbackSubscriber
import app.net.callback.RequestCallback
import okhttp3.MediaType
import okhttp3.RequestBody
import rx.Observable
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * 抢接任务网络请求
 */
class GrabOrderTask(data: GrabOrderHallDataItemModel) :
    FerryBaseTask<UniversalApiService>() {

    private val body: RequestBody

    init {
        formParams["id"] = data.id
        formParams["libraryCode"] = data.libraryCode
        val jsonObject = generateJsonObj()

        //若任务类型字段 transhipState 字段值为2，submitType = 2，否则 submitType = 1
        val submitType = if (data.transhipState == 2) 2 else 1
        // Put on the object after generateJsonObj returns, so it is always in the serialized body.
        // A system task (transhipState 2) sends 2, and any other state sends 1.
        jsonObject.put("submitType", submitType)

        val jsonMediaType: MediaType?
        jsonMediaType = MediaType.parse("application/json")
        body = RequestBody.create(jsonMediaType, jsonObject.toString())
    }

    override fun doRequestObservable(): Observable<*>? {
        return null
    }

    override fun doRequestData(listener: RequestCallback<*>): Subscription {
        //基地址
        val baseURL: String = "https://api.example"
        val service = createService(baseURL) as UniversalApiService
        return service
            .grabOrderGrabTask(
                body,
                CommonParam.getCUID(SfApplication.getContext())
            )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(CallbackSubscriber(listener))
    }
}
