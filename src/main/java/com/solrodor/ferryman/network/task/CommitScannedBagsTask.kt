/*
 * Builds and sends the commit request for bags and packages scanned at a route node. The
 * constructor fills formParams with route, node, location and timing values. It then adds JSON
 * arrays to the object returned by generateJsonObj: bag and package numbers that have no matching
 * scan result, plus scan results grouped by groupStr. The finished body is stored in requestBody,
 * and doRequestData later posts it through commitScan.
 */
package com.solrodor.ferryman.network.task

import com.baidu.android.common.util.CommonParam
import com.solrodor.ferryman.SfApplication
import com.solrodor.ferryman.model.BeaconTimeModel
import com.solrodor.ferryman.model.EachBagScanRespModel
import com.solrodor.ferryman.model.PoiTimeModel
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

class CommitScannedBagsTask(
        routeId: String,
        nodeCode: String,
        nodePriority: Int,
        nodeType: String,
        bagNoList: List<String>,
        packageNoList: List<String>,
        eachBagScanRespList: List<EachBagScanRespModel>,
        poiTimeInfo: PoiTimeModel,
        beaconTimeInfo: BeaconTimeModel,
        scanType: Int,
        mac: String
) : FerryBaseTask<UniversalApiService>() {
    /**
     * Built once in the constructor, so changes made to the passed lists after construction are
     * not sent.
     */
    private val requestBody: RequestBody

    init {
        formParams.put("routeId", routeId)
        formParams.put("deptCode", nodeCode)
        formParams.put("nodePriority", nodePriority.toString())
        formParams.put("deptType", nodeType)
        // A coordinate is sent as its toString text only when the location exists and the value
        // differs from Double.MIN_VALUE; otherwise it is "0". For example, a start longitude of
        // 113.95 gives "113.95", and a null startLocation gives "0" for both start fields.
        formParams.put("operateStartLng", if (poiTimeInfo.startLocation?.longitude != Double.MIN_VALUE && poiTimeInfo.startLocation != null) (if (poiTimeInfo.startLocation?.longitude != null) poiTimeInfo.startLocation?.longitude.toString() else "0") else "0")
        formParams.put("operateStartLat", if (poiTimeInfo.startLocation?.latitude != Double.MIN_VALUE && poiTimeInfo.startLocation != null) (if (poiTimeInfo.startLocation?.latitude != null) poiTimeInfo.startLocation?.latitude.toString() else "0") else "0")
        formParams.put("operateEndLng", if (poiTimeInfo.endLocation?.longitude != Double.MIN_VALUE && poiTimeInfo.endLocation != null) (if (poiTimeInfo.endLocation?.longitude != null) poiTimeInfo.endLocation?.longitude.toString() else "0") else "0")
        formParams.put("operateEndLat", if (poiTimeInfo.endLocation?.latitude != Double.MIN_VALUE && poiTimeInfo.endLocation != null) (if (poiTimeInfo.endLocation?.latitude != null) poiTimeInfo.endLocation?.latitude.toString() else "0") else "0")
        formParams.put("operateStartTime", poiTimeInfo.startTime.toString())
        formParams.put("operateEndTime", poiTimeInfo.endTime.toString())
        // Non-positive beacon and page times are sent as "0", so 0 and -1 both become "0".
        formParams.put("startGetBeaconTime", if (beaconTimeInfo.startGetBeaconTime > 0) beaconTimeInfo.startGetBeaconTime.toString() else "0")
        formParams.put("matchedBeaconTime", if (beaconTimeInfo.matchedGetBeaconTime > 0) beaconTimeInfo.matchedGetBeaconTime.toString() else "0")
        formParams.put("intoPageTime", if (beaconTimeInfo.intoPageTime > 0) beaconTimeInfo.intoPageTime.toString() else "0")
        formParams.put("scanType", scanType.toString())
        formParams.put("mac", mac)
        val json = generateJsonObj()
        val raw_bagNoList = JSONArray()
        val raw_packageList = JSONArray()
        val raw_commitScanDeptPackages = JSONArray()
        try {
            // Any bag or package number that also appears as a packageNo in the scan results is
            // left out of the plain lists below.
            val resultGroupList = eachBagScanRespList.map{ it.packageNo }
            // For example, bagNoList [B1, B2] with a scan result whose packageNo is B2 yields
            // [B1].
            val listBags = bagNoList.filter { bagNo -> !resultGroupList.contains(bagNo) }
            listBags.forEach {
                raw_bagNoList.put(it)
            }
            val listPackages = packageNoList.filter { packageNo -> !resultGroupList.contains(packageNo) }
            listPackages.forEach {
                raw_packageList.put(it)
            }

            if (eachBagScanRespList.isNotEmpty()) {
                // Group the scanned packages by their group key
                var scansByGroup = mutableMapOf<String, MutableList<EachBagScanRespModel>>()
                eachBagScanRespList.forEach {
                    // mutableMapOf keeps insertion order, so groups follow the order of their
                    // first scan result; each list holds at least one entry because getOrPut
                    // creates it only when adding.
                    scansByGroup.getOrPut(it.groupStr) {
                        mutableListOf()
                    }.add(it)
                }
                for (key in scansByGroup.keys) {
                    val body = JSONObject()
                    val groupScans = scansByGroup[key] ?: emptyList<EachBagScanRespModel>()
                    // Destination fields come from the group's first entry only, so entries
                    // sharing a groupStr are expected to share these values.
                    body.put("destOrgCode", groupScans[0].destOrgCode)
                    body.put("flowType", groupScans[0].flowType)
                    body.put("destUnitArea", groupScans[0].destUnitArea)
                    body.put("planAoiCode", groupScans[0].planAoiCode)
                    val raw_packageArray = JSONArray()
                    groupScans.forEach {
                        raw_packageArray.put(it.packageNo)
                    }
                    body.put("deptPackageNos", raw_packageArray)
                    raw_commitScanDeptPackages.put(body)
                }
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        // bagNoList and packageNoList are always present, even as empty arrays;
        // commitScanDeptPackages is added only when there are scan results.
        addRawList(json, "bagNoList", raw_bagNoList)
        addRawList(json, "packageNoList", raw_packageList)
        if (eachBagScanRespList.isNotEmpty()) {
            addRawList(json, "commitScanDeptPackages", raw_commitScanDeptPackages)
        }

        requestBody = RequestBody.create(MediaType.parse("application/json"), json.toString())
    }

    private fun addRawList(json: JSONObject, key: String, array: JSONArray) {
        try {
            json.put(key, array)
        } catch (e: JSONException) {
            e.printStackTrace()
        }

    }

    /**
     * Posts the prebuilt body with the device CUID from CommonParam; the call runs on the IO
     * scheduler and CallbackSubscriber reports to listener on the main thread.
     */
    override fun doRequestData(listener: RequestCallback<*>): Subscription =
            createService("https://gateway.example")
                    .commitScan(requestBody, CommonParam.getCUID(SfApplication.getInstance()))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(CallbackSubscriber(listener))

    /**
     * No observable form is offered, so callers must use doRequestData.
     */
    override fun doRequestObservable(): Observable<*>? {
        return null
    }
}
