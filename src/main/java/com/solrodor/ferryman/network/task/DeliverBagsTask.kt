/*
 * Sends the bags being handed over for a lock and container. The constructor puts lockId, mac,
 * containerNum and routeId into formParams and builds a deliverBagList JSON array from the given
 * items into the generateJsonObj result. It stores that as requestBody, which doRequestData posts
 * through deliverBag on the IO scheduler, reporting to the listener on the main thread.
 */
package com.solrodor.ferryman.network.task

import com.baidu.android.common.util.CommonParam
import com.solrodor.ferryman.SfApplication
import com.solrodor.ferryman.model.DeliverBagInfo
import com.solrodor.ferryman.network.FerryBaseTask
import com.solrodor.ferryman.network.UniversalApiService
import app.net.callback.CallbackSubscriber
import app.net.callback.RequestCallback
import rx.Observable
import rx.Subscription
import rx.schedulers.Schedulers
import rx.android.schedulers.AndroidSchedulers
import okhttp3.MediaType
import okhttp3.RequestBody
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class DeliverBagsTask(deliverBagList: ArrayList<DeliverBagInfo>, lockId: String, mac: String, containerNum: String, routeId: String) : FerryBaseTask<UniversalApiService>() {
    private val requestBody: RequestBody

    init {
        formParams.put("lockId", lockId)
        formParams.put("mac", mac)
        formParams.put("containerNum",containerNum)
        formParams.put("routeId",routeId)
        val json = generateJsonObj()
        val raw_bagList = JSONArray()
        try {
            // Each item becomes {taskId, bagNos}; a null bagNos is sent as an empty array, so an
            // item with taskId T1 and no bags gives {"taskId":"T1","bagNos":[]}.
            for (item in deliverBagList) {
                val itemJson = JSONObject()
                itemJson.put("taskId", item.taskId)
                val raw_bagNo = JSONArray()
                (item.bagNos ?: ArrayList<String>()).forEach {
                    raw_bagNo.put(it)
                }
                itemJson.put("bagNos",raw_bagNo)
                raw_bagList.put(itemJson)
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        addRawList(json, raw_bagList)
        requestBody = RequestBody.create(MediaType.parse("application/json"), json.toString())
    }

    private fun addRawList(json: JSONObject, array: JSONArray){
        try {
            json.put("deliverBagList", array)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    override fun doRequestData(listener: RequestCallback<*>): Subscription {
        return createService("https://gateway.example")
                .deliverBag(requestBody, CommonParam.getCUID(SfApplication.getInstance()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(CallbackSubscriber(listener))
    }

    /**
     * Returns null, so this task is only usable through doRequestData.
     */
    override fun doRequestObservable(): Observable<*>? {
        return null
    }
}
