/*
 * Uploads batches of scan records collected offline for one joint point. The constructor builds a
 * JSON object with the commit type, the joint point code and one entry per batch. Within each
 * batch, NsCodeHelper.classifyBillNo splits the scanned numbers into a package list and a bag
 * list. doRequestData posts the body through uploadOfflineScan with the device CUID, running on io
 * and reporting on the main thread.
 */
package com.solrodor.ferryman.network.task

import com.baidu.android.common.util.CommonParam
import com.solrodor.ferryman.SfApplication
import com.solrodor.ferryman.model.OfflineScanRecordUploadItem
import com.solrodor.ferryman.network.FerryBaseTask
import com.solrodor.ferryman.network.UniversalApiService
import app.common.shared.NsCodeHelper
import app.net.callback.CallbackSubscriber
import app.net.callback.RequestCallback
import okhttp3.MediaType
import okhttp3.RequestBody
import org.json.JSONArray
import org.json.JSONObject
import rx.Observable
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class UploadOfflineScanTask(isCommit: Boolean,
                            jointPointCode:  String,
                            commitPackageBatches: List<OfflineScanRecordUploadItem>) : FerryBaseTask<UniversalApiService>() {
    private val requestBody : RequestBody
    /**
     * Error codes held as string constants, reachable as UploadOfflineScanTask.ErrorReUpload and
     * ErrorNotExist without an instance.
     */
    companion object {
        const val ErrorReUpload = "141349"
        const val ErrorNotExist = "141350"
    }
    init {
            val rawParamsObj = generateJsonObj()
            // commitType is 1 for a commit and 2 otherwise.
            rawParamsObj.put("commitType", if (isCommit) 1 else 2)
            rawParamsObj.put("jointPointCode", jointPointCode)

            val batches = JSONArray()


            // An empty input list still sends commitPackageBatches as an empty array.
            for (batch in commitPackageBatches) {
                val batchTemp = JSONObject()

                batchTemp.put("batchScanTime", batch.batchScanTime)

                // numbers classified as 2 go to the packages, all others to the bag numbers
                val packageNos = JSONArray()
                batch.batchScanPackages.filter { NsCodeHelper.classifyBillNo(it) == 2 }.forEach { p ->
                    packageNos.put(p)
                }

                val bagNos = JSONArray()
                // This is the same test negated, so each number lands in exactly one list, and
                // classifyBillNo runs twice per number. For example, X classified as 2 and Y
                // classified as 1 give batchScanPackages [X] and batchBagNos [Y].
                batch.batchScanPackages.filter { NsCodeHelper.classifyBillNo(it) != 2 }.forEach { p -> bagNos.put(p)   }


                // Packages reuse the input key batchScanPackages, while bags go under the separate
                // key batchBagNos.
                batchTemp.put("batchScanPackages", packageNos)
                batchTemp.put("batchBagNos", bagNos)

                batches.put(batchTemp)
            }

            rawParamsObj.put("commitPackageBatches", batches)


        requestBody = RequestBody.create(MediaType.parse("application/json"), rawParamsObj.toString())

    }

    override fun doRequestData(listener: RequestCallback<*>): Subscription {
        val apiService = createService("https://gateway.example")
        val uploadOfflineScan = apiService.uploadOfflineScan(requestBody, CommonParam.getCUID(SfApplication.mApplication))
        return uploadOfflineScan.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(CallbackSubscriber(listener))
    }

    /**
     * Returns null, so the upload only runs through doRequestData.
     */
    override fun doRequestObservable(): Observable<*>? {
        return null
    }

}
