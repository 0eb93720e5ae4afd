/*
 * Handles a tap on a route node. It drops debounced taps, rejects nodes the car has not reached
 * yet (the first node is exempt), and then asks for camera and storage permission. Inside the
 * permission callback, a node that is both the last node and a warehouse node first queries beacon
 * info by node code. The fragment's dialog is shown for the length of that request, and the result
 * chooses between the warehouse scan page and the beacon search page. Every other node opens the
 * per-bag scan page directly. Both scan pages take the same ScanActivityParams, built from the
 * node's fields and the handover code.
 */
package com.solrodor.ferryman.home.missiontab

import android.util.Log
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import app.common.shared.AppUtils2
import app.common.shared.PermissionRequester
import app.request.RequestManager
import com.google.gson.Gson
import com.solrodor.ferryman.ibeacon.BeaconSearchActivity
import com.solrodor.ferryman.mission.CangkuScanActivity
import com.solrodor.ferryman.mission.EachBagScanActivity
import com.solrodor.ferryman.model.BeaconDeptInfoModel
import com.solrodor.ferryman.model.CarArriveStatus
import com.solrodor.ferryman.model.DDSTaskClassifiedByRouteResp
import com.solrodor.ferryman.model.ScanActivityParams
import com.solrodor.ferryman.network.DDSFerryOnSubscriberListener
import com.solrodor.ferryman.network.task.BeaconDeptInfoTask

/**
 * 点击节点的监听器：确认已到达后申请权限，再进入对应的扫描页面。
 */
class NodeClickListener(
    private val fragment: MissionFragment,
    private val nodeToShow: DDSTaskClassifiedByRouteResp.RouteInfoResp.RouteNodeInfoResp,
    private val handOverCode: String) : View.OnClickListener {
    override fun onClick(view: View) {

        // When checkDebounce reports true, the click is ignored entirely.
        if (fragment.checkDebounce()) {
            return
        }

        // `?.equals(...) == true` makes a null arrive status count as arrived. So only an explicit
        // NotArrive on a node that is not the first node stops here. Example: NotArrive on the
        // first node proceeds; NotArrive on the second node shows the toast.
        if (nodeToShow.carArriveStatus?.equals(
                CarArriveStatus.NotArrive) == true && !nodeToShow.isFirstNode) {
            AppUtils2.showSuccessToast("请您先右滑确认到达！")
            return
        }

        // Everything below runs only in the callback that the requester invokes.
        PermissionRequester.requestCameraStorage(
            fragment.activity as AppCompatActivity) {
            // 仓库类型的末节点先查询信标信息，有信标时进入信标搜索页
            if (nodeToShow.isLastNode && nodeToShow.isCangKuNode) {
                val deptInfoTask = BeaconDeptInfoTask("", nodeToShow.nodeCode)
                RequestManager.getInstance().register(deptInfoTask)
                    .request(object : DDSFerryOnSubscriberListener<BeaconDeptInfoModel?>() {
                    override fun onStart() {
                        fragment.showDialogSafely()
                    }

                    override fun onResultSuccess(model: BeaconDeptInfoModel?) {
                        try {
                            // The beacon page is used only when the model exists and at least one
                            // of mac or macList is non-empty. Example: mac "" with an empty
                            // macList goes to the warehouse scan page.
                            if (model == null || (model.mac.isEmpty() && model.macList.isEmpty())) {
                                val params: ScanActivityParams = ScanActivityParams(
                                    nodeToShow.routeId,
                                    nodeToShow.nodeCode,
                                    nodeToShow.nodePriority,
                                    nodeToShow.nodeType,
                                    handOverCode,
                                    nodeToShow.needFetchCount,
                                    0L,
                                    0L)
                                // `activity!!` throws when the fragment is detached. Here that
                                // exception is caught below and shown as a toast.
                                CangkuScanActivity.start(fragment.activity!!,
                                    params)
                            } else {
                                BeaconSearchActivity.launch(
                                    fragment.activity!!,
                                    BeaconSearchActivity.NextStepType.ScanNextStep,
                                    Gson().toJson(nodeToShow),
                                    handOverCode,
                                    model.mac,
                                    model.macList)
                            }
                        } catch (e: Exception) {
                            Log.e("NodeClickListener", "open scan page failed", e)
                            AppUtils2.showSuccessToast("打开扫描页面失败，请重试")
                        }
                    }

                    // Pairs with onStart so that the dialog shown for the beacon query is
                    // dismissed when the request ends.
                    override fun onFinish() {
                        fragment.dismissDialogIfShowing()
                    }});
            } else {
                val params: ScanActivityParams = ScanActivityParams(
                    nodeToShow.routeId,
                    nodeToShow.nodeCode,
                    nodeToShow.nodePriority,
                    nodeToShow.nodeType,
                    handOverCode,
                    nodeToShow.needFetchCount,
                    0L,
                    0L)
                // Non-warehouse nodes, and warehouse nodes that are not last, skip the beacon
                // query and open the per-bag scan page with the two trailing values fixed at 0L.
                EachBagScanActivity.start(fragment.activity!!, params)
            }
        }
    }
}
