/*
 * Shows the uncommitted bags and packages at one node of one route as a selectable list, commits
 * the selected ones, and then reloads. start() puts ScanActivityParams into the intent as JSON.
 * initData reads it back, records beacon and location start data, and fetches the list.
 * loadUncommittedBags strips numbers already committed in this session, splits the result by
 * contentType, and rebuilds dataList through fillPackageList. The commit button asks for
 * confirmation and calls commitBags. On success, commitBags records the committed numbers and
 * reloads with fromCommit set, which shows either a "continue" dialog or an 8-second countdown
 * that finishes the activity.
 */
package com.solrodor.ferryman.mission.noman

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.google.gson.Gson
import com.solrodor.ferryman.R
import com.solrodor.ferryman.lib.commonui.widget.recyclerview.PullToRefreshRecyclerView
import com.solrodor.ferryman.model.BeaconTimeModel
import com.solrodor.ferryman.model.DDSTaskClassifiedByRouteResp.RouteInfoResp
import com.solrodor.ferryman.model.DDSTaskGetPackageListModel
import com.solrodor.ferryman.model.DDSTaskResp.BagInfoResp
import com.solrodor.ferryman.model.DeptUncmopBagInfoListModel
import com.solrodor.ferryman.model.EachBagScanRespModel
import com.solrodor.ferryman.model.PoiTimeModel
import com.solrodor.ferryman.model.ScanActivityParams
import com.solrodor.ferryman.network.DDSFerryOnSubscriberListener
import com.solrodor.ferryman.network.task.CommitScannedBagsTask
import com.solrodor.ferryman.network.task.GetDeptUncmopBagInfoTask

import app.common.base.TitleBarActivity
import app.getpackage.adapter.GetPackageListAdapter
import app.common.shared.AppUtils2
import app.common.shared.DialogHelper
import app.courier.support.RouteInfoManager
import app.util2.TimeUtils
import app.location.LocationHolder as SFLocationManager
import app.request.RequestManager
import app.dialog.button.ButtonMessageWrapper
import app.dialog.button.ButtonStatus
import app.dialog.button.ThemeManager

/**
 * Implements the adapter's select listener so that each row toggle reaches onSelectChanged.
 */
class NoManGetPackageActivity : TitleBarActivity(), GetPackageListAdapter.OnItemSelectListener {

    override fun getDefaultTitle(): String? {
        return "取件列表"
    }

    /**
     * The same list instance is handed to the adapter through setItems, and each row's selection
     * lives in its isSelect flag.
     */
    private var dataList: ArrayList<DDSTaskGetPackageListModel> = ArrayList()
    private lateinit var params: ScanActivityParams
    private lateinit var listAdapter: GetPackageListAdapter

    /**
     * Assigned only in the success callback of loadUncommittedBags; as lateinit, reading it before
     * then throws UninitializedPropertyAccessException.
     */
    private lateinit var bagTypeList: List<BagInfoResp>

    private lateinit var packageTypeList: List<BagInfoResp>

    /**
     * Null when no entry in RouteInfoManager.routeInfoList has params.routeId; commitBags then
     * sends an empty node code.
     */
    private var routeInfo: RouteInfoResp? = null

    /**
     * These only grow during the activity's life. They filter later server responses and drive
     * dropCommittedRows when a reload fails.
     */
    private val committedBagNos = ArrayList<String>()
    private val committedPackageNos = ArrayList<String>()

    /**
     * Start location and time are set in initData, and end location and time just before each
     * commit request.
     */
    val poiTime = PoiTimeModel()

    var beaconTime = BeaconTimeModel()

    /**
     * initData must run before initView because initView reads params.nodeCode.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentLayout(R.layout.activity_no_man_get_package)
        initData()
        initView()
    }

    private fun initData() {
        // Expects the JSON extra written by start() under the key "params".
        val paramsStr = intent.getStringExtra("params")
        params = Gson().fromJson(paramsStr, ScanActivityParams::class.java)
        routeInfo = RouteInfoManager.routeInfoList.firstOrNull {
            it.getRouteId() == params.routeId
        }

        beaconTime.startGetBeaconTime = params.startGetBeaconTime
        beaconTime.matchedGetBeaconTime = params.matchedBeaconTime
        // Seconds since the epoch by integer division, e.g. 1700000000123 ms becomes 1700000000.
        beaconTime.intoPageTime = System.currentTimeMillis() / 1000

        poiTime.startLocation = SFLocationManager.getInstance().getLastLocation()
        poiTime.startTime = System.currentTimeMillis() / 1000

        // false makes the load show its own loading dialog.
        loadUncommittedBags(false)
    }

    @SuppressLint("SetTextI18n")
    private fun initView() {
        findViewById<TextView>(R.id.tv_noManGetPackage_nodeCode).text =
            "当前接驳点：${params.nodeCode}"
        // Pull-to-load and refresh are disabled, so the list changes only through
        // loadUncommittedBags and dropCommittedRows.
        findViewById<PullToRefreshRecyclerView>(R.id.prv_noManGetPackage).setAllowLoad(false)
        findViewById<PullToRefreshRecyclerView>(R.id.prv_noManGetPackage).setAllowRefresh(false)
        listAdapter = GetPackageListAdapter(this).apply {
            setOnItemSelectListener(this@NoManGetPackageActivity)
        }
        findViewById<PullToRefreshRecyclerView>(R.id.prv_noManGetPackage).setAdapter(listAdapter)
        // Clears every row when all are selected, otherwise selects every row. An empty list
        // counts as all selected, so the click then changes nothing.
        findViewById<LinearLayout>(R.id.ll_selectAll_noManGetPackage).setOnClickListener {
            if (isAllSelected()) {
                setAllSelected(false)
            } else {
                setAllSelected(true)
            }
            updateSelectAllState()
            listAdapter.notifyDataSetChanged()
        }
        findViewById<TextView>(R.id.tv_commit_noManGetPackage).setOnClickListener {
            // The selection is split when the button is tapped. The confirm lambda captures these
            // lists, so changes made while the dialog is open are not committed.
            val commitBags = ArrayList<DDSTaskGetPackageListModel>()
            val commitPackages = ArrayList<DDSTaskGetPackageListModel>()
            dataList.forEach {
                if (it.isSelect) {
                    if (it.contentType == "3") {
                        commitPackages.add(it)
                    } else {
                        commitBags.add(it)
                    }
                }
            }
            ThemeManager.createMessageDialogBuilder(this)
                .title("")
                .message("确认交接这${buildSelectedDesc()}吗？")
                .addButton(ButtonMessageWrapper("取消", ButtonStatus.ButtonStatusBlack,
                    { dialog -> dialog.dismiss() }))
                .addButton(ButtonMessageWrapper("确认", ButtonStatus.ButtonStatusTheme,
                    { dialog ->
                        dialog.dismiss()
                        commitBags(commitBags, commitPackages)
                    }))
                .build().showIfNeeded()
        }
    }

    /**
     * Appends one row per bag entry. Each package-type entry expands into one row per package
     * number, with an empty inner list. Example: bag B holding [p1,p2] plus a package entry
     * [p3,p4] gives 3 rows: B, p3, p4. The !! operators throw if a bag entry lacks bagNo,
     * packageNos or contentType.
     */
    private fun fillPackageList(list: ArrayList<DDSTaskGetPackageListModel>,
                                bagTypeList: List<BagInfoResp?>,
                                packageTypeList: List<BagInfoResp?>) {
        //填充bag类型数据
        if (bagTypeList.isNotEmpty()) {
            for (i in bagTypeList.indices) {
                list.add(DDSTaskGetPackageListModel(bagTypeList[i]?.bagNo!!, bagTypeList[i]?.packageNos!!,
                    bagTypeList[i]?.contentType!!, true, false))
            }
        }
        //填充pack类型数据
        if (packageTypeList.isNotEmpty()) {
            for (i in packageTypeList.indices) {
                // Entries whose packageNos is null or empty add no rows; filterBagInfoList can
                // leave such entries behind.
                if (packageTypeList[i]?.packageNos?.isNotEmpty() == true) {
                    for (t in packageTypeList[i]?.packageNos!!.indices) {
                        list.add(DDSTaskGetPackageListModel(packageTypeList[i]?.packageNos!![t]!!, ArrayList(),
                            packageTypeList[i]?.contentType!!, true, false))
                    }
                }
            }
        }
    }

    /**
     * Counts selected rows by type; e.g. 2 selected bags and 3 selected packages give "2包3件", and
     * no selection gives an empty string.
     */
    fun buildSelectedDesc(): String {
        var ret = ""
        val bags = ArrayList<DDSTaskGetPackageListModel>()
        val packages = ArrayList<DDSTaskGetPackageListModel>()
        dataList.forEach { data ->
            if (data.isSelect) {
                if (data.contentType == "3") {
                    packages.add(data)
                } else {
                    bags.add(data)
                }
            }
        }
        if (bags.size > 0) {
            ret += "${bags.size}包"
        }
        if (packages.size > 0) {
            ret += "${packages.size}件"
        }
        return ret
    }

    /**
     * Cancelling stops onFinish from dismissing the dialog and calling finish after the activity
     * is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        countDownTimer?.cancel()
        countDownTimer = null
    }

    /**
     * Built with the activity but started only in the all-done branch of loadUncommittedBags,
     * after countDownDialog is assigned. It ticks roughly each second, showing whole seconds left
     * (8000 ms → "8s").
     */
    private var countDownTimer: CountDownTimer? = object : CountDownTimer(8000, 1000) {
        override fun onFinish() {
            countDownDialog.dismiss()
            finish()
        }

        @SuppressLint("SetTextI18n")
        override fun onTick(millisUntilFinished: Long) {
            countDownDialog.findViewById<Button>(R.id.btn).text =
                "返回首页 ${millisUntilFinished / 1000}s"
        }
    }

    private lateinit var countDownDialog: Dialog

    /**
     * Sends bag rows as bagNos and package rows as packageNos. eachBagScanProcess holds one record
     * per package inside each bag plus one per loose package, all using the route's first node
     * code and type "3". Example: one bag with 2 packages plus 1 loose package gives 1 bagNo, 1
     * packageNo and 3 records.
     */
    private fun commitBags(bags: ArrayList<DDSTaskGetPackageListModel>, packs: ArrayList<DDSTaskGetPackageListModel>) {

        val bagNos = arrayListOf<String>().apply {
            bags.forEach {
                this.add(it.bagNoOrPackageNo)
            }
        }
        val packageNos = arrayListOf<String>().apply {
            packs.forEach {
                this.add(it.bagNoOrPackageNo)
            }
        }
        // first() throws NoSuchElementException if the node list is present but empty; a null
        // route or list yields a null node.
        val preNode = routeInfo?.getRouteNodeInfoList()?.first()

        val eachBagScanProcess = ArrayList<EachBagScanRespModel>().apply {
            bags.forEach { bags ->
                bags.packageNos.forEach {
                    this.add(EachBagScanRespModel(
                        it,
                        preNode?.getNodeCode() ?: "",
                        "3",
                        "",
                        "",
                        null))
                }
            }
            packs.forEach {
                this.add(EachBagScanRespModel(
                    it.bagNoOrPackageNo,
                    preNode?.getNodeCode() ?: "",
                    "3",
                    "",
                    "",
                    null))
            }
        }
        poiTime.endLocation = SFLocationManager.getInstance().getLastLocation()
        poiTime.endTime = System.currentTimeMillis() / 1000

        RequestManager.getInstance().register(CommitScannedBagsTask(params.routeId, params.nodeCode, params.nodePriority, params.nodeType, bagNos, packageNos, eachBagScanProcess, poiTime, beaconTime, 0, params.mac))
            .subscribe(object : DDSFerryOnSubscriberListener<Boolean>() {
                override fun onResultSuccess(data: Boolean?) {
                    AppUtils2.showSuccessToast("交接成功")
                    // Recorded before the reload so filterBagInfoList hides these numbers even if
                    // the server still returns them.
                    committedBagNos.addAll(bagNos)
                    committedPackageNos.addAll(packageNos)
                    // The loading dialog from onStart stays up. The reload does not show another
                    // one when fromCommit is true, and its onFinish dismisses this one.
                    loadUncommittedBags(true)
                }

                // This listener's onFinish is empty, so each failure path dismisses the loading
                // dialog itself.
                override fun onResultFailure(errno: String, errmsg: String) {
                    AppUtils2.showSuccessToast(errmsg)
                    dismissLoadingDialog()
                }

                override fun onExceptionFailure(t: Throwable) {
                    AppUtils2.showSuccessToast(t.message ?: "")
                    dismissLoadingDialog()
                }

                override fun onStart() {
                    showLoadingDialog()
                }

                override fun onFinish() {
                }
            })
    }

    /**
     * Returns false for an empty list, which keeps the commit button disabled.
     */
    private fun hasSelected(): Boolean {
        dataList.forEach {
            if (it.isSelect) {
                return true
            }
        }
        return false
    }

    private fun isAllSelected(): Boolean {
        dataList.forEach {
            if (!it.isSelect) {
                return false
            }
        }
        return true
    }

    /**
     * Refreshes the select-all icon and enables commit only while at least one row is selected.
     */
    private fun updateSelectAllState() {
        if (isAllSelected()) {
            findViewById<ImageView>(R.id.iv_selectAll_noManGetPackage).setBackgroundResource(R.drawable.ic_scan_list_selected)
        } else {
            findViewById<ImageView>(R.id.iv_selectAll_noManGetPackage).setBackgroundResource(R.drawable.ic_scan_list_unselect)
        }
        findViewById<TextView>(R.id.tv_commit_noManGetPackage).isEnabled = hasSelected()
    }

    private fun setAllSelected(selected: Boolean) {
        for (i in dataList.indices) {
            dataList[i].isSelect = selected
        }
    }

    /**
     * Removes committed rows locally when the reload after a commit fails. Package rows are
     * matched against committedPackageNos and other rows against committedBagNos.
     */
    private fun dropCommittedRows() {
        dataList.removeAll {
            if (it.contentType == "3") committedPackageNos.contains(it.bagNoOrPackageNo)
            else committedBagNos.contains(it.bagNoOrPackageNo)
        }
        listAdapter.setItems(dataList)
        updateSelectAllState()
    }

    /**
     * Ignores position and selected and recomputes everything from the isSelect flags in dataList.
     */
    override fun onSelectChanged(position: Int, selected: Boolean) {
        updateSelectAllState()
    }

    private fun loadUncommittedBags(fromCommit: Boolean) {
        // Walks the list backwards so that removeAt does not shift entries not yet visited, and it
        // changes the passed list in place. Package entries lose their committed numbers but stay
        // even when emptied. Bag entries whose bagNo was committed are removed whole.
        fun filterBagInfoList(bagInfoList: ArrayList<BagInfoResp>) : ArrayList<BagInfoResp>  {
            for (i in bagInfoList.indices.reversed()) {
                //package
                if (bagInfoList[i].getContentType() == "3") {
                    for (t in bagInfoList[i].getPackageNos().size - 1 downTo 0) {
                        if (committedPackageNos.contains(bagInfoList[i].getPackageNos()[t])) {
                            bagInfoList[i].getPackageNos().removeAt(t)
                        }
                    }
                } else {
                    if (committedBagNos.contains(bagInfoList[i].getBagNo())) {
                        bagInfoList.removeAt(i)
                    }
                }
            }
            return bagInfoList
        }

        // After a commit, the commit's loading dialog is still showing, so none is opened here.
        if (fromCommit) {
        } else {
            showLoadingDialog()
        }
        RequestManager.getInstance().register(
            GetDeptUncmopBagInfoTask(
                params.routeId,
                params.nodeCode
            )
        ).subscribe(object : DDSFerryOnSubscriberListener<DeptUncmopBagInfoListModel>() {
            // partition puts entries with contentType "3" first, so the first destructured list
            // holds the package entries.
            override fun onResultSuccess(model: DeptUncmopBagInfoListModel) {
                /**
                 * 根据包裹类型分类
                 * contentType  3包裹类型，其余为Bag类型
                 */
                val (packageTypeList, bagTypeList) = filterBagInfoList(model.bagInfoList as ArrayList<BagInfoResp>).partition {
                    it.getContentType() == "3"
                }
                this@NoManGetPackageActivity.bagTypeList = bagTypeList
                this@NoManGetPackageActivity.packageTypeList = packageTypeList

                //计算包裹数量
                var pCount = 0
                // Counts package numbers, not entries: two package entries holding 2 and 3 numbers
                // give pCount 5. Bags are counted by entry.
                packageTypeList.forEach {
                    pCount += it.getPackageNos().size
                }

                var desc = ""

                if (bagTypeList.isNotEmpty()) {
                    // Builds HTML such as " <big>…2</big> 包 <big>…5</big> 件" for 2 bags and 5
                    // packages. The text is empty when nothing remains.
                    desc += String.format(" <big><font color=#108ee9>%d</font></big> 包", bagTypeList.size)
                }

                if (pCount > 0) {
                    desc += String.format(" <big><font color=#108ee9>%d</font></big> 件", pCount)
                }

                findViewById<TextView>(R.id.tv_noManGetPackage_desc).text = TimeUtils.parseHtml(desc)

                // buildSelectedDesc runs here before dataList is cleared, so it still describes
                // the rows selected for the commit that just succeeded. Items still remaining open
                // a continue-or-leave dialog; none remaining starts the countdown.
                if (fromCommit) {
                    if (bagTypeList.size + pCount > 0) {
                        ThemeManager.createMessageDialogBuilder(this@NoManGetPackageActivity)
                            .title("")
                            .message("完成部分取件任务共交接${buildSelectedDesc()}")
                            .addButton(ButtonMessageWrapper("返回首页", ButtonStatus.ButtonStatusBlack,
                                { dialog ->
                                    dialog.dismiss()
                                    finish()
                                }))
                            .addButton(ButtonMessageWrapper("继续取件", ButtonStatus.ButtonStatusTheme,
                                { dialog ->
                                    dialog.dismiss()
                                }))
                            .build().showIfNeeded()
                    } else {
                        // Assigned before countDownTimer starts, because onTick and onFinish read
                        // this dialog.
                        countDownDialog = DialogHelper.createCountdownDialog(
                            this@NoManGetPackageActivity,
                            "",
                            "取件任务全部完成共交接${buildSelectedDesc()}",
                            "返回首页 8s",
                            object : DialogHelper.CountdownListener {
                                override fun onClick() {
                                    countDownDialog.dismiss()
                                    finish()
                                }
                            }
                        )
                        countDownDialog.show()
                        // countDownTimer is null only after onDestroy, and the safe call then
                        // skips starting it.
                        countDownTimer?.start()
                    }
                }


                //bag list
                dataList.clear()
                // Rows are rebuilt from the filtered server data, so the selection shown in the
                // list is reset to the flags fillPackageList passes in.
                fillPackageList(dataList, bagTypeList, packageTypeList)
                listAdapter.setItems(dataList)
                updateSelectAllState()
            }

            // After a commit, the already-committed rows are dropped locally. On the initial load
            // the list stays as it was.
            override fun onResultFailure(errno: String, errmsg: String) {
                AppUtils2.showSuccessToast(errmsg)
                if (fromCommit) {
                    dropCommittedRows()
                }
            }

            override fun onExceptionFailure(t: Throwable) {
                AppUtils2.showSuccessToast(t.message ?: "")
                if (fromCommit) {
                    dropCommittedRows()
                }
            }

            // Dismisses the loading dialog for both the initial load and the post-commit reload.
            override fun onFinish() {
                dismissLoadingDialog()
            }
        })
    }

    companion object {
        /**
         * Serializes params as JSON under "params", the key initData reads.
         */
        fun start(activity: Activity, params: ScanActivityParams) {
            val intent = Intent(activity, NoManGetPackageActivity::class.java)
            intent.putExtra("params", Gson().toJson(params))
            activity.startActivity(intent)
        }
    }
}
