/*
 * Submits a mission verification. Four text fields go into formParams, and the base object is
 * generated from them. A packageNos array is then appended, and the result is fixed as the JSON
 * body that doRequestData posts to commitMissionVerify with the device CUID.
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
import rx.Observable
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class CommitMissionVerifyTask(taskId: String, taskNo: String, employeeCode: String, employeeName: String, packageNos: List<String>) : FerryBaseTask<UniversalApiService>() {

    private val requestBody: RequestBody

    init {
        formParams["taskId"] = taskId
        formParams["taskNo"] = taskNo
        formParams["employeeCode"] = employeeCode
        formParams["employeeName"] = employeeName

        // The object is generated after all four fields are set. packageNos is added to this
        // object directly rather than through formParams.
        val objectJson = generateJsonObj()
        val packageArray = JSONArray() //运单号数组
        // Package numbers keep their list order, for example ["P1","P2"]. An empty list sends an
        // empty array.
        for (packageNo in packageNos) {
            packageArray.put(packageNo)
        }
        objectJson.put("packageNos", packageArray)
        requestBody = RequestBody.create(MediaType.parse("application/json"), objectJson.toString())
    }

    /**
     * Callbacks reach the listener on the Android main thread.
     */
    override fun doRequestData(listener: RequestCallback<*>): Subscription {
        return createService("https://dds-gw-gz.example").commitMissionVerify(requestBody, CommonParam.getCUID(SfApplication.getInstance()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(CallbackSubscriber<Any>(listener))
    }

    override fun doRequestObservable(): Observable<*>? {
        return null
    }


}
