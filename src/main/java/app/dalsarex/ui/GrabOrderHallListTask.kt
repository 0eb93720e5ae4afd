/*
 * Requests the grab-order hall list for one queryType. The constructor puts queryType into
 * formParams and builds the JSON body from generateJson once, so the body is fixed at
 * construction. doRequestData sends it with the CUID from CommonParam through UniversalApiService.
 */
package app.dalsarex.ui

import com.baidu.android.common.util.CommonParam
import com.solrodor.ferryman.SfApplication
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
 * 获取抢单大厅数据
 */
class GrabOrderHallListTask(queryType: String) : FerryBaseTask<UniversalApiService>() {

    private val body: RequestBody

    init {
        formParams["queryType"] = queryType

        val jsonMediaType: MediaType?
        jsonMediaType = MediaType.parse("application/json")
        body = RequestBody.create(jsonMediaType, this.generateJson())
    }

    /**
     * Returns no observable; the request is built and subscribed in doRequestData.
     */
    override fun doRequestObservable(): Observable<*>? {
        return null
    }

    override fun doRequestData(listener: RequestCallback<*>): Subscription {
        //基地址
        val baseURL: String = "https://api.example"
        val service = createService(baseURL) as UniversalApiService
        // The call runs on an RxJava IO thread, and results reach the listener, wrapped in a
        // CallbackSubscriber, on the Android main thread. The returned Subscription can be used to
        // cancel it.
        return service
            .getGrabOrderHallData(
                body,
                CommonParam.getCUID(SfApplication.getContext())
            )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(CallbackSubscriber(listener))
    }
}
