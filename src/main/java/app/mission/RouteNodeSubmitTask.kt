/*
 * Sends a node submission that carries only a task id and no bag details. The constructor fills
 * the form parameters with the route, node code and node type and builds a fixed JSON body.
 * doRequestData sends that body through the same service call that FirstDeliverSubmitTask uses.
 */
package app.mission

import com.baidu.android.common.util.CommonParam
import com.solrodor.ferryman.SfApplication
import com.solrodor.ferryman.model.DDSTaskResp
import com.solrodor.ferryman.network.FerryBaseTask
import com.solrodor.ferryman.network.UniversalApiService
import app.net.callback.CallbackSubscriber
import app.net.callback.RequestCallback
import okhttp3.MediaType
import okhttp3.RequestBody
import org.json.JSONArray
import org.json.JSONObject

class RouteNodeSubmitTask(
    routeId: String, nodeCode: String, index: Int, nodeType: String, data: DDSTaskResp
) : FerryBaseTask<UniversalApiService>() {
    private val requestBody: RequestBody

    init {
        getFormParams().put("routeId", routeId)
        getFormParams().put("nodeCode", nodeCode)
        getFormParams().put("nodeType", nodeType)
        val jsonObject = generateJsonObj()
        // nodeIndex is sent as index plus one, so an index of 0 goes out as 1.
        jsonObject.put("nodeIndex", index + 1)
        jsonObject.put("submitType", 2)
        val bagInfosJsonArray = JSONArray()
        val taskJsonObject = JSONObject()
        taskJsonObject.put("taskId", data.id)
        // org.json drops a key whose value is null, so the task object ends up holding only
        // taskId.
        taskJsonObject.put("bagInfos", null)
        bagInfosJsonArray.put(taskJsonObject)
        jsonObject.put("bagList", bagInfosJsonArray)
        requestBody = RequestBody.create(
            MediaType.parse("application/json"),
            jsonObject.toString()
        )
    }

    /**
     * Runs the call on the IO scheduler and reports to listener on the main thread.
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
