/*
 * Shows the bags and packages that a stored route leaves at one node, and sends their handover to
 * the server in one request. The companion's start() saves the route id, node code, beacon times
 * and mac in static fields, then launches the screen. onCreate reads those fields through
 * initData, which finds the node in the routes from AppPrefs and sorts its items into list rows;
 * initView then binds those rows. The commit button builds the delivery payload again from the
 * same node data and sends DeliverDeptBagTask. On success, a dialog either closes the screen or
 * moves on to pickup, through EachBagScanActivity or through a pending-bag check that leads to
 * NoManGetPackageActivity.
 */
package com.solrodor.ferryman.mission.noman

import android.annotation.SuppressLint
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.text.Html
import app.calendar.dialog.DialogHelper
import app.common.base.TitleBarActivity
import app.common.shared.AppPrefs
import app.common.shared.AppUtils2
import app.courier.support.RiderManager
import app.getpackage.adapter.BagPackageNumAdapter
import app.request.RequestManager
import com.solrodor.ferryman.R
import com.solrodor.ferryman.mission.EachBagScanActivity
import com.solrodor.ferryman.model.BagPackageNumModel
import com.solrodor.ferryman.model.BeaconTimeModel
import com.solrodor.ferryman.model.DDSTaskClassifiedByRouteResp.RouteInfoResp.RouteNodeInfoResp
import com.solrodor.ferryman.model.DDSTaskResp
import com.solrodor.ferryman.model.DeptUncmopBagInfoListModel
import com.solrodor.ferryman.model.ScanActivityParams
import com.solrodor.ferryman.network.DDSFerryOnSubscriberListener
import com.solrodor.ferryman.network.task.DeliverDeptBagTask
import com.solrodor.ferryman.network.task.GetDeptUncmopBagInfoTask
import kotlinx.android.synthetic.main.activity_noman_list.*

class NoManListActivity : TitleBarActivity() {

    // ==================================================================================================
    // lifecycle functions
    // ==================================================================================================
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentLayout(R.layout.activity_noman_list)

        // initData must run first, because it is the only place that sets nodeToShow, and it sets
        // it only when both the route and the node are found.
        initData()
        // Without this guard, initView would read an unset lateinit nodeToShow and throw
        // UninitializedPropertyAccessException, so the screen closes instead.
        if (!::nodeToShow.isInitialized) {
            finish()
            return
        }
        initView()
        bindCommitButton()
    }

    override fun getDefaultTitle(): String {
        return "任务详情"
    }


    // ==================================================================================================
    // inner data
    // ==================================================================================================
    private lateinit var nodeToShow: RouteNodeInfoResp

    // Starts at 0, so the first tap always passes isClickTooFast: the current time minus 0 is far
    // above 1000 ms.
    private var lastClickTime: Long = 0 //记录上次的点击时间

    // Stays empty when no stored route matches routeId; it is passed on to pickup through
    // ScanActivityParams.
    private var handoverCode: String = ""

    // Filled once by initData and handed by reference to the adapter in initView, so it must be
    // complete before initView runs.
    private val bagPackageNumList = ArrayList<BagPackageNumModel>()

    private lateinit var listAdapter: BagPackageNumAdapter


    // ==================================================================================================
    // functions
    // ==================================================================================================
    private fun initData() {
        // getRouteInfoList may return null; the safe calls that follow turn a null list or an
        // unmatched route into the early return below.
        val allRoutes = AppPrefs.getRouteInfoList()
        // Matches against the static routeId set by start(); if two stored routes share the id,
        // the first one wins.
        val route = allRoutes?.firstOrNull { it.routeId == routeId }
        // Set before the node lookup, so handoverCode is kept even when the node is missing and
        // the screen then closes.
        handoverCode = route?.handoverCode ?: ""

        // Returns early and leaves nodeToShow unset if no stored route matches routeId or the
        // route has no node with nodeCode, so start() must set both before this screen opens.
        nodeToShow = route?.routeNodeInfoList?.firstOrNull { it.nodeCode == nodeCode } ?: return

        /**
         * 展示的包件列表
         */
        val bagList = ArrayList<BagPackageNumModel>()
        // The rows are kept in separate lists so the merged order is fixed at the end of this
        // method, whatever order the tasks arrive in.
        val packageList = ArrayList<BagPackageNumModel>()
        val eachList = ArrayList<BagPackageNumModel>()

        /* 接到这的袋包 */
        nodeToShow.uncompDDSTaskRespList.filter {
            // Only tasks whose destination is this node count; tasks that only pass through it are
            // left out of the display.
            it.destDeptCode == nodeToShow.nodeCode
        }.flatMap {
            it.bagInfo
        }.forEach {
            collectBag(it, bagList, packageList, eachList)
        }

        /* 接到这的包件 */
        nodeToShow.uncompDDSTaskRespList.filter {
            it.destDeptCode == nodeToShow.nodeCode
        }.flatMap {
            // Only containers with containerStatus 1 contribute bags; the commit payload uses the
            // same filter, so the list and the request cover the same containers.
            it.allContainerInfos.filter { container -> container.containerStatus == 1 }
        }.flatMap {
            it.containerBagInfo
        }.forEach {
            collectBag(it, bagList, packageList, eachList)
        }

        // 把3个 list 合并
        bagPackageNumList.addAll(bagList)
        // Final order is bag rows, then per-package rows of unsealed bags, then loose type-3
        // packages. Example: sealed bag B1 (bagStatus 1, type "1"), an unsealed bag with two
        // status-1 packages, and a type-"3" bag with one status-1 package give the rows B1, two
        // "666" rows, then one "3" row.
        bagPackageNumList.addAll(eachList)
        bagPackageNumList.addAll(packageList)
    }

    @SuppressLint("SetTextI18n")
    private fun initView() {

        listAdapter = BagPackageNumAdapter(this)

        // Refresh and load-more are switched off because the rows come only from stored route data
        // and are never fetched again here.
        prv_noman_list.setAllowRefresh(false)
        prv_noman_list.setAllowLoad(false)
        prv_noman_list.setAdapter(listAdapter)
        listAdapter.items = bagPackageNumList

        tv_noman_list_nodecode.text = "当前接驳点：${nodeToShow.nodeCode}"
        // The node's description text carries color markup, which Html.fromHtml renders as styled
        // text.
        tv_noman_list_desc.text = Html.fromHtml(nodeToShow.getSendDescriptionTextWithColor())
    }

    private fun bindCommitButton() {
        tv_noman_list_commit.setOnClickListener {
            // One DeliverDeptBagInfo is added for each task that ends at this node, even when its
            // bag list stays empty.
            val deliverInfos = ArrayList<DeliverDeptBagTask.DeliverDeptBagInfo>()

            // 票件 涉及袋包, 封签袋包, 包件, 批次号
            nodeToShow.uncompDDSTaskRespList.filter {
                it.destDeptCode == nodeToShow.nodeCode
            }.forEach {
                val bagInfos = ArrayList<DeliverDeptBagTask.DeptBagInfo>()
                
                // A type-"3" bag is always sent, even with an empty package list. A sealed bag
                // (status 1 or 2) is sent with no package numbers. Any other bag is sent only if
                // at least one of its packages has status 1, listing just those packages.
                it.bagInfo.forEach { bag ->
                    if (bag.contentType == "3") {
                        // 包件，选择性投递
                        val packageNos = ArrayList<String>()
                        bag.packageInfos.filter { packageInfo -> packageInfo.packageStatus == 1 }.forEach { packageInfo ->
                            packageNos.add(packageInfo.packageNo)
                        }
                        bagInfos.add(DeliverDeptBagTask.DeptBagInfo(bag.bagNo, packageNos))
                    } else if (bag.bagStatus == 1 || bag.bagStatus == 2) {
                        // 封签袋包，直接投递
                        val packageNos = ArrayList<String>()
                        bagInfos.add(DeliverDeptBagTask.DeptBagInfo(bag.bagNo, packageNos))
                    } else {
                        // 其他，选择性投递
                        if (bag.packageInfos.any { packageInfo -> packageInfo.packageStatus == 1 }) {
                            val packageNos = ArrayList<String>()
                            bag.packageInfos.filter { packageInfo -> packageInfo.packageStatus == 1 }.forEach { packageInfo ->
                                packageNos.add(packageInfo.packageNo)
                            }
                            bagInfos.add(DeliverDeptBagTask.DeptBagInfo(bag.bagNo, packageNos))
                        }
                    }
                }

                // 批次号
                val containers = ArrayList<DDSTaskResp.DDSContainerResp>()
                // Same containerStatus 1 filter as initData, so the delivery payload matches what
                // the list showed.
                it.allContainerInfos.filter { container -> container.containerStatus == 1 }.forEach { container ->
                    containers.add(container)
                }
                // Bags inside containers follow the same three rules as the task's own bags above.
                containers.flatMap { container ->
                    container.containerBagInfo
                }.forEach { bag ->
                    if (bag.contentType == "3") {
                        // 包件，选择性投递
                        val packageNos = ArrayList<String>()
                        bag.packageInfos.filter { packageInfo -> packageInfo.packageStatus == 1 }.forEach { packageInfo ->
                            packageNos.add(packageInfo.packageNo)
                        }
                        bagInfos.add(DeliverDeptBagTask.DeptBagInfo(bag.bagNo, packageNos))
                    } else if (bag.bagStatus == 1 || bag.bagStatus == 2) {
                        // 封签袋包，直接投递
                        val packageNos = ArrayList<String>()
                        bagInfos.add(DeliverDeptBagTask.DeptBagInfo(bag.bagNo, packageNos))
                    } else {
                        // 其他，选择性投递
                        if (bag.packageInfos.any { packageInfo -> packageInfo.packageStatus == 1 }) {
                            val packageNos = ArrayList<String>()
                            bag.packageInfos.filter { packageInfo -> packageInfo.packageStatus == 1 }.forEach { packageInfo ->
                                packageNos.add(packageInfo.packageNo)
                            }
                            bagInfos.add(DeliverDeptBagTask.DeptBagInfo(bag.bagNo, packageNos))
                        }
                    }
                }

                // All bags from both the task itself and its containers are grouped under the task
                // id.
                deliverInfos.add(DeliverDeptBagTask.DeliverDeptBagInfo(it.id, bagInfos))
            }

            // The beacon times come from the static fields set by start(), not from this instance.
            val beaconTimeModel = BeaconTimeModel()
            beaconTimeModel.startGetBeaconTime = startBeaconTime
            beaconTimeModel.matchedGetBeaconTime = matchedBeaconTime

            RequestManager.getInstance().register(
                DeliverDeptBagTask(
                    nodeToShow.routeId,
                    nodeToShow.nodeCode,
                    nodeToShow.nodePriority,
                    nodeToShow.nodeType,
                    deliverInfos,
                    beaconTimeModel
                )
            ).request(object : DDSFerryOnSubscriberListener<Boolean>() {
                override fun onStart() {
                    showLoadingDialog()
                }

                override fun onFinish() {
                    dismissLoadingDialog()
                }

                override fun onResultSuccess(mResult: Boolean) {
                    // The count shown is the node's needSendCount, not a count of the bags or
                    // packages just sent.
                    val msg = "送件任务已完成\n共交接 <font color=#108ee9>${nodeToShow.needSendCount}</font> 件"

                    // When nodeToShow.isPaijianRoute is true, the only choice is to return;
                    // otherwise the dialog offers to start pickup or to skip it and close.
                    if (nodeToShow.isPaijianRoute) {
                        DialogHelper.showBottomDialogWithOkText(
                            this@NoManListActivity,
                            "",
                            msg,
                            "返回首页",
                            DialogInterface.OnClickListener { dialog, _ ->
                                dialog.dismiss()

                                finish()
                            }
                        ).show()
                    } else {
                        DialogHelper.showTitledContentDialog(
                            this@NoManListActivity,
                            "",
                            msg,
                            "<font color=#108ee9>开始取件</font>",
                            "无需取件",
                            DialogInterface.OnClickListener { dialog, _ ->
                                // 防抖
                                if (isClickTooFast()) return@OnClickListener

                                dialog.dismiss()

                                // Pickup gets this node's identity, the handoverCode from
                                // initData, needFetchCount, and the static beacon times and mac.
                                val params = ScanActivityParams(
                                    nodeToShow.routeId,
                                    nodeToShow.nodeCode,
                                    nodeToShow.nodePriority,
                                    nodeToShow.nodeType,
                                    handoverCode,
                                    nodeToShow.needFetchCount,
                                    startBeaconTime, matchedBeaconTime, mac
                                )
                                // When isConfigEnabled7 is set, the server is asked whether
                                // anything is waiting for pickup before a pickup screen opens;
                                // otherwise bag scanning opens directly.
                                if (RiderManager.getInstance().isConfigEnabled7) {
                                    openGetPackageIfAny(nodeToShow, params)
                                } else {
                                    EachBagScanActivity.start(
                                        this@NoManListActivity,
                                        params
                                    )
                                    // Finishing right after the launch keeps this list out of the
                                    // back stack once scanning starts.
                                    finish()
                                }
                            },
                            DialogInterface.OnClickListener { dialog, _ ->
                                dialog.dismiss()

                                finish()
                            }
                        ).show()
                    }
                }
            })
        }
    }

    // lastClickTime moves only on an accepted tap, so the window counts from the last accepted
    // tap. Example: with an accepted tap at T, a tap at T+500 is rejected (500 < 1000), and a tap
    // at T+1200 is accepted and becomes the new reference.
    private fun isClickTooFast(): Boolean {
        var flag = false
        val current = System.currentTimeMillis()
        val timeD = current - lastClickTime
        if (timeD < 1000) {
            flag = true
        } else {
            lastClickTime = current
        }
        return flag
    }

    // Sorts one bag into the three display lists: a whole-bag row, loose type-"3" package rows, or
    // per-package rows tagged "666".
    private fun collectBag(
        nodeResp: DDSTaskResp.BagInfoResp,
        collectBagNo: ArrayList<BagPackageNumModel>,
        collectPackageNo: ArrayList<BagPackageNumModel>,
        collectEachNo: ArrayList<BagPackageNumModel>
    ) {
        // 把袋包，包件分出来
        if (nodeResp.bagStatus == 1 || nodeResp.bagStatus == 2) {
            // For a sealed bag (status 1 or 2), type "3" still yields one row per status-1
            // package. Any other type yields a single row for the whole bag, carrying the bag's
            // own contentType.
            if (nodeResp.contentType == "3") {
                nodeResp.packageInfos.filter { it.packageStatus == 1 }
                    .forEach {
                        collectPackageNo.add(BagPackageNumModel("", it.packageNo, "3"))
                    }
            } else {
                collectBagNo.add(BagPackageNumModel(nodeResp.bagNo, "", nodeResp.contentType))
            }
        } else {
            // For an unsealed bag, only packages with status 1 are listed. A bag with none of them
            // adds no row.
            if (nodeResp.contentType == "3") {
                nodeResp.packageInfos.filter { it.packageStatus == 1 }
                    .forEach {
                        collectPackageNo.add(BagPackageNumModel("", it.packageNo, "3"))
                    }
            } else {
                nodeResp.packageInfos.filter { it.packageStatus == 1 }
                    .forEach {
                        collectEachNo.add(BagPackageNumModel("", it.packageNo, "666"))
                    }
            }
        }
    }

    // Checks the server for bags waiting at this node before opening NoManGetPackageActivity; it
    // shows a toast when there are none.
    private fun openGetPackageIfAny(nodeToShow: RouteNodeInfoResp, param: ScanActivityParams) {
        // 是否有待取件
        showLoadingDialog()
        RequestManager.getInstance().register(
            GetDeptUncmopBagInfoTask(
                nodeToShow.routeId,
                nodeToShow.nodeCode
            )
        )
            .request(object : DDSFerryOnSubscriberListener<DeptUncmopBagInfoListModel>() {
                // Dismisses the loading dialog and closes this screen.
                override fun onFinish() {
                    dismissLoadingDialog()
                    finish()
                }

                override fun onResultSuccess(mResult: DeptUncmopBagInfoListModel) {
                    (mResult.bagInfoList as? ArrayList<DDSTaskResp.BagInfoResp>)?.let {
                        val partitioned = it.partition { p -> p.contentType == "3" }
                        val otherBags = partitioned.second
                        // Type-"3" bags count only through their packageNos. Example: a single
                        // type-"3" bag with no packageNos gives packageCount 0 and no other bags,
                        // so only the toast appears. Any bag of another type opens the pickup
                        // screen, however many packages it holds.
                        val packageCount = partitioned.first.fold(0) { total: Int, bag ->
                            total + bag.packageNos.size
                        }
                        if (otherBags.isNotEmpty() || packageCount > 0) {
                            NoManGetPackageActivity.start(this@NoManListActivity, param)
                        } else {
                            AppUtils2.showSuccessToast("无待取包件")
                        }
                    } ?: AppUtils2.showSuccessToast("无待取包件")
                }

                // A server error shows the same toast as an empty result, so the user cannot tell
                // the two cases apart.
                override fun onResultFailure(errNo: String, errMsg: String) {
                    AppUtils2.showSuccessToast("无待取包件")
                }

                override fun onExceptionFailure(t: Throwable) {
                    AppUtils2.showSuccessToast("无待取包件")
                }

            })
    }


    // ==================================================================================================
    // static parts
    // ==================================================================================================
    companion object {
        /**
         * Static fields are shared by every instance; they are written by start() and read in
         * onCreate, on commit and when building pickup parameters, so a later start() overwrites
         * them for any screen still open.
         */
        var startBeaconTime = 0L
        var matchedBeaconTime = 0L

        var routeId: String = ""

        var nodeCode: String = ""

        var mac: String = ""

        fun start(
            context: Context,
            routeID: String,
            nodeCode: String,
            startGetBeaconTime: Long,
            matchedGetBeaconTime: Long,
            mac: String
        ) {
            // The fields must be assigned before startActivity, because the new instance reads
            // them in onCreate.
            startBeaconTime = startGetBeaconTime
            matchedBeaconTime = matchedGetBeaconTime
            this.routeId = routeID
            this.nodeCode = nodeCode
            this.mac = mac
            context.startActivity(
                Intent(
                    context,
                    NoManListActivity::class.java
                )
            )
        }
    }
}
