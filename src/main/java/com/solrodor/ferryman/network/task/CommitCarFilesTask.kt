/*
 * Submits the bag handover list for a pick-up or deliver task. The constructor turns a map of task
 * ID, to bag number, to package numbers into a nested JSON array. It adds that array to the base
 * object along with lockId and containerNum, and fixes the result as the request body.
 * doRequestData then chooses the endpoint from operateType.
 */
package com.solrodor.ferryman.network.task

import com.baidu.android.common.util.CommonParam
import com.solrodor.ferryman.SfApplication
import com.solrodor.ferryman.network.FerryBaseTask
import com.solrodor.ferryman.network.UniversalApiService
import app.net.callback.CallbackSubscriber
import app.net.callback.RequestCallback
import okhttp3.MediaType
import okhttp3.RequestBody
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import rx.Observable
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 *
 * 提交员工接车/发车任务的车辆交接单的数据
 */
class CommitCarFilesTask(commitFilesMap: HashMap<String, HashMap<String, ArrayList<String>>>, lockId: String, containerNum: String, private val operateType: String) : FerryBaseTask<UniversalApiService>() {

    private val requestBody: RequestBody

    init {
        formParams["lockId"] = lockId
        formParams["containerNum"] = containerNum
        // lockId and containerNum are set above, before the base object is generated, so they are
        // in place when generateJsonObj runs.
        val jsonObject = generateJsonObj()
        val taskArray = JSONArray() //任务ID数组
        try {
            val taskIterator: Iterator<*> = commitFilesMap.entries.iterator()
            while (taskIterator.hasNext()) {
                // Each task entry becomes an object with taskId and bagInfos. The order follows
                // HashMap iteration, not the order in which entries were inserted.
                val taskEntry = taskIterator.next() as Map.Entry<*, *>
                val taskId = taskEntry.key as String
                val bagInfos = taskEntry.value as HashMap<String, ArrayList<String>>
                val taskObjectInner = JSONObject()
                taskObjectInner.put("taskId", taskId)
                val bagArray = JSONArray() //袋号
                val bagIterator: Iterator<*> = bagInfos.entries.iterator()
                while (bagIterator.hasNext()) {
                    val bagEntry = bagIterator.next() as Map.Entry<*, *>
                    val bagNo = bagEntry.key as String
                    val packageNos = bagEntry.value as ArrayList<String>
                    val bagObjectInner = JSONObject()
                    bagObjectInner.put("bagNo", bagNo)
                    val packageArray = JSONArray() //运单号数组
                    for (packageNo in packageNos) {
                        packageArray.put(packageNo)
                    }
                    bagObjectInner.put("packageNos", packageArray)
                    bagArray.put(bagObjectInner)
                }
                taskObjectInner.put("bagInfos", bagArray)
                taskArray.put(taskObjectInner)
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        // addRawList stores the array under pickOrdeliverBagList. For example, {"T1": {"B1":
        // ["P1","P2"]}} gives
        // [{"taskId":"T1","bagInfos":[{"bagNo":"B1","packageNos":["P1","P2"]}]}]. An empty map
        // sends an empty array.
        addRawList(jsonObject, taskArray)
        requestBody = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString())
    }

    /**
     * 组装请求参数JSONArray
     */
    private fun addRawList(objectJson: JSONObject, taskArray: JSONArray) {
        try {
            objectJson.put("pickOrdeliverBagList", taskArray)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    override fun doRequestData(listener: RequestCallback<*>): Subscription {
        // The same body goes to either endpoint. Both requests run on the io scheduler, with
        // callbacks on the main thread.
        return if (operateType == "0") {
            //operateType=0是接车
            createService("https://dds-gw-gz.example").pickUpCar(requestBody, CommonParam.getCUID(SfApplication.getInstance()))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(CallbackSubscriber<Any>(listener))
        } else {//其他为发车
            createService("https://dds-gw-gz.example").deliverBagToCar(requestBody, CommonParam.getCUID(SfApplication.getInstance()))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(CallbackSubscriber<Any>(listener))
        }
    }

    override fun doRequestObservable(): Observable<*>? {
        return null
    }


}
