/*
 * Builds and sends a submission for one route node. The constructor puts the node's route, code
 * and type into the base task's form parameters and turns the filtered scanned packages into a
 * JSON body. doRequestData later sends that body. The body is fixed at construction, so the
 * request reflects the lists as they were when the task was created. doRequestObservable offers no
 * observable path and returns null.
 */
package app.mission

import com.baidu.android.common.util.CommonParam
import com.solrodor.ferryman.SfApplication
import com.solrodor.ferryman.model.DDSTaskClassifiedByRouteResp
import com.solrodor.ferryman.model.FirstDeliverScanTaskModel
import com.solrodor.ferryman.network.FerryBaseTask
import com.solrodor.ferryman.network.UniversalApiService
import app.common.shared.TaskRouteUtils
import app.net.callback.CallbackSubscriber
import app.net.callback.RequestCallback
import okhttp3.MediaType
import okhttp3.RequestBody
import org.json.JSONArray
import org.json.JSONObject
import java.util.ArrayList

class FirstDeliverSubmitTask(
    scannedList: ArrayList<String>, totalScannedList: ArrayList<FirstDeliverScanTaskModel>,
    mCurrentNode: DDSTaskClassifiedByRouteResp.RouteInfoResp.RouteNodeInfoResp
) : FerryBaseTask<UniversalApiService>() {
    /**
     * Built once in init and reused by every doRequestData call on this instance.
     */
    private val requestBody: RequestBody

    init {
        getFormParams().put("routeId", mCurrentNode.routeId)
        getFormParams().put("nodeCode", mCurrentNode.nodeCode)
        getFormParams().put("nodeType", mCurrentNode.nodeType)
        val jsonObject = generateJsonObj()
        jsonObject.put("nodeIndex", mCurrentNode.nodePriority)
        // This task sends submitType 1, while RouteNodeSubmitTask sends 2 through the same service
        // call.
        jsonObject.put("submitType", 1)
        // Only tasks returned by the filter are sent; if it returns none, bagList goes out as an
        // empty array rather than being absent.
        val commitList = TaskRouteUtils.filterTasksByPackages(scannedList, totalScannedList)
        val bagListJsonArray = JSONArray()
        // Each entry has the shape {taskId, bagInfos: [{bagNo, packageNos: [..]}]}. For example,
        // one task with one bag of two packages yields one object holding one bag whose packageNos
        // array has two elements.
        commitList.forEach { task ->
            val taskJsonObject = JSONObject()
            taskJsonObject.put("taskId", task.taskId)

            val bagInfosJsonArray = JSONArray()
            task.bagInfos.forEach { bag ->
                val bagJsonObject = JSONObject()
                bagJsonObject.put("bagNo", bag.bagNo)

                val packageNosJsonArray = JSONArray()
                bag.packageNos.forEach { pkgNo ->
                    packageNosJsonArray.put(pkgNo)
                }
                bagJsonObject.put("packageNos", packageNosJsonArray)

                bagInfosJsonArray.put(bagJsonObject)
            }
            taskJsonObject.put("bagInfos", bagInfosJsonArray)

            bagListJsonArray.put(taskJsonObject)
        }
        jsonObject.put("bagList", bagListJsonArray)
        requestBody = RequestBody.create(
            MediaType.parse("application/json"),
            jsonObject.toString()
        )
    }

    /**
     * Runs the call on the IO scheduler and delivers results to listener on the Android main
     * thread, so the callback may touch views; the returned Subscription lets the caller cancel
     * it.
     */
    override fun doRequestData(listener: RequestCallback<*>): rx.Subscription {
        return createService("https://api-gateway.example").missionListGetPackageTask(
            requestBody, CommonParam.getCUID(SfApplication.getContext())
        ).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(CallbackSubscriber(listener))
    }

    override fun doRequestObservable(): rx.Observable<*>? {
        return null
    }
}
