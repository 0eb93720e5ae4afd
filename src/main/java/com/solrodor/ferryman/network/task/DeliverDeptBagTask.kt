/*
 * Sends the bags and their packages delivered at a route node, grouped by task. The constructor
 * puts route, dept, node index and beacon timing into formParams. It nests the DeliverDeptBagInfo
 * and DeptBagInfo values into a deliverBagList JSON array added to the generateJsonObj result, and
 * stores it as requestBody. doRequestData posts that body through deliverDeptBag with the device
 * CUID on the IO scheduler, with results delivered on the main thread.
 */
package com.solrodor.ferryman.network.task

import com.baidu.android.common.util.CommonParam
import com.solrodor.ferryman.SfApplication
import com.solrodor.ferryman.model.BeaconTimeModel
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

class DeliverDeptBagTask(routeId: String, deptCode: String, nodeIndex: Int, deptType: String, deliverBagList: ArrayList<DeliverDeptBagInfo>, beaconTimeInfo: BeaconTimeModel) : FerryBaseTask<UniversalApiService>() {
    private val requestBody: RequestBody

    /**
     * One task's delivered bags, serialized as {taskId, bagInfos}.
     */
    data class DeliverDeptBagInfo (
        var taskId:String,
        var bagInfos: List<DeptBagInfo>
    )
    /**
     * One bag and the package numbers inside it, serialized as {bagNo, packageNos}.
     */
    data class DeptBagInfo(var bagNo: String, var packageNos: List<String>)

    init {
        formParams.put("routeId", routeId)
        formParams.put("deptCode", deptCode)
        formParams.put("nodeIndex", nodeIndex.toString())
        formParams.put("deptType", deptType)
        /**
         * Non-positive beacon times are sent as "0", so 0 and -1 both become "0".
         */
        formParams.put("startGetBeaconTime", if (beaconTimeInfo.startGetBeaconTime > 0) beaconTimeInfo.startGetBeaconTime.toString() else "0")
        formParams.put("matchedBeaconTime",  if (beaconTimeInfo.matchedGetBeaconTime > 0) beaconTimeInfo.matchedGetBeaconTime.toString() else "0")
        val json = generateJsonObj()
        val raw_taskList = JSONArray()
        try {
            // For example, task T1 holding bag B1 with packages P1 and P2 becomes
            // {"taskId":"T1","bagInfos":[{"bagNo":"B1","packageNos":["P1","P2"]}]}; a task with no
            // bags gives an empty bagInfos array.
            for (item in deliverBagList) {
                val itemJson = JSONObject()
                itemJson.put("taskId", item.taskId)
                val jsonBagArray = JSONArray()
                item.bagInfos.forEach{bag->
                    val jsonBag = JSONObject()
                    jsonBag.put("bagNo",bag.bagNo)
                    val jsonPackage = JSONArray()
                    bag.packageNos.forEach {
                        jsonPackage.put(it)
                    }
                    jsonBag.put("packageNos",jsonPackage)
                    jsonBagArray.put(jsonBag)
                }
                itemJson.put("bagInfos",jsonBagArray)
                raw_taskList.put(itemJson)
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        addRawList(json, raw_taskList)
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
                .deliverDeptBag(requestBody, CommonParam.getCUID(SfApplication.getInstance()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(CallbackSubscriber(listener))
    }

    override fun doRequestObservable(): Observable<*>? {
        return null
    }
}
