/*
 * Drives the handover of one cage or shelf from a route node's sub-tasks. A scanned or typed code
 * is first sent to CheckLockTask. A cage (containerTypeInt == 1) is then unlocked through the scan
 * helper's connect, and the result comes back in onUnlockSucceeded or onUnlockFailed; a shelf
 * counts as unlocked at once. While unlocked, each code is matched against containerResp's bag
 * info, added to scannedBags (cage) or scannedNos (shelf), and the list is redrawn. Committing
 * turns these lists into CommitBagInfo entries for CommitContainerBagsTask. On success,
 * RouteInfoManager reloads routes, and onLoaded (gated by tasksRequested) refreshes tasks and then
 * shows the finish dialog or closes the screen.
 */
package com.solrodor.ferryman.mission.newhub

import android.annotation.SuppressLint
import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.text.TextUtils
import android.util.TypedValue
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.google.gson.Gson
import com.google.zxing.Result
import com.google.zxing.client.result.ParsedResult
import com.solrodor.ferryman.R
import com.solrodor.ferryman.model.CommitBagInfo
import com.solrodor.ferryman.model.DDSTaskClassifiedByRouteResp
import com.solrodor.ferryman.model.DDSTaskResp
import com.solrodor.ferryman.network.DDSFerryOnSubscriberListener
import com.solrodor.ferryman.network.task.CheckLockTask
import com.solrodor.ferryman.network.task.CommitContainerBagsTask
import com.solrodor.ferryman.network.task.OpenLockFailTask

import app.dialog.DialogItemClickListener
import app.dialog.DialogListItem
import app.mission.BaseScanActivity
import app.common.shared.AppUtils2
import app.common.shared.DialogFactory
import app.common.shared.EventTracker
import app.common.shared.NsCodeHelper
import app.common.shared.TaskRouteUtils
import app.courier.support.BleUnlockManager
import app.courier.support.RouteInfoManager
import app.calendar.dialog.DialogHelper
import app.request.RequestManager

/**
 * Besides being the scan screen, the activity is itself the RouteInfoManager listener, which
 * receives route reloads, and the BleUnlockManager callback, which receives lock results.
 */
class NewhubScanActivity : BaseScanActivity(), RouteInfoManager.RouteInfoListener, BleUnlockManager.UnlockCallback {

    companion object {
        /**
         * @param activity
         * @param tasks 子任务
         * @param nodeIdx 路由id所在节点
         * @param routeId 路由id
         * @param requestCode
         */
        fun start(activity: Activity, tasks: List<DDSTaskResp>, nodeIdx: Int, routeId: String, requestCode: Int) {
            // Tasks travel as a JSON string; initData reads them back with TaskListTypeToken, so
            // the extra keys here must match the ones read there.
            val intent = Intent(activity, NewhubScanActivity::class.java)
            intent.putExtra("tasks", Gson().toJson(tasks))
            intent.putExtra("nodeIdx", nodeIdx)
            intent.putExtra("routeId", routeId)
            activity.startActivityForResult(intent, requestCode)
        }
    }

    private lateinit var inputCodeEdit: EditText                     // 输入编码
    private lateinit var scanCueLayout: LinearLayout                // 扫码提示
    private lateinit var containerContentLayout: RelativeLayout     // 任务内容
    private lateinit var destView: TextView                          // 目的地
    private lateinit var bagListNumView: TextView                    // 已扫数量
    private lateinit var bagInfoLayout: LinearLayout                // 包集合
    private lateinit var optionLayout: FrameLayout                  // 交件、
    private lateinit var commitView: TextView                  // 一键交接

    /**
     * Set only when checkLock succeeds; many methods below dereference it with !!, so they assume
     * a container has already been accepted.
     */
    private var containerResp: DDSTaskResp.DDSContainerResp? = null // 当前扫码打开的容器信息
    private var hasFinishedScan = false                 // 是否已显示交接完成弹窗，返回时不再提示
    private var unlocked = false                        // 是否开锁
    private var routeId: String? = null                 // 路由id
    private var nodeIndex = 0                           // 起始节点
    private var tasks: ArrayList<DDSTaskResp>? = null   // 子任务
    private var checkAllTasks = false                   // 刷新路由信息后是否判断"交接完毕"
    private var tasksRequested = false                  // 是否已经请求子任务（{@link #onLoaded回调}请求子任务后才会执行）

    // 已扫包或件
    private val scannedNos = ArrayList<String>()
    // 已扫包集合
    private val scannedBags = ArrayList<DDSTaskResp.BagInfoResp>()

    /**
     * Order matters: initData sets the title from the tasks, and bindListeners uses the lateinit
     * views that initView assigns, so swapping those two would throw on first access.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        RouteInfoManager.addListener(this) // 监听{@link #onLoaded回调}，重新请求子任务
        // 初始化蓝牙
        this.initScanHelper(this)
        // 初始化数据
        this.initData()
        // 初始化页面View
        this.initView()
        // 初始化监听器
        this.bindListeners()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregisters so that later route reloads no longer call back into a destroyed activity.
        RouteInfoManager.removeListener(this)
    }

    /**
     * 初始化数据
     */
    private fun initData() {
        val intent = intent
        val taskString = intent.getStringExtra("tasks")
        // The TypeToken keeps the element type DDSTaskResp; if the extra were missing, Gson
        // returns null and the task helpers below treat null tasks as an empty list.
        this.tasks = Gson().fromJson(taskString, TaskListTypeToken().type)
        this.nodeIndex = intent.getIntExtra("nodeIdx", 0)
        this.routeId = intent.getStringExtra("routeId")
        this.titleView.setMidTitle("请扫描${getScanCueText(tasks)}")
    }

    /**
     * 初始化页面View
     */
    private fun initView() {
        inflateInfoView(R.layout.layout_cage_frame_info)
        this.inputCodeEdit = this.findViewById(R.id.et_input_code)
        this.scanCueLayout = this.findViewById(R.id.ll_scan_cue)
        this.containerContentLayout = this.findViewById(R.id.rl_detail_container)
        this.destView = this.findViewById(R.id.tv_dest)
        this.bagListNumView = this.findViewById(R.id.tv_bag_list_num)
        this.bagInfoLayout = this.findViewById(R.id.ll_bag_info)
        this.optionLayout = this.findViewById(R.id.fl_option)
        this.commitView = this.findViewById(R.id.tv_commit)

        // The screen starts in "scan a cage or shelf" mode; checkLock swaps these two layouts once
        // a container is accepted.
        this.scanCueLayout.visibility = View.VISIBLE
        this.containerContentLayout.visibility = View.GONE
    }

    /**
     * 初始化监听器
     */
    private fun bindListeners() {
        // 交件、一键交件
        commitView.setOnClickListener {
            // The prompt depends on the button's current label: "一键交接" is set when a container
            // opens, and it changes to "提交" after the first single item is scanned. Each branch
            // also tracks a click event chosen by container type.
            val tipMsg = when {
                "提交" == commitView.text -> {
                    if (containerResp!!.containerTypeInt == 1) {
                        EventTracker.trackSplitEvent(this@NewhubScanActivity, "longjiaojiepg.tijiaobto click")
                    } else {
                        EventTracker.trackSplitEvent(this@NewhubScanActivity, "jiajiaojiepg.tijiaobto click")
                    }
                    "是否提交交接清单"
                }
                "一键交接" == commitView.text -> {
                    if (containerResp!!.containerTypeInt == 1) {
                        EventTracker.trackSplitEvent(this@NewhubScanActivity, "longjiaojiepg.yijianbto click")
                    } else {
                        EventTracker.trackSplitEvent(this@NewhubScanActivity, "jiajiaojiepg.yijianbto click")
                    }
                    "请仔细核对数量，确认一键交接"
                }
                else -> {
                    ""
                }
            }
            // On confirm in one-click mode, the scanned lists are replaced by the whole container.
            // A bag with contentType "3" contributes its package numbers; any other bag
            // contributes its bag number. For example, bag A ("3", packages p1,p2) and bag B give
            // scannedNos [p1,p2,B] and scannedBags [A,B].
            val dialog = DialogHelper.showTitledContentDialog(this@NewhubScanActivity, "温馨提示", tipMsg, "<font color=#108EE9 >确认</font>",
                    "取消", DialogInterface.OnClickListener { dialog, _ ->
                if ("一键交接" == commitView.text) {
                    scannedBags.clear()
                    scannedNos.clear()
                    scannedBags.addAll(containerResp!!.containerBagInfo)
                    for (info in containerResp!!.containerBagInfo) {
                        if ("3" == info.contentType) {
                            scannedNos.addAll(info.packageNos)
                        } else {
                            scannedNos.add(info.bagNo)
                        }
                    }
                }
                commitScannedItems()
                resetDelegateAndDismiss(dialog)
            }
            ) { dialog, _ -> resetDelegateAndDismiss(dialog) }
            showDialogWithoutCancel(dialog)
        }

        // 返回
        titleView.setLeftClickListener { onBackRequested() }

        // 输入完成
        inputCodeEdit.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                // checkType 1 marks manual input, while scanner and camera input pass 0; the value
                // only matters when it reaches CheckLockTask.
                handleScanCode(inputCodeEdit.text.toString().trim(), 1)
                inputCodeEdit.text.clear()
            }
            // Returning false leaves the IME action to the default handling after the code has
            // been processed.
            false
        }
    }

    /**
     * 子任务是否全部完成
     */
    private fun allTasksFinished(tasks: List<DDSTaskResp>?): Boolean {
        // A container with containerStatus 0 counts as not yet handed over; null or empty tasks
        // yield true.
        if (tasks != null) {
            for (task in tasks) {
                for (container in task.fetchContainerInfos) {
                    if (container.containerStatus == 0)
                        return false
                }
            }
        }
        return true
    }

    /**
     * Builds the title hint from pending (status 0) containers only, sorted by their natural
     * order.
     */
    private fun getScanCueText(tasks: List<DDSTaskResp>?): String {
        val containers = ArrayList<DDSTaskResp.DDSContainerResp>()
        if (tasks != null && !tasks.isEmpty()) {
            for (task in tasks) {
                for (container in task.fetchContainerInfos) {
                    if (container.containerStatus == 0)
                        containers.add(container)
                }
            }
        }
        // Once sorted, the first cage wins even if a shelf sorts before it: [shelf 2, cage 5]
        // gives "5号笼". Only when no cage is pending is the first shelf named. With nothing pending
        // the hint falls back to "扫码取件".
        containers.sort()
        if (containers.size > 0) {
            // 优先扫描比较小的数字的包容器
            for (resp in containers) {
                if (resp.containerTypeInt == 1) {
                    return "${resp.containerNum}号笼"
                }
            }
            return "${containers[0].containerNum}号架"
        }
        return "扫码取件"
    }

    /**
     * 任务列表（子任务）中该开锁容器是否已完成交接
     */
    private fun isContainerCompleted(tasks: List<DDSTaskResp>?, scanResultContainer: DDSTaskResp.DDSContainerResp?): Boolean {
        // Matches a container by both containerNum and containerType, and reports it completed
        // only if a matching entry has a non-zero status. A container that is absent from tasks
        // returns false and is therefore opened.
        if (tasks != null) {
            for (ddsTaskResp in tasks) {
                for (container in ddsTaskResp.fetchContainerInfos) {
                    if (container.containerNum == scanResultContainer!!.containerNum
                            && container.containerType == scanResultContainer.containerType) {
                        if (container.containerStatus != 0) {
                            return true
                        }
                    }
                }
            }
        }
        return false
    }

    /**
     * 处理包、件、笼/架号扫描并开锁
     */
    private fun handleScanCode(scanCode: String, checkType: Int) {
        // Blank codes, such as a DONE press on an empty field, are ignored.
        if (TextUtils.isEmpty(scanCode)) {
            return
        }
        // Before unlocking, every code is treated as a container code for checkLock. After
        // unlocking, every code is looked up among the container's contents.
        if (unlocked) {// 开锁后不再校验是否为开锁的扫码，直接校验编号是否存在，且避免重复扫描显示已扫包或件列表
            val code = NsCodeHelper.extractResultCode(scanCode)
            // A cage is tracked per bag in scannedBags, while a shelf is tracked per number in
            // scannedNos (package numbers for contentType "3" bags, bag numbers otherwise).
            if (containerResp!!.containerTypeInt == 1) {
                for (bagInfo in containerResp!!.containerBagInfo) {
                    if (bagInfo.bagNo == code && !scannedBags.contains(bagInfo)) {
                        closeScanTracker()
                        setRightButton("", 2)
                        commitView.text = "提交"
                        optionLayout.visibility = View.VISIBLE
                        // Inserting at index 0 puts the newest scan at the top, because
                        // updateBagList draws scannedBags in list order.
                        scannedBags.add(0, bagInfo)
                        // Hiding the right button drops the unlock "异常" entry, and switching the
                        // label to "提交" makes the commit button send only what has been scanned.
                        updateBagList(containerResp!!.containerBagInfo)
                        return
                    } else if (bagInfo.bagNo == code && scannedBags.contains(bagInfo)) {
                        flushScanTracker()
                        AppUtils2.showSuccessToast("该包已被扫描")
                        return
                    }
                }
            } else {
                for (bagInfo in containerResp!!.containerBagInfo) {
                    if (bagInfo.contentType == "3") { // 件
                        for (no in bagInfo.packageNos) {
                            if (no == code && !scannedNos.contains(no)) { // 扫描的编号存在未被扫描中
                                closeScanTracker()
                                setRightButton("", 2)
                                commitView.text = "提交"
                                optionLayout.visibility = View.VISIBLE
                                scannedNos.add(0, no)
                                updatePackageList(containerResp!!.containerBagInfo)
                                return
                            } else if (no == code && scannedNos.contains(no)) {
                                flushScanTracker()
                                AppUtils2.showSuccessToast("该件已被扫描")
                                return
                            }
                        }
                    } else {
                        if (bagInfo.bagNo == code && !scannedNos.contains(bagInfo.bagNo)) {
                            closeScanTracker()
                            setRightButton("", 2)
                            commitView.text = "提交"
                            optionLayout.visibility = View.VISIBLE
                            scannedNos.add(0, bagInfo.bagNo)
                            updatePackageList(containerResp!!.containerBagInfo)
                            return
                        } else if (bagInfo.bagNo == code && scannedNos.contains(bagInfo.bagNo)) {
                            flushScanTracker()
                            AppUtils2.showSuccessToast("该件已被扫描")
                            return
                        }
                    }
                }
            }
            // Reached only when no bag or package number in the container equals the code.
            flushScanTracker()
            showNotInContainerDialog()
        } else {
            // The raw scan text goes to the server here, whereas the unlocked branch compares the
            // code extracted by NsCodeHelper.
            checkLock(scanCode, checkType)
        }
    }

    /**
     * 校验开锁
     */
    private fun checkLock(code: String, type: Int) {
        RequestManager.getInstance().register(CheckLockTask(code, type, routeId))
                .request(object : DDSFerryOnSubscriberListener<DDSTaskResp.DDSContainerResp>() {
                    override fun onResultSuccess(containerResp: DDSTaskResp.DDSContainerResp?) {
                        // A null payload becomes an empty default object, so the code below still
                        // runs against that object.
                        val scanResult = containerResp ?: DDSTaskResp.DDSContainerResp()

                        // An already handed-over container is rejected with a toast, and the
                        // screen stays in container-scan mode.
                        if (isContainerCompleted(tasks, scanResult)) {
                            AppUtils2.showSuccessToast("该笼/架已完成交接")
                            return
                        }

                        scanCueLayout.visibility = View.GONE
                        containerContentLayout.visibility = View.VISIBLE
                        this@NewhubScanActivity.containerResp = scanResult
                        destView.text = this@NewhubScanActivity.containerResp!!.destDeptCode

                        if (this@NewhubScanActivity.containerResp!!.containerTypeInt == 1) {
                            EventTracker.trackSplitEvent(this@NewhubScanActivity, "longjiaojiepg.enterpg ready")
                            titleView.setMidTitle("${this@NewhubScanActivity.containerResp!!.containerNum}号笼")
                            // 连接笼锁
                            val helper = getScanHelper()
                            if (helper != null) {
                                // The loading dialog is shown only if connect returns true. It is
                                // dismissed in onUnlockSucceeded or onUnlockFailed, and unlocked
                                // stays false until one of those runs.
                                if (helper.connect(this@NewhubScanActivity.containerResp!!.mac)) {
                                    showLoadingDialog2()
                                }
                            }
                        } else {
                            EventTracker.trackSplitEvent(this@NewhubScanActivity, "jiajiaojiepg.enterpg click")
                            // Shelves have no lock, so they go straight to item scanning in
                            // one-click mode, with the full package and bag list shown as
                            // unscanned.
                            unlocked = true
                            titleView.setMidTitle("${this@NewhubScanActivity.containerResp!!.containerNum}号架")
                            inputCodeEdit.hint = "请输入包或件编号"
                            commitView.text = "一键交接"
                            optionLayout.visibility = View.VISIBLE
                            updatePackageList(this@NewhubScanActivity.containerResp!!.containerBagInfo)
                        }
                    }

                    override fun onResultFailure(errno: String, errmsg: String) {
                        // Failures only show a toast; no state changes, so the user can scan
                        // again.
                        AppUtils2.showSuccessToast(errmsg)
                    }

                    override fun onExceptionFailure(throwable: Throwable) {
                        AppUtils2.showSuccessToast(throwable.message
                                ?: "")
                    }

                    override fun onStart() {
                        showLoadingDialog()
                    }

                    override fun onFinish() {
                        dismissLoadingDialog()
                    }
                })
    }

    /**
     * 设置头部右侧按钮
     */
    private fun setRightButton(text: String, mode: Int) {
        // Mode 2 hides the title's right view. Any other mode shows it with the given text, but a
        // click acts only in mode 1, which opens the unlock exception dialog.
        if (mode == 2) {
            titleView.getmRightView().visibility = View.GONE
        } else {
            titleView.getmRightView().visibility = View.VISIBLE
            titleView.getmRightView().setText(text)
            titleView.getmRightView().getmTextView().setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18.0f)
            titleView.getmRightView().setTextColor(resources.getColor(R.color.color_028bff))
            titleView.setRightClickListener(View.OnClickListener {
                if (mode == 1) {
                    showUnlockExceptionDialog()
                }
            })
        }
    }

    /**
     * 显示开锁失败
     */
    override fun onUnlockFailed(errorMessage: String) {
        // unlocked stays false, so the next scan is sent to checkLock again. The "异常" button lets
        // the user report the failure or confirm a manual unlock.
        dismissLoadingDialog2()
        AppUtils2.showCenterToast(errorMessage)
        unlocked = false
        setRightButton("异常", 1)
    }

    /**
     * Also called from the exception dialog's "已解决" choice, so a manually opened cage enters the
     * same bag-scanning state as a lock opened over BLE.
     */
    override fun onUnlockSucceeded() {
        dismissLoadingDialog2()
        AppUtils2.showBottomToast("开锁成功")
        unlocked = true
        inputCodeEdit.hint = "请输入包或件编号"
        commitView.text = "一键交接"
        optionLayout.visibility = View.VISIBLE
        setRightButton("", 2)
        updateBagList(containerResp!!.containerBagInfo)
    }

    /**
     * 处理单号扫描结果
     */
    override fun onScanResult(scannerData: String) {
        handleScanCode(scannerData, 0)
    }

    /**
     * 处理扫码结果
     */
    override fun handleDecodeResult(rawResult: Result?, result: ParsedResult?, barcode: Bitmap?) {
        // Empty decodes are dropped; only the text reaches handleScanCode, which treats it like
        // scanner input (checkType 0).
        if (rawResult == null || rawResult.text == null) {
            return
        }
        val text = rawResult.text
        handleScanCode(text, 0)
    }

    /**
     * 显示已扫包数（架上包数或件数）
     */
    @SuppressLint("SetTextI18n")
    private fun updateBagList(bagList: List<DDSTaskResp.BagInfoResp>) {
        // The counter compares scanned bags with bag entries in the container; for example, 2 of 5
        // shows "2/5".
        bagListNumView.text = "${scannedBags.size}/${getContainerBagCount()}"
        bagListNumView.visibility = View.VISIBLE
        bagInfoLayout.removeAllViews()
        val remainBagList = ArrayList<DDSTaskResp.BagInfoResp>(bagList)
        // removeAll relies on BagInfoResp equality, the same equality used by the contains checks
        // in handleScanCode.
        remainBagList.removeAll(scannedBags)
        // 已扫（显示对号图标）
        for (bagInfo in scannedBags) {
            val bagNo = bagInfo.bagNo
            addBagView(bagNo, true)
        }
        // 未扫（无图标）
        for (bagInfo in remainBagList) {
            val bagNo = bagInfo.bagNo
            addBagView(bagNo, false)
        }
    }

    /**
     * 显示已扫包数（架上包数或件数）
     */
    @SuppressLint("SetTextI18n")
    private fun updatePackageList(bagList: List<DDSTaskResp.BagInfoResp>) {
        // The total flattens the container the same way as the list below: a contentType "3" bag
        // counts its package numbers, any other bag counts as one. Bag A with 3 packages plus bag
        // B gives a total of 4.
        bagListNumView.text = "${scannedNos.size}/${countItemsInContainer()}"
        bagListNumView.visibility = View.VISIBLE
        bagInfoLayout.removeAllViews()
        val remainBagList = ArrayList<String>()
        for (bagInfo in bagList) {
            if (bagInfo.contentType == "3") {
                remainBagList.addAll(bagInfo.packageNos)
            } else {
                remainBagList.add(bagInfo.bagNo)
            }
        }
        // Removes every unscanned entry whose string equals a scanned number, leaving only the
        // rows still to be scanned.
        remainBagList.removeAll(scannedNos)
        // 已扫（显示对号图标）
        for (bagNo in scannedNos) {
            addBagView(bagNo, true)
        }
        // 未扫（无图标）
        for (bagNo in remainBagList) {
            addBagView(bagNo, false)
        }
    }

    /**
     * Counts scannable numbers for shelves; it must stay consistent with the flattening in
     * updatePackageList and handleScanCode.
     */
    private fun countItemsInContainer(): Int {
        var local = 0
        for (bagInfo in containerResp!!.containerBagInfo) {
            if (bagInfo.contentType == "3") {
                local += bagInfo.packageNos.size
            } else {
                local++
            }
        }
        return local
    }

    @SuppressLint("InflateParams")
    private fun addBagView(bagNo: String, isScan: Boolean) {
        // The row is inflated with a null root and then added to bagInfoLayout below, which is why
        // the InflateParams warning is suppressed.
        val itemView = LayoutInflater.from(this).inflate(R.layout.item_container_bag_info, null)
        val bagNoView = itemView.findViewById<TextView>(R.id.tv_file_num)
        val bagScannedView = itemView.findViewById<TextView>(R.id.tv_file_scanned)
        bagNoView.text = bagNo
        // Scanned rows use the selected state and show the scanned marker; unscanned rows hide
        // that marker.
        bagNoView.isSelected = isScan
        if (isScan) {
            bagScannedView.visibility = View.VISIBLE
        } else {
            bagScannedView.visibility = View.GONE
        }
        bagInfoLayout.addView(itemView)
    }

    /**
     * 交接包（笼内包）或件（架上包或件）
     */
    private fun commitScannedItems() {
        val commitBagInfos = ArrayList<CommitBagInfo>()
        // Cages commit one CommitBagInfo per scanned bag, with no package numbers.
        if (containerResp!!.containerTypeInt == 1) {
            for (bagInfo in scannedBags) {
                commitBagInfos.add(CommitBagInfo(bagInfo.bagNo))
            }
        } else {
            // Shelves group scanned package numbers under the bagNo of their bag, and add a bare
            // entry for each scanned whole bag. For example, scannedNos [p2,B,p1], with p1 and p2
            // in A, yields [A(p2,p1), B]. Entries appear in the order their first number was
            // scanned.
            for (scanNo in scannedNos) {
                for (bagInfo in containerResp!!.containerBagInfo) {
                    if (bagInfo.contentType == "3") {
                        for (no in bagInfo.packageNos) {
                            if (no == scanNo) {
                                var contained = false
                                // A linear search finds an existing entry for the same parent bag,
                                // so each bag appears only once in the commit list.
                                for (info in commitBagInfos) {
                                    if (bagInfo.bagNo == info.bagNo) {
                                        info.packageNos.add(no)
                                        contained = true
                                        break
                                    }
                                }
                                if (!contained) {
                                    val nos = ArrayList<String>()
                                    nos.add(no)
                                    commitBagInfos.add(CommitBagInfo(bagInfo.bagNo, nos))
                                }
                            }
                        }
                    } else {
                        if (bagInfo.bagNo == scanNo) {
                            commitBagInfos.add(CommitBagInfo(bagInfo.bagNo))
                        }
                    }
                }
            }
        }
        submitCommit(commitBagInfos)
    }

    /**
     * 容器内包数量
     */
    private fun getContainerBagCount(): Int {
        // Counts bag entries, not packages; it is used only for the cage counter.
        return containerResp!!.containerBagInfo.size
    }

    /**
     * 显示交接完成弹窗(全部交接或分批交接)
     */
    private fun showFinishDialog(finished: Boolean) {
        // Setting this first makes the back key leave without the discard prompt while a finish
        // dialog is up.
        hasFinishedScan = true
        val successMsg = if (containerResp!!.containerTypeInt == 1) {
            "已取${scannedBags.size}包"
        } else {
            // Scanned numbers that equal a bagNo count as bags, and the rest count as packages.
            // For example, [p1,p2,B] gives "已取1包2件", and [p1,p2] gives "已取2件".
            val containerBags = containerResp!!.containerBagInfo.map { it.bagNo }
            val countBag = scannedNos.count { containerBags.contains(it) }
            when {
                countBag == 0 -> "已取${scannedNos.size}件"
                else -> {
                    "已取${countBag}包${scannedNos.size - countBag}件"
                }
            }
        }
        // When finished is true, every refreshed sub-task container is done, so the only choice is
        // to leave. Otherwise the user either continues with another container or returns to the
        // list.
        if (finished) {// 交件完成
            val dialog = DialogHelper.showBottomDialogWithOkText(
                    this@NewhubScanActivity, "温馨提示",
                    "${successMsg}，笼/架任务已全部完成！", "<font color=#108EE9 >确定</font>"
            ) { dialog, _ ->
                // 返回列表页，改变任务状态
                resetDelegateAndDismiss(dialog)
                finishWithResult(false)
            }
            showDialogWithoutCancel(dialog)
        } else {// 分批交接完成
            val dialog = DialogHelper.showTitledContentDialog(
                    this@NewhubScanActivity, "温馨提示",
                    if (containerResp!!.containerTypeInt == 1) "${successMsg}，请关闭笼锁" else successMsg,
                    "<font color=#108EE9 >继续扫描</font>",
                    "返回列表", DialogInterface.OnClickListener { dialog, _ ->
                resetDelegateAndDismiss(dialog)
                // Continuing re-enables the back-key prompt and returns to container scanning,
                // with the title hint recomputed from the tasks that onLoaded just refreshed.
                hasFinishedScan = false
                resetScan()
            }) { dialog, _ ->
                // 返回列表页，改变任务状态
                resetDelegateAndDismiss(dialog)
                finishWithResult(false)
            }
            showDialogWithoutCancel(dialog)
        }
        // The message was already built above, so clearing here leaves it unchanged and lets the
        // next container start with empty lists.
        scannedBags.clear()
        scannedNos.clear()
    }

    /**
     * 恢复到扫描笼或架的初始状态
     */
    private fun resetScan() {
        // Returns every view and flag to the container-scan state. Disconnecting the helper
        // releases any cage lock connection, and unlocked false sends the next scan back to
        // checkLock.
        scanCueLayout.visibility = View.VISIBLE
        optionLayout.visibility = View.GONE
        bagListNumView.visibility = View.GONE
        bagInfoLayout.removeAllViews()
        containerContentLayout.visibility = View.GONE
        getScanHelper()?.disconnect()
        unlocked = false
        setRightButton("", 2)
        inputCodeEdit.hint = "输入笼或架编码"
        titleView.setMidTitle("请扫描${getScanCueText(tasks)}")
    }

    /**
     * 显示不在容器中弹窗
     */
    private fun showNotInContainerDialog() {
        val dialog = DialogHelper.showBottomDialog(this@NewhubScanActivity, "注意！该包或件不存在于容器中",
                "<font color=#108EE9 >确定</font>", DialogInterface.OnClickListener { dialog, _ -> resetDelegateAndDismiss(dialog) })
        showDialogWithoutCancel(dialog)
    }

    /**
     * 显示开锁异常弹窗
     */
    private fun showUnlockExceptionDialog() {
        // The item ids are unused; the choice is read from the click position, 0 to give up and
        // report, 1 for already resolved.
        val itemList = arrayListOf(
                DialogListItem("0", "放弃开锁", false),
                DialogListItem("1", "已解决", false)
        )
        val unlockExceptionDialog = DialogFactory.createSelectDialog(this@NewhubScanActivity, "扫码开锁异常你可以", itemList, object : DialogItemClickListener {
            override fun onItemClick(position: Int, model: DialogListItem) {
                val hintTitle = when (position) {
                    0 -> {
                        "是否放弃开锁并上报故障？"
                    }
                    1 -> "请确认锁已打开？"
                    else -> ""
                }
                val dialog = DialogHelper.showTitledContentDialog(this@NewhubScanActivity, "温馨提示", hintTitle, "<font color=#108EE9 >确认</font>",
                        "取消", DialogInterface.OnClickListener { dialog, _ ->
                    when (position) {
                        0 -> {
                            containerResp?.let {
                                // Reports the failed unlock with the container's openCode. On
                                // success, loadTasksAndCheck(false) makes onLoaded close the
                                // screen instead of showing a finish dialog.
                                RequestManager.getInstance().register(OpenLockFailTask(it.openCode)).request(object : DDSFerryOnSubscriberListener<Boolean>() {
                                    override fun onResultSuccess(data: Boolean?) {
                                        // 返回列表页，请求子任务，以下无子任务则结束，有子任务，还是继续扫描
                                        loadTasksAndCheck(false)
                                    }

                                    override fun onResultFailure(errno: String, errmsg: String) {
                                        AppUtils2.showSuccessToast(errmsg)
                                    }

                                    override fun onExceptionFailure(throwable: Throwable) {
                                        AppUtils2.showSuccessToast(throwable.message
                                                ?: "")
                                    }

                                    override fun onStart() {
                                        showLoadingDialog()
                                    }

                                    // The confirm dialog closes once the report request ends,
                                    // whether or not it succeeded.
                                    override fun onFinish() {
                                        dismissLoadingDialog()
                                        resetDelegateAndDismiss(dialog)
                                    }
                                })
                            }
                        }
                        1 -> {
                            resetDelegateAndDismiss(dialog)
                            // The user confirms the lock is open, so the screen moves on to
                            // scanning bags as if the BLE unlock had succeeded.
                            onUnlockSucceeded()
                        }
                    }
                },
                        DialogInterface.OnClickListener { dialog, _ -> resetDelegateAndDismiss(dialog) })
                showDialogWithoutCancel(dialog)
            }
        })
        unlockExceptionDialog?.show()
    }

    /**
     * 异步交付
     */
    private fun submitCommit(bagInfoResp: ArrayList<CommitBagInfo>) {
        containerResp?.let {
            // The scanned lists are cleared only in showFinishDialog, so after a failure they stay
            // intact and the same commit can be sent again.
            RequestManager.getInstance().register(CommitContainerBagsTask(it.openCode, it.containerType, bagInfoResp, routeId)).request(object : DDSFerryOnSubscriberListener<Boolean>() {
                override fun onResultSuccess(data: Boolean?) {
                    // 返回列表页，请求子任务，以下无子任务则结束，有子任务，还是继续扫描
                    loadTasksAndCheck(true)
                }

                override fun onResultFailure(errno: String, errmsg: String) {
                    AppUtils2.showSuccessToast(errmsg)
                }

                override fun onExceptionFailure(throwable: Throwable) {
                    AppUtils2.showSuccessToast(throwable.message
                            ?: "")
                }

                override fun onStart() {
                    showLoadingDialog()
                }

                override fun onFinish() {
                    dismissLoadingDialog()
                }
            })
        }
    }

    /**
     * 刷新子任务
     *
     * @param checkFinished true - 是否需要提醒"交接完毕"，false - 不需要提醒
     */
    private fun loadTasksAndCheck(checkFinished: Boolean) {
        // The flag must be set before loadTasks, because onLoaded reads it when the reload
        // arrives.
        this.checkAllTasks = checkFinished
        loadTasks()
    }

    /**
     * 通过{@link RouteInfoManager#loadRouteInfo()}刷新子任务
     */
    private fun loadTasks() {
        // tasksRequested is set before the request, so onLoaded accepts this reload. The loading
        // dialog started here is dismissed in onComplete.
        tasksRequested = true
        showLoadingDialog()
        RouteInfoManager.loadRouteInfo()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // The hardware back key is consumed and goes through the same confirmation as the title's
        // back button.
        return if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackRequested()
            true
        } else {
            super.onKeyDown(keyCode, event)
        }
    }

    /**
     * 关闭页面返回
     */
    private fun finishWithResult(commitContainer: Boolean) {
        // Every caller in this screen passes false, so the result always carries
        // is_commit_newhub_task = false with RESULT_OK.
        val intent = Intent()
        intent.putExtra("is_commit_newhub_task", commitContainer)
        setResult(RESULT_OK, intent)
        finish()
    }

    /**
     * 返回按键点击
     */
    private fun onBackRequested() {
        // Once a finish dialog has been shown, back exits without asking, until 继续扫描 starts
        // the next container.
        if (!hasFinishedScan) {
            // Confirming leaves the screen, and the scanned lists held here are discarded with it.
            val dialog = DialogHelper.showTitledContentDialog(this@NewhubScanActivity, "温馨提示",
                    "退出将清空操作数据，确认退出？", "<font color=#108EE9 >确认</font>", "取消",
                    DialogInterface.OnClickListener { dialog, _ ->
                        resetDelegateAndDismiss(dialog)
                        finishWithResult(false)
                    }, DialogInterface.OnClickListener { dialog, _ -> resetDelegateAndDismiss(dialog) })
            showDialogWithoutCancel(dialog)
        } else {
            finishWithResult(false)
        }
    }

    /**
     * 返回重新请求路由
     */
    override fun onLoaded(list: List<DDSTaskClassifiedByRouteResp.RouteInfoResp>) {
        // Route loads that this screen did not start are ignored. Clearing the flag lets each
        // request drive exactly one refresh.
        if (!tasksRequested) return
        tasksRequested = false
        // 根据routeId找到对应route
        val route = list.firstOrNull { routeId == it.routeId }
        // 根据节点id找到对应节点任务
        val node = if (route != null && nodeIndex < route.routeNodeInfoList.size) {
            route.routeNodeInfoList[nodeIndex]
        } else null
        if (node?.uncompDDSTaskRespList != null) {
            // The task list is refilled in place with the stage-0 tasks of the node, so later
            // calls to getScanCueText and isContainerCompleted see the refreshed data.
            tasks?.let {
                it.clear()
                it.addAll(TaskRouteUtils.filterTasksByStage(node, 0))
            }
            // 显示交接完成
            if (checkAllTasks) showFinishDialog(allTasksFinished(tasks)) else finishWithResult(false)
        }
    }

    /**
     * Only a toast is shown; the loading dialog is dismissed separately by onComplete.
     */
    override fun onFailed(errno: String, errmsg: String) {
        AppUtils2.showSuccessToast(errmsg)
    }

    /**
     * Dismisses the loading dialog that loadTasks showed.
     */
    override fun onComplete() {
        dismissLoadingDialog()
    }

    override fun onException(throwable: Throwable) {
        AppUtils2.showSuccessToast(throwable.message ?: "")
    }
}
