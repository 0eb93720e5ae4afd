/*
 * Runs the scan-to-unlock flow for an unmanned vehicle's container, then checks its bags and
 * packages, submits them and shows how far the route has got. A scanned or typed vehicle code goes
 * to openCarLock, and the OpenCageResp it returns is kept in openCageResp, which feeds the bag and
 * package lists. In per-item mode each scanned code is matched against that response's lists and
 * passed to its update methods. A commit groups the operated items by task and bag and sends them
 * with CommitCarFilesTask. On success it sets awaitingRoutes and reloads routes through
 * RouteInfoManager, and onLoaded then picks one of three completion dialogs.
 */
package com.solrodor.ferryman.mission.car

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.google.zxing.Result
import com.google.zxing.client.result.ParsedResult
import com.solrodor.ferryman.R
import com.solrodor.ferryman.model.BagExtraInfo
import com.solrodor.ferryman.model.DDSTaskClassifiedByRouteResp
import com.solrodor.ferryman.model.DDSTaskResp
import com.solrodor.ferryman.model.OpenCageResp
import com.solrodor.ferryman.model.PackageExtraInfo
import com.solrodor.ferryman.network.DDSFerryOnSubscriberListener
import com.solrodor.ferryman.network.task.CommitCarFilesTask
import com.solrodor.ferryman.network.task.OpenCarLockTask
import app.calendar.dialog.DialogHelper
import app.common.shared.AppUtils2
import app.common.shared.NsCodeHelper
import app.common.shared.TaskRouteUtils
import app.courier.support.RouteInfoManager
import app.mission.BaseScanActivity
import app.request.RequestManager

/**
 * Registered as a RouteInfoManager listener from onCreate until onDestroy, so route reloads arrive
 * in onLoaded, onComplete, onException and onFailed.
 */
class CarScanActivity : BaseScanActivity(), RouteInfoManager.RouteInfoListener {

    // info part
    private lateinit var llScanCue: LinearLayout
    /**
     * Holds the unlock password, which is filled from the response's mac once a container is
     * opened and hidden while typing a code.
     */
    private lateinit var llUnlockPsd: LinearLayout
    private lateinit var tvUnlockPsd: LetterSpacingTextView
    /**
     * Typed input here is read as a vehicle code or as a bag/package code, depending on
     * scanEachMode.
     */
    private lateinit var etInputCode: EditText

    // route data from the launching intent
    private var nodeIdx = 0
    /**
     * Set in initData; openCarLock reads it, so it must be assigned before any scan is handled.
     */
    private lateinit var routeId: String
    /**
     * Sent with every OpenCarLockTask; no code in this class changes it from 1.
     */
    private var taskType = 1

    // container details
    private lateinit var rlContainerContent: RelativeLayout
    private lateinit var tvDest: TextView
    private lateinit var llBagInfo: LinearLayout
    private lateinit var tvBagListDesc: TextView
    private lateinit var tvBagListNum: TextView
    private lateinit var llBagList: LinearLayout
    private lateinit var llPackageInfo: LinearLayout
    private lateinit var tvPackageListDesc: TextView
    private lateinit var tvPackageListNum: TextView
    private lateinit var llPackageList: LinearLayout

    // operation
    private lateinit var flOption: FrameLayout
    private lateinit var llOptionalOperate: LinearLayout
    private lateinit var tvScanEach: TextView
    private lateinit var tvAllCommit: TextView
    private lateinit var tvCommit: TextView

    /**
     * Together with scanIndex, this keeps the last vehicle code and its source (0 scanner or
     * camera, 1 typed), so the "start storing" dialog can unlock the same vehicle again.
     */
    private var lastScanCode: String = ""
    private var scanIndex = 0

    /**
     * Null until the first successful unlock; each later unlock replaces it, and per-item scans
     * change its lists in place.
     */
    private var openCageResp: OpenCageResp? = null
    /**
     * When false, input is a vehicle code to unlock; when true, it is a bag or package code to
     * mark.
     */
    private var scanEachMode = false
    /**
     * Makes onLoaded react only to loads started by reloadRoutes after a commit; any other route
     * load is ignored.
     */
    private var awaitingRoutes = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered before the intent is read, so a load that was already pending can only reach
        // onLoaded, and awaitingRoutes is still false at that point.
        RouteInfoManager.addListener(this)
        initData()
        initView()
        bindClickListeners()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with addListener in onCreate, so the manager stops calling this activity after it
        // is destroyed.
        RouteInfoManager.removeListener(this)
    }

    private fun initData() {
        val intent = this.intent
        nodeIdx = intent.getIntExtra(KEY_NODE_IDX, 0)
        // Throws if the intent has no routeId; Launcher.launch always sets it.
        routeId = intent.getStringExtra(KEY_ROUTE_ID)!!
    }

    private fun initView() {
        inflateInfoView(R.layout.layout_car_scan_info)
        llUnlockPsd = findViewById(R.id.ll_unlock_password)
        tvUnlockPsd = findViewById(R.id.tv_unlock_password)
        etInputCode = findViewById(R.id.et_input_code)

        llScanCue = findViewById(R.id.ll_scan_cue)
        rlContainerContent = findViewById(R.id.rl_detail_container)
        tvDest = findViewById(R.id.tv_dest)

        llBagInfo = findViewById(R.id.ll_bag_info)
        tvBagListDesc = findViewById(R.id.tv_bag_list_desc)
        tvBagListNum = findViewById(R.id.tv_bag_list_num)
        llBagList = findViewById(R.id.ll_bag_list)

        llPackageInfo = findViewById(R.id.ll_package_info)
        tvPackageListDesc = findViewById(R.id.tv_package_list_desc)
        tvPackageListNum = findViewById(R.id.tv_package_list_num)
        llPackageList = findViewById(R.id.ll_package_list)

        flOption = findViewById(R.id.fl_option)

        llOptionalOperate = findViewById(R.id.ll_optional_operate)
        tvScanEach = findViewById(R.id.tv_scan_each)
        tvAllCommit = findViewById(R.id.tv_all_commit)
        tvCommit = findViewById(R.id.tv_commit)

        // The wide spacing spreads out the password characters; at start only the scan cue is
        // visible until an unlock succeeds.
        tvUnlockPsd.letterSpacing = 10f
        llScanCue.visibility = View.VISIBLE
        llUnlockPsd.visibility = View.GONE
        rlContainerContent.visibility = View.GONE
    }

    private fun bindClickListeners() {
        // Switches to per-item checking: the optional buttons are hidden and only the single
        // commit button is left.
        tvScanEach.setOnClickListener {
            scanEachMode = true
            etInputCode.hint = "输入包或件编码"
            setInputMode(true)
            llOptionalOperate.visibility = View.GONE
            tvCommit.visibility = View.VISIBLE
        }
        tvAllCommit.setOnClickListener {
            // true means every item is marked as operated through updateListByAllScanned before
            // the commit.
            showCommitDialog(true)
        }
        tvCommit.setOnClickListener {
            showCommitDialog(false)
        }
        // Only the Done action submits, with scanType 1. Returning false leaves the editor's
        // default action handling in place.
        etInputCode.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                handleScanCode(etInputCode.text.toString().trim(), 1)
                etInputCode.text.clear()
            }
            false
        }
    }

    override fun onScanResult(scannerData: String) {
        // Both the hardware scanner and the camera decoder report scanType 0.
        handleScanCode(scannerData, 0)
    }

    override fun handleDecodeResult(result: Result?, parsedResult: ParsedResult?, barcode: Bitmap?) {
        if (result != null && result.text != null) {
            handleScanCode(result.text, 0)
        }
    }

    /**
     * Empty input is ignored. In per-item mode the code is first passed through
     * NsCodeHelper.extractResultCode and then checked in this order: pending bags, pending
     * packages, operated bags, operated packages. The first match returns. A code found only in an
     * operated list gets a toast, and a code found nowhere gets the error dialog. If openCageResp
     * is null, every lookup is skipped and the error dialog is shown.
     */
    private fun handleScanCode(scanCode: String, scanType: Int) {
        if (TextUtils.isEmpty(scanCode)) return
        if (scanEachMode) {
            val text = NsCodeHelper.extractResultCode(scanCode)
            openCageResp?.normalBagList?.forEach {
                if (it.bagNo == text) {
                    closeScanTracker()
                    openCageResp?.updateBagListBySingleScanned(it)
                    showBagList(openCageResp?.operateBagList!!, openCageResp?.normalBagList!!)
                    return
                }
            }
            openCageResp?.normalPackageList?.forEach {
                if (it.packageNo == text) {
                    closeScanTracker()
                    openCageResp?.updatePackageListBySingleScanned(it)
                    showPackageList(openCageResp?.operatePackageList!!, openCageResp?.normalPackageList!!)
                    return
                }
            }
            flushScanTracker()
            openCageResp?.operateBagList?.forEach {
                if (it.bagNo == text) {
                    AppUtils2.showSuccessToast("该包已被扫描")
                    return
                }
            }
            openCageResp?.operatePackageList?.forEach {
                if (it.packageNo == text) {
                    AppUtils2.showSuccessToast("该件已被扫描")
                    return
                }
            }
            showErrorDialog("该包或件不在任务中")
        } else {
            // Outside per-item mode, any non-empty code is treated as a vehicle code and starts an
            // unlock request.
            lastScanCode = scanCode
            scanIndex = scanType
            openCarLock(scanCode, scanType)
        }
    }

    /**
     * The flag is cleared before matching, so a missing route is not tried again on the next load.
     * A route with no matching routeId, or a nodeIdx past the end, gives null and no dialog. For
     * example, nodeIdx 2 on a route with 2 nodes shows nothing. Otherwise the node's tasks are
     * split into stage 0 (working) and stage 1 (come-back) lists.
     */
    override fun onLoaded(routeInfoRespList: List<DDSTaskClassifiedByRouteResp.RouteInfoResp>) {
        if (!awaitingRoutes) {
            return
        }
        awaitingRoutes = false
        val routeId = this.routeId
        val idx = this.nodeIdx
        val matched = routeInfoRespList.firstOrNull { it.routeId == routeId }
        val infoResp = if (matched != null && idx < matched.routeNodeInfoList.size) {
            matched.routeNodeInfoList[idx]
        } else {
            null
        }
        infoResp?.uncompDDSTaskRespList?.let {
            val workingList = TaskRouteUtils.filterTasksByStage(infoResp, 0)
            val comeBackList = TaskRouteUtils.filterTasksByStage(infoResp, 1)
            showTaskCompleteDialog(workingList, comeBackList)
        }
    }

    override fun onComplete() {
        // Closes the loading dialog opened by reloadRoutes.
        this.dismissLoadingDialog()
    }

    override fun onException(t: Throwable) {
        AppUtils2.showSuccessToast(t.message ?: "")
    }

    override fun onFailed(errno: String, errmsg: String) {
        AppUtils2.showSuccessToast(errmsg)
    }

    private fun getOperateText(): String {
        // operateType "0" picks the first label; any other value, null included, picks the second.
        // The label appears in titles, list headers and the commit message.
        return if (openCageResp?.operateType == "0") "取" else "存"
    }

    /**
     * As a side effect, openCageBagInfoList is always cleared first. The method returns true only
     * for operateType "0" when some come-back task has a container whose number equals the open
     * one and whose status is 1. For example, open container "C7" with a come-back container C7 at
     * status 1 gives true.
     */
    private fun isCurrentContainerDone(comeBackDDSTaskRespList: List<DDSTaskResp>): Boolean {
        openCageResp?.openCageBagInfoList?.clear()
        if (openCageResp?.operateType != "0") {
            return false
        }
        var isCurrentContainerDone = false
        for (ddsTaskResp in comeBackDDSTaskRespList) {
            val allContainerInfos: MutableList<DDSTaskResp.DDSContainerResp> = ddsTaskResp.allContainerInfos
            for (containerInfo in allContainerInfos) {
                val containerNum = containerInfo.containerNum
                if (containerNum == openCageResp?.containerNum && containerInfo.containerStatus == 1) {
                    isCurrentContainerDone = true
                }
            }
        }
        return isCurrentContainerDone
    }

    /**
     * Returns false as soon as any working container has status 0 or any come-back container has
     * status 1. Two empty lists give true.
     */
    private fun isAllTasksDone(
        workingDDSTaskRespList: List<DDSTaskResp>,
        comeBackDDSTaskRespList: List<DDSTaskResp>
    ): Boolean {
        for (ddsTaskResp in workingDDSTaskRespList) {
            val iterator = ddsTaskResp.allContainerInfos.iterator()
            while (iterator.hasNext()) {
                if (iterator.next().containerStatus == 0) {
                    return false
                }
            }
        }
        for (ddsTaskResp in comeBackDDSTaskRespList) {
            val iterator = ddsTaskResp.allContainerInfos.iterator()
            while (iterator.hasNext()) {
                if (iterator.next().containerStatus == 1) {
                    return false
                }
            }
        }
        return true
    }

    /**
     * The checks run in order and each one returns. A finished pickup on the current container
     * comes first and offers to start storing. Otherwise, unfinished work elsewhere offers to go
     * back to scanning vehicles. Otherwise, only the all-done notice with a return button is left.
     */
    private fun showTaskCompleteDialog(
        workingList: List<DDSTaskResp>,
        comeBackList: List<DDSTaskResp>
    ) {
        if (isCurrentContainerDone(comeBackList)) {
            val sb = StringBuilder()
            sb.append(openCageResp?.containerNum)
            sb.append("车取件完成")
            val dialog = DialogHelper.showTitledContentDialog(
                this, sb.toString(), "请开始当前无人车存件操作",
                "<font color=#108EE9 >开始存件</font>",
                "返回任务列表",
                { di, _ ->
                    openCarLock(lastScanCode, scanIndex)
                    resetDelegateAndDismiss(di)
                }, { di, _ ->
                    resetDelegateAndDismiss(di)
                    finish()
                }
            )
            showDialogWithoutCancel(dialog)
            return
        }
        val isAllDone = isAllTasksDone(workingList, comeBackList)
        if (!isAllDone) {
            val sb = StringBuilder()
            sb.append(openCageResp?.containerNum)
            sb.append('车')
            sb.append(getOperateText())
            sb.append("件完成")
            val dialog = DialogHelper.showTitledContentDialog(
                this, sb.toString(),
                "请继续其他无人车存/取件操作",
                "<font color=#108EE9 >继续扫描</font>",
                "返回任务列表",
                { di, _ ->
                    resetDelegateAndDismiss(di)
                    // Goes back to vehicle scanning while keeping the old openCageResp until the
                    // next unlock replaces it.
                    showScanCar()
                }, { di, _ ->
                    resetDelegateAndDismiss(di)
                    finish()
                }
            )
            showDialogWithoutCancel(dialog)
            return
        }
        val dialog = DialogHelper.showBottomDialogWithOkText(
            this,
            "温馨提示",
            "全部任务完成",
            "<font color=#108EE9 >返回任务列表</font>",
            { di, _ ->
                resetDelegateAndDismiss(di)
                finish()
            }
        )
        showDialogWithoutCancel(dialog)
    }

    private fun showErrorDialog(msg: String) {
        val dialog = DialogHelper.showBottomDialog(this, msg, "<font color=#108EE9 >确定</font>",
            { di, _ -> resetDelegateAndDismiss(di) })
        showDialogWithoutCancel(dialog)
    }

    private fun showCommitDialog(isAllCommit: Boolean) {
        // The single-commit message counts the operated lists, and a null list counts as 0. For
        // example, 2 operated bags and 5 packages show 2 and 5.
        val msg: String = if (isAllCommit) {
            "请仔细核对数量，确认一键交接？"
        } else {
            val bagNum = openCageResp?.operateBagList?.size ?: 0
            val packageNum = openCageResp?.operatePackageList?.size ?: 0
            "已${getOperateText()}${bagNum}包和${packageNum}件，确认提交？"
        }
        val dialog = DialogHelper.showTitledContentDialog(
            this, "温馨提示", msg, "<font color=#108EE9 >确认</font>",
            "取消",
            { di, _ ->
                if (isAllCommit) {
                    // Must run before commitScannedItems, because that method reads the operated
                    // lists this call updates.
                    openCageResp?.updateListByAllScanned()
                }
                commitScannedItems()
                resetDelegateAndDismiss(di)
            }, { di, _ ->
                resetDelegateAndDismiss(di)
            }
        )
        showDialogWithoutCancel(dialog)
    }

    /**
     * true shows the input box, calls setBleDelegate and pushes the info container down by 194dp.
     * false stops the scanner, clears the input and shows the password instead. The layout params
     * are assigned back so the margin change takes effect.
     */
    private fun setInputMode(inputCodeMode: Boolean) {
        val paramsInfoContainer = infoContainer.layoutParams as RelativeLayout.LayoutParams
        if (inputCodeMode) {
            setBleDelegate()
            paramsInfoContainer.topMargin = AppUtils2.dpToPx(this, 194f).toInt()
            etInputCode.visibility = View.VISIBLE
            llUnlockPsd.visibility = View.GONE
        } else {
            stopScanner()
            paramsInfoContainer.topMargin = 0
            etInputCode.text.clear()
            etInputCode.visibility = View.GONE
            llUnlockPsd.visibility = View.VISIBLE
        }
        infoContainer.layoutParams = paramsInfoContainer
    }

    private fun reloadRoutes() {
        // The flag is set before loading starts, so it is already true if onLoaded is called
        // during loadRouteInfo.
        awaitingRoutes = true
        showLoadingDialog()
        RouteInfoManager.loadRouteInfo()
    }

    /**
     * Failures only show a toast and leave any earlier openCageResp and screen as they were; the
     * loading dialog closes in onFinish either way.
     */
    private fun openCarLock(containerNum: String, scanType: Int) {
        val requestManager = RequestManager.getInstance()
        val task = OpenCarLockTask(containerNum, scanType, routeId, taskType)
        requestManager.register(task).request(object : DDSFerryOnSubscriberListener<OpenCageResp>() {

            public override fun onStart() {
                showLoadingDialog()
            }

            public override fun onResultSuccess(openCageContainerResp: OpenCageResp) {
                llScanCue.visibility = View.GONE
                rlContainerContent.visibility = View.VISIBLE
                this@CarScanActivity.openCageResp = openCageContainerResp
                showCarInfo()
            }

            public override fun onResultFailure(errno: String, errmsg: String) {
                AppUtils2.showSuccessToast(errmsg)
            }

            public override fun onExceptionFailure(t: Throwable) {
                AppUtils2.showSuccessToast(t.message ?: "")
            }

            public override fun onFinish() {
                dismissLoadingDialog()
            }
        })
    }

    private fun commitCarFiles(bagPackageMap: HashMap<String, HashMap<String, ArrayList<String>>>) {
        // Does nothing if no container has been opened. Missing lock id and container number are
        // sent as "", and a missing operateType as "0".
        if (openCageResp == null) return
        val requestManager = RequestManager.getInstance()
        val task = CommitCarFilesTask(
            bagPackageMap,
            openCageResp?.lockId ?: "",
            openCageResp?.containerNum ?: "",
            openCageResp?.operateType ?: "0"
        )
        requestManager.register(task).request(object : DDSFerryOnSubscriberListener<Boolean>() {

            public override fun onStart() {
                showLoadingDialog()
            }

            // Any success result, false or null included, triggers the route reload that leads to
            // the completion dialog.
            public override fun onResultSuccess(success: Boolean?) {
                reloadRoutes()
            }

            public override fun onResultFailure(errno: String, errmsg: String) {
                AppUtils2.showSuccessToast(errmsg)
            }

            public override fun onExceptionFailure(t: Throwable) {
                AppUtils2.showSuccessToast(t.message ?: "")
            }

            public override fun onFinish() {
                dismissLoadingDialog()
            }
        })
    }

    /**
     * preprocess runs before the lists are read. The four lists must be non-null after that, or
     * the !! calls throw. This method also puts the screen back in vehicle-code mode with the
     * password showing.
     */
    private fun showCarInfo() {
        etInputCode.hint = "输入无人车编码"
        scanEachMode = false
        openCageResp?.preprocess()
        setInputMode(false)
        tvDest.text = openCageResp?.destDeptCode
        titleView.setMidTitle("${getOperateText()}件-${openCageResp?.containerNum}车")

        tvUnlockPsd.text = openCageResp?.mac ?: ""
        llOptionalOperate.visibility = View.VISIBLE
        tvCommit.visibility = View.GONE
        showBagList(openCageResp?.operateBagList!!, openCageResp?.normalBagList!!)
        showPackageList(openCageResp?.operatePackageList!!, openCageResp?.normalPackageList!!)
    }

    /**
     * Returns to the first screen, but with the input box visible because setInputMode(true) is
     * called.
     */
    private fun showScanCar() {
        etInputCode.hint = "输入无人车编码"
        scanEachMode = false
        titleView.setMidTitle("扫描无人车")
        setInputMode(true)
        llScanCue.visibility = View.VISIBLE
        rlContainerContent.visibility = View.GONE
    }

    @SuppressLint("SetTextI18n")
    private fun showBagList(operateBagList: MutableList<BagExtraInfo>, normalBagList: MutableList<BagExtraInfo>) {
        val operateText = "待${getOperateText()}"
        if (operateBagList.size + normalBagList.size > 0) {
            llBagInfo.visibility = View.VISIBLE
            tvBagListDesc.text = "${operateText}包列表"
            tvBagListNum.text = operateBagList.size.toString() + "/" + (operateBagList.size + normalBagList.size).toString()
            llBagList.removeAllViews()
            operateBagList.forEach {
                llBagList.addView(
                    createBagItemView(
                        it,
                        true
                    )
                )
            }
            normalBagList.forEach {
                llBagList.addView(
                    createBagItemView(
                        it,
                        false
                    )
                )
            }
        } else {
            llBagInfo.visibility = View.GONE
        }
    }

    @SuppressLint("InflateParams")
    private fun createBagItemView(bag: BagExtraInfo, highlight: Boolean): View {
        // Inflated without a parent, so the root's layout attributes from XML are not applied; the
        // selected state marks operated entries.
        val v = LayoutInflater.from(this@CarScanActivity).inflate(R.layout.item_car_bag_package_num, null)
        val tvFileNum = v.findViewById<TextView>(R.id.tv_file_num)
        tvFileNum.text = bag.bagNo
        tvFileNum.isSelected = highlight
        return v
    }

    @SuppressLint("SetTextI18n")
    private fun showPackageList(operateCarPackageList: MutableList<PackageExtraInfo>, normalCarPackageList: MutableList<PackageExtraInfo>) {
        val operateText = "待${getOperateText()}"
        if (operateCarPackageList.size + normalCarPackageList.size > 0) {
            llPackageInfo.visibility = View.VISIBLE
            tvPackageListDesc.text = "${operateText}件列表"
            tvPackageListNum.text = operateCarPackageList.size.toString() + "/" + (operateCarPackageList.size + normalCarPackageList.size).toString()
            llPackageList.removeAllViews()
            operateCarPackageList.forEach {
                llPackageList.addView(
                    createPackageItemView(
                        it,
                        true
                    )
                )
            }
            normalCarPackageList.forEach {
                llPackageList.addView(
                    createPackageItemView(
                        it,
                        false
                    )
                )
            }
        } else {
            llPackageInfo.visibility = View.GONE
        }
    }

    @SuppressLint("InflateParams")
    private fun createPackageItemView(packageBean: PackageExtraInfo, highlight: Boolean): View {
        // Uses the same row layout as bags; the selected state marks operated packages.
        val v = LayoutInflater.from(this@CarScanActivity).inflate(R.layout.item_car_bag_package_num, null)
        val tvFileNum = v.findViewById<TextView>(R.id.tv_file_num)
        tvFileNum.text = packageBean.packageNo
        tvFileNum.isSelected = highlight
        return v
    }

    /**
     * Builds a map of taskId to bagNo to a list of package numbers, with null ids turned into "".
     * Bags add an empty entry, and packages are appended under their own bag. For example, bag B1
     * and package P1 in bag B2, both of task T1, give {T1: {B1: [], B2: [P1]}}.
     */
    private fun commitScannedItems() {
        val map = HashMap<String, HashMap<String, ArrayList<String>>>()
        openCageResp?.operateBagList?.forEach {
            val taskId = it.taskId ?: ""
            val bagNo = it.bagNo ?: ""
            val packageMap = map[taskId] ?: HashMap()
            packageMap[bagNo] = packageMap[bagNo] ?: ArrayList()
            map[taskId] = packageMap
        }
        openCageResp?.operatePackageList?.forEach {
            val taskId = it.taskId ?: ""
            val bagNo = it.bagNo ?: ""
            val packageMap = map[taskId] ?: HashMap()
            val packageNoList = packageMap[bagNo] ?: ArrayList()
            packageNoList.add(it.packageNo ?: "")
            packageMap[bagNo] = packageNoList
            map[taskId] = packageMap
        }
        commitCarFiles(map)
    }

    override fun getDefaultTitle(): String {
        // The same title that showScanCar sets when going back to vehicle scanning.
        return "扫描无人车"
    }

    companion object Launcher {

        private const val KEY_NODE_IDX = "nodeIdx"
        private const val KEY_ROUTE_ID = "routeId"

        /**
         * The only entry point here that sets both extras, and initData depends on them.
         */
        fun launch(activity: Activity, nodeIdx: Int, routeId: String) {
            val intent = Intent(activity, CarScanActivity::class.java)
            intent.putExtra(KEY_NODE_IDX, nodeIdx)
            intent.putExtra(KEY_ROUTE_ID, routeId)
            activity.startActivity(intent)
        }
    }
}
