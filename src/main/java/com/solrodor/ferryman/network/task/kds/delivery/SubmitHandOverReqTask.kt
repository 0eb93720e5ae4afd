/*
 * Submits a handover of several waybills. The first init block puts type, and storeCode when one
 * is given, into formParams. The second init block takes generateJsonObj(), adds the waybill
 * numbers as an array and turns the result into requestBody. doRequestData posts that body through
 * UniversalApiService.submitHandOver with a CUID, delivering to the listener on the main thread.
 */
package com.solrodor.ferryman.network.task.kds.delivery

import com.baidu.android.common.util.CommonParam
import com.solrodor.ferryman.SfApplication
import com.solrodor.ferryman.network.FerryBaseTask
import com.solrodor.ferryman.network.UniversalApiService
import app.net.callback.CallbackSubscriber
import app.net.callback.RequestCallback
import rx.Observable
import rx.Subscription
import okhttp3.MediaType
import okhttp3.RequestBody
import org.json.JSONArray
import org.json.JSONException

class SubmitHandOverReqTask(
        type: String,
        wayBillNos: List<String>,
        storeCode: String? = null
) : FerryBaseTask<UniversalApiService>() {

    init {
        formParams.apply {
            put("type", type)
            // A null storeCode leaves the key out entirely rather than sending null.
            storeCode?.let { put("storeCode", storeCode)  }
        }
    }

    val requestBody: RequestBody

    init {
        val jsonObject = generateJsonObj()
        val array = JSONArray()
        // List order is kept, so ["A1", "B2"] becomes "waybillNos": ["A1","B2"], and an empty list
        // sends an empty array.
        wayBillNos.forEach {
            array.put(it)
        }
        try {
            jsonObject.put("waybillNos", array)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        requestBody = RequestBody.create(
                        MediaType.parse("application/json"),
                        jsonObject.toString()
                )
    }

    override fun doRequestData(listener: RequestCallback<*>): Subscription {
        return this.createService("https://gateway.example").submitHandOver(requestBody, CommonParam.getCUID(SfApplication.getInstance()))
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(CallbackSubscriber(listener))
    }

    override fun doRequestObservable(): Observable<*>? = null

}
