/*
 * Reads the node's fields from the intent and keeps its unfinished tasks, which bindItems turns
 * into the cards of a CabinetAdapter list. The detail link hands these tasks to the scan screen
 * for the node type. When any screen returns, the activity registers with RouteInfoManager and
 * reloads, and on success it replaces tasks and status from the matching route and node and binds
 * again. The listener is removed after one answer, and again on destroy.
 */
package com.solrodor.ferryman.mission.newhub

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.cabinet.adapter.CabinetAdapter
import app.cabinet.model.ContainerItem
import app.cabinet.model.ContainerItemCarModel
import app.cabinet.model.ContainerItemCarNoneModel
import app.cabinet.model.ContainerItemNormalModel
import app.common.base.TitleBarActivity
import app.courier.support.RouteInfoManager
import com.solrodor.ferryman.R
import com.solrodor.ferryman.mission.cabinet.CabinetScanActivity
import com.solrodor.ferryman.mission.car.CarScanActivity
import com.solrodor.ferryman.model.DDSTaskClassifiedByRouteResp.RouteInfoResp
import com.solrodor.ferryman.model.DDSTaskClassifiedByRouteResp.RouteInfoResp.RouteNodeInfoResp
import com.solrodor.ferryman.model.DDSTaskResp

/**
 * A node's container tasks: the unmanned hub's cages and frames (type 1), the cabinet (type 2) or
 * the unmanned car's pickups and deliveries (type 3). The card's detail link opens the matching
 * scan screen for the node; on return the routes are loaded again and the list is rebuilt from
 * the node as the route now holds it.
 */
class NewhubListActivity : TitleBarActivity(), CabinetAdapter.DetailClickListener,
    RouteInfoManager.RouteInfoListener {

    companion object {
        private const val REQUEST_SCAN = 1001

        /**
         * Puts each argument into the intent under its parameter name; onCreate reads back type,
         * node, nodeCode, nodeIdx, nodeStatus and routeId.
         */
        fun start(
            activity: Activity,
            type: Int,
            node: RouteNodeInfoResp,
            nodeCode: String,
            nodeIdx: Int,
            nodeType: String,
            nodeStatus: Int,
            routeId: String,
            nodePriority: Int
        ) {
            val intent = Intent(activity, NewhubListActivity::class.java)
            intent.putExtra("type", type)
            intent.putExtra("node", node)
            intent.putExtra("nodeCode", nodeCode)
            intent.putExtra("nodeIdx", nodeIdx)
            intent.putExtra("nodeType", nodeType)
            intent.putExtra("nodeStatus", nodeStatus)
            intent.putExtra("routeId", routeId)
            intent.putExtra("nodePriority", nodePriority)
            activity.startActivity(intent)
        }
    }

    private var type = 1
    private var nodeIdx = 0
    private var routeId = ""
    private var nodeCode = ""
    private var nodeStatus = 0
    private var tasks: List<DDSTaskResp> = emptyList()
    private val adapter = CabinetAdapter(this)

    override fun getDefaultTitle(): String = when (type) {
        2 -> "寄存柜"
        3 -> "无人车"
        else -> "无人集散点"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // type is set before super.onCreate, so any getDefaultTitle call made while the base class
        // is being created already sees the node's type rather than the default 1.
        type = intent.getIntExtra("type", 1)
        super.onCreate(savedInstanceState)
        setContentLayout(R.layout.activity_newhub_list)
        nodeIdx = intent.getIntExtra("nodeIdx", 0)
        routeId = intent.getStringExtra("routeId") ?: ""
        nodeCode = intent.getStringExtra("nodeCode") ?: ""
        nodeStatus = intent.getIntExtra("nodeStatus", 0)
        // A missing node extra or a null task list both give an empty list, which bindItems shows
        // as no cards, or as the placeholder for type 3.
        tasks = (intent.getSerializableExtra("node") as? RouteNodeInfoResp)?.uncompDDSTaskRespList ?: emptyList()
        findViewById<RecyclerView>(R.id.prv_newhub_list).apply {
            layoutManager = LinearLayoutManager(this@NewhubListActivity)
            adapter = this@NewhubListActivity.adapter
        }
        bindItems()
    }

    private fun bindItems() {
        val items = ArrayList<ContainerItem>()
        if (type == 3) {
            // Pickups start at this node; the rest are deliveries to it.
            val (fetch, send) = tasks.partition { it.srcDeptCode == nodeCode }
            // For example, three tasks of which one starts here give a pickup card (2) with one
            // task, followed by a delivery card (1) with two.
            if (fetch.isNotEmpty()) items.add(ContainerItemCarModel(fetch, 2))
            if (send.isNotEmpty()) items.add(ContainerItemCarModel(send, 1))
            if (items.isEmpty()) items.add(ContainerItemCarNoneModel("暂无无人车任务"))
        } else if (tasks.isNotEmpty()) {
            // Types 1 and 2 put all tasks on one card; with no tasks the list stays empty.
            items.add(ContainerItemNormalModel(tasks))
        }
        // The node's status decides 未完成 / 已完成, as on home's card.
        adapter.updateData(items, nodeStatus, if (type == 1) 1 else 2)
    }

    /**
     * Types 1 and 2 hand over the task list with REQUEST_SCAN; any other type opens the car scan
     * screen with only the node index and the route.
     */
    override fun onDetailClick() {
        when (type) {
            1 -> NewhubScanActivity.start(this, tasks, nodeIdx, routeId, REQUEST_SCAN)
            2 -> CabinetScanActivity.start(this, tasks, nodeIdx, routeId, REQUEST_SCAN)
            else -> CarScanActivity.launch(this, nodeIdx, routeId)
        }
    }

    /**
     * Reloads on every return, whatever the request or result code. The listener is added before
     * the load so that an answer delivered right away is not missed.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        RouteInfoManager.addListener(this)
        RouteInfoManager.loadRouteInfo()
    }

    override fun onDestroy() {
        RouteInfoManager.removeListener(this)
        super.onDestroy()
    }

    /**
     * Unregisters first, so only this one answer is used; if the route or node is no longer found,
     * the list is left as it was.
     */
    override fun onLoaded(routeInfoList: List<RouteInfoResp>) {
        RouteInfoManager.removeListener(this)
        val node = routeInfoList.firstOrNull { it.routeId == routeId }
            ?.routeNodeInfoList?.firstOrNull { it.nodeCode == nodeCode } ?: return
        tasks = node.uncompDDSTaskRespList ?: emptyList()
        nodeStatus = node.nodeStatus
        bindItems()
    }

    /**
     * A failed load only unregisters, and the current cards stay.
     */
    override fun onFailed(errno: String, errmsg: String) {
        RouteInfoManager.removeListener(this)
    }

    override fun onException(throwable: Throwable) {
        RouteInfoManager.removeListener(this)
    }

    override fun onComplete() {}
}
