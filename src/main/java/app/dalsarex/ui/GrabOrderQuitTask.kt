/*
 * Sends a request to reject a task taken from the grab-order hall. The constructor puts the task's
 * id and libraryCode into formParams, then takes the JSON object from generateJsonObj and adds
 * rejectType to it. The object's string becomes the fixed request body. doRequestData posts that
 * body with the CUID from CommonParam on an IO thread and reports to the listener on the main
 * thread.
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
 * 抢活大厅退单
 */
class GrabOrderQuitTask(data: GrabOrderHallDataItemModel) :
    FerryBaseTask<UniversalApiService>() {

    private val body: RequestBody

    init {
        formParams["id"] = data.id
        formParams["libraryCode"] = data.libraryCode
        val jsonObject = generateJsonObj()

        // transhipState 2, the same value that shows the system-order tag in the list row, gives
        // rejectType 3. Any other state, e.g. 1, gives 2.
        val rejectType = if (data.transhipState == 2) 3 else 2
        jsonObject.put("rejectType", rejectType)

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
            .grabOrderQuitTask(
                body,
                CommonParam.getCUID(SfApplication.getContext())
            )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(CallbackSubscriber(listener))
    }
}
