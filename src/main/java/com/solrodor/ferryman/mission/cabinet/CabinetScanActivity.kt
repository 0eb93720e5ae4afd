/*
 * Drives one cage-storage session: a scanned or typed cage code is looked up on the server, the
 * cage lock is opened over Bluetooth, bags are scanned into the cage, and the stored bags are
 * reported back. Until an unlock succeeds, every scan goes to queryContainer. After an unlock,
 * scans are matched against the loaded OpenCageResp bag lists. The commit button groups the
 * scanned bags by task and sends them with DeliverBagsTask. The result dialog then either finishes
 * the activity with RESULT_OK or resets the screen so the next cage can be scanned.
 */
package com.solrodor.ferryman.mission.cabinet

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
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
import com.solrodor.ferryman.model.DDSTaskResp
import com.solrodor.ferryman.model.DeliverBagInfo
import com.solrodor.ferryman.model.OpenCageResp
import com.solrodor.ferryman.network.DDSFerryOnSubscriberListener
import com.solrodor.ferryman.network.task.DeliverBagsTask
import com.solrodor.ferryman.network.task.OpenCageTask
import app.calendar.dialog.DialogHelper
import app.common.shared.AppUtils2
import app.common.shared.NsCodeHelper
import app.courier.support.BleUnlockManager
import app.mission.BaseScanActivity
import app.request.RequestManager

/**
 * Implements the unlock callback, so onUnlockSucceeded and onUnlockFailed are the points where the
 * scan mode switches after a cage lookup.
 */
class CabinetScanActivity : BaseScanActivity(), BleUnlockManager.UnlockCallback {

    /**
     * The view fields are lateinit and are bound only in initView, so no listener or callback may
     * touch them before onCreate has run initView.
     */
    lateinit var etInputCode: EditText

    lateinit var llScanCue: LinearLayout
    lateinit var rlContainerContent: RelativeLayout
    lateinit var tvDest: TextView
    lateinit var tvBagListNum: TextView

    lateinit var llBagInfo: LinearLayout
    lateinit var flOption: FrameLayout
    lateinit var tvCommit: TextView

    /**
     * Holds the last successful cage lookup, with its lock id, MAC, container number and the
     * scanned and unscanned bag lists; it is replaced only by the next successful query.
     */
    private var openCageResp: OpenCageResp? = null

    /**
     * 是否存完包裹
     */
    private var bagsStored: Boolean = false
    /**
     * Picks the meaning of a scan in handleScanCode: false treats it as a cage code, true treats
     * it as a bag number. It is set on every successful unlock, including the manual path from the
     * failure dialog.
     */
    private var offlineUnlocked: Boolean = false

    private lateinit var routeId: String
    private var nodeIdx: Int = 0
    override fun getDefaultTitle(): String {
        return ""
    }

    /**
     * initView has to run before bindListeners, because the listeners are attached to the views
     * that initView looks up.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Passes this activity, which is also the unlock callback, to the scan helper that
        // getScanHelper later returns.
        initScanHelper(this)
        initData()
        initView()
        bindListeners()
    }

    private fun bindListeners() {
        tvCommit.setOnClickListener {
            var message = ""
            // Both commit labels lead to the same confirmation text; the label also records
            // whether any bag was scanned one by one.
            if ("提交" == tvCommit.text || "一键存包" == tvCommit.text) {
                message = "是否确认存包入笼"
            }
            val dialog1 = DialogHelper.showTitledContentDialog(this@CabinetScanActivity, "温馨提示", message, "<font color=#108EE9 >确认</font>", "取消", DialogInterface.OnClickListener { dialog, which ->
                if ("一键存包" == tvCommit.text) {
                    openCageResp?.updateListByAllScanned()
                }
                collectDeliverBags()
                resetDelegateAndDismiss(dialog)

            }, DialogInterface.OnClickListener { dialog, which ->

                resetDelegateAndDismiss(dialog)
            })
            showDialogWithoutCancel(dialog1)
        }
        titleView.setLeftClickListener {
            confirmExit()
        }
        etInputCode.setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                // Only the Done action submits the typed code, with scanType 1 for manual entry.
                // Returning false lets the editor still run its default Done handling.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    handleScanCode(etInputCode.text.toString().trim(), 1);
                    etInputCode.text.clear()
                }
                return false
            }
        })
    }

    override fun handleDecodeResult(result: Result?, parsedResult: ParsedResult?, barcode: Bitmap?) {
        result?.text?.let {
            handleScanCode(it, 0)
        }
    }

    override fun onScanResult(scannerData: String) {
        handleScanCode(scannerData, 0)
    }


    /**
     * Empty input is ignored. Before unlock, the raw data is sent as a cage query. After unlock,
     * the bag code extracted from the data is checked first against the unscanned bags, then
     * against the already scanned bags, and any other code opens an error dialog.
     */
    private fun handleScanCode(scanData: String, scanType: Int) {
        if (TextUtils.isEmpty(scanData)) {
            return
        }
        if (offlineUnlocked) {
            val code: String = NsCodeHelper.extractResultCode(scanData)
            for (bagInfo in openCageResp?.normalBagList ?: ArrayList()) {
                if (bagInfo.bagNo == code) {
                    // On a match the tracker is closed and the method returns before the
                    // flushScanTracker call below, which runs only when no unscanned bag matched.
                    closeScanTracker()
                    // After a single scan the button reads the submit label, so a later commit
                    // submits only the bags scanned so far instead of all bags.
                    tvCommit.text = "提交"
                    flOption.visibility = View.VISIBLE
                    openCageResp?.updateBagListBySingleScanned(bagInfo)
                    // Depends on openCageResp having been loaded by queryContainer before the
                    // unlock that set offlineUnlocked.
                    showBagLists(openCageResp?.operateBagList!!, openCageResp?.normalBagList!!)
                    return
                }
            }
            flushScanTracker()

            for (bagInfo in openCageResp?.operateBagList ?: ArrayList()) {
                if (bagInfo.bagNo == code) {
                    AppUtils2.showSuccessToast("该包已被扫描")
                    return
                }
            }
            showErrorDialog("该包不在任务中")
        }else{
            queryContainer(scanData, scanType)
        }
    }

    private fun showErrorDialog(s: String?) {
        val dialog1 = DialogHelper.showBottomDialog(this, s, "<font color=#108EE9 >确定</font>", DialogInterface.OnClickListener { dialog, which ->
            resetDelegateAndDismiss(dialog)
        })
        showDialogWithoutCancel(dialog1)
    }

    private fun initData() {
        val intent = intent
        // Both extras come from Launcher.start; nodeIdx falls back to 0 when it is absent.
        nodeIdx = intent.getIntExtra("nodeIdx", 0)
        routeId = intent.getStringExtra("routeId")
    }

    private fun initView() {
        inflateInfoView(R.layout.layout_cage_frame_info)
        etInputCode = findViewById(R.id.et_input_code)

        llScanCue = findViewById(R.id.ll_scan_cue)
        rlContainerContent = findViewById(R.id.rl_detail_container)
        tvDest = findViewById(R.id.tv_dest)
        tvBagListNum = findViewById(R.id.tv_bag_list_num)
        llBagInfo = findViewById(R.id.ll_bag_info)
        flOption = findViewById(R.id.fl_option)
        tvCommit = findViewById(R.id.tv_commit)
        // The screen starts with the scan hint showing and the cage details hidden; queryContainer
        // swaps them on success, and resetScanState swaps them back.
        llScanCue.visibility = View.VISIBLE
        rlContainerContent.visibility = View.GONE
    }

    private fun confirmExit() {
        // The exit prompt appears only while stored bags have not been confirmed; once
        // showStoreConfirmDialog has set bagsStored, exit goes straight to finishWithResult.
        if (!bagsStored) {
            val dialog = DialogHelper.showTitledContentDialog(this@CabinetScanActivity,
                    "温馨提示", "退出将清空操作数据，确认退出？",
                    "<font color=#108EE9 >确认</font>", "取消", DialogInterface.OnClickListener { dialog, which ->
                resetDelegateAndDismiss(dialog)
                finishWithResult()
            }, DialogInterface.OnClickListener { dialog, which ->
                resetDelegateAndDismiss(dialog)
            })

            showDialogWithoutCancel(dialog)
        } else {
            finishWithResult()
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            confirmExit();
            // Returning true consumes the back key, so the activity only closes through
            // confirmExit.
            return true;
        } else {
            return super.onKeyDown(keyCode, event)
        }
    }

    override fun onResume() {
        super.onResume()
    }

    /**
     * Groups the scanned bags into one DeliverBagInfo per taskId. For example, bags A (task 1), B
     * (task 2) and C (task 1) give task 1 with [A, C] and task 2 with [B]. A missing bag number is
     * added as an empty string.
     */
    private fun collectDeliverBags() {
        val bagsList = ArrayList<DeliverBagInfo>()

        for (bagInfo in openCageResp?.operateBagList ?: ArrayList()) {
            var existed = false
            for (deliverBag in bagsList) {
                if (deliverBag.taskId == bagInfo.taskId) {
                    deliverBag.bagNos?.add(bagInfo.bagNo ?: "")
                    existed = true
                }
            }
            if (!existed) {
                val bagNos = ArrayList<String>()
                bagNos.add(bagInfo.bagNo ?: "")
                bagsList.add(DeliverBagInfo(bagInfo.taskId, bagNos))
            }
        }

        deliverBags(bagsList)
    }

    /**
     * 存包
     */
    private fun deliverBags(bags: ArrayList<DeliverBagInfo>) {
        // With no cage loaded there is no lock to report against, so no request is sent.
        if (openCageResp == null) {
            return
        }
        val lockId = openCageResp?.lockId ?: ""
        val mac = openCageResp?.mac ?: ""
        val containerNum = openCageResp?.containerNum ?: ""
        RequestManager.getInstance().register(DeliverBagsTask(bags, lockId, mac, containerNum, routeId))
                .subscribe(object : DDSFerryOnSubscriberListener<Boolean>() {
                    override fun onStart() {
                        showLoadingDialog()
                    }

                    override fun onResultSuccess(info: Boolean) {
                        // Only a successful store leads to the summary dialog, which marks the
                        // bags as stored.
                        showStoreConfirmDialog()
                    }

                    override fun onResultFailure(errno: String, errmsg: String) {
                        AppUtils2.showSuccessToast(errmsg)
                    }

                    override fun onExceptionFailure(t: Throwable) {
                        AppUtils2.showSuccessToast(t.message ?: "")
                    }

                    override fun onFinish() {
                        dismissLoadingDialog()
                    }
                })

    }

    /**
     * 查询笼车
     *
     * @param scanData  扫码数据
     * @param scanType 扫码方式：0 扫码，1 手工输入
     */
    private fun queryContainer(scanData: String, scanType: Int) {

        RequestManager.getInstance().register(OpenCageTask(scanData, scanType, routeId))
                .subscribe(object : DDSFerryOnSubscriberListener<OpenCageResp>() {
                    override fun onStart() {
                        showLoadingDialog()
                    }

                    override fun onResultSuccess(model: OpenCageResp) {
                        llScanCue.visibility = View.GONE
                        rlContainerContent.visibility = View.VISIBLE
                        openCageResp = model
                        // preprocess runs before any field is read, and before the bag lists are
                        // shown after unlock.
                        openCageResp?.preprocess()

                        tvDest.text = openCageResp?.destDeptCode
                        titleView.setMidTitle("${openCageResp?.containerNum}号笼")

                        val bleManager = getScanHelper()
                        bleManager?.let {
                            // Connecting uses the MAC from the response. The second loading dialog
                            // is shown only when connect returns true, and one of the two unlock
                            // callbacks dismisses it.
                            val connected: Boolean = it.connect(openCageResp?.mac)
                            if (connected) {
                                showLoadingDialog2()
                            }
                        }
                    }

                    override fun onResultFailure(errno: String, errmsg: String) {
                        // An empty server message is replaced with a default text for the case
                        // where no storage task exists.
                        showErrorDialog(if (errmsg.isEmpty()) "该接驳点暂无存包任务" else errmsg)
                    }

                    override fun onExceptionFailure(t: Throwable) {
                        AppUtils2.showSuccessToast(t.message ?: "")
                    }

                    override fun onFinish() {
                        dismissLoadingDialog()
                    }
                })
    }

    /**
     * Returns the screen to cage-scanning mode and calls requestLock on the helper. Clearing
     * offlineUnlocked makes the next scan a cage query again; openCageResp stays in place until
     * that query replaces it.
     */
    fun resetScanState() {
        llScanCue.visibility = View.VISIBLE
        flOption.visibility = View.GONE
        tvBagListNum.visibility = View.GONE
        llBagInfo.removeAllViews()
        rlContainerContent.visibility = View.GONE

        val helper = getScanHelper()
        helper?.requestLock()

        offlineUnlocked = false
        etInputCode.hint = "输入笼或架编码"
        titleView.setMidTitle("")
    }

    override fun onUnlockSucceeded() {
        dismissLoadingDialog2()
        AppUtils2.showBottomToast("开锁成功")
        offlineUnlocked = true
        etInputCode.hint = "请输入包或件编号"
        tvCommit.text = "一键存包"
        flOption.visibility = View.VISIBLE

        // Shows every bag of the cage, with scanned bags first, as soon as the lock is open.
        showBagLists(openCageResp?.operateBagList!!, openCageResp?.normalBagList!!)
    }

    override fun onUnlockFailed(errorMessage: String) {
        dismissLoadingDialog2()
        AppUtils2.showCenterToast(errorMessage)
        offlineUnlocked = false
        showUnlockFailedDialog()
    }

    private fun showBagLists(operateBagList: List<BagExtraInfo>, normalBagList: List<BagExtraInfo>) {
        // The counter reads scanned over total. For example, 3 scanned and 5 unscanned bags
        // display "3/8".
        tvBagListNum.text = operateBagList.size.toString() + "/" + (operateBagList.size + normalBagList.size)
        tvBagListNum.visibility = View.VISIBLE
        // The list is rebuilt from scratch on every call, so calling it again after each scan does
        // not duplicate rows.
        llBagInfo.removeAllViews();
        for (bagNo in operateBagList) {
            val bagView = createBagItemView(bagNo, true);
            llBagInfo.addView(bagView)
        }
        for (bagNo in normalBagList) {
            val bagView = createBagItemView(bagNo, false);
            llBagInfo.addView(bagView)
        }
    }

    private fun createBagItemView(bagExtraInfo: BagExtraInfo, scanned: Boolean): View {
        val inflater: LayoutInflater = LayoutInflater.from(this);
        val scannedView: View = inflater.inflate(R.layout.item_container_bag_info, null);
        val tvFileNum = scannedView.findViewById<TextView>(R.id.tv_file_num);
        val tvFileScanned = scannedView.findViewById<TextView>(R.id.tv_file_scanned);
        tvFileNum.text = bagExtraInfo.bagNo;
        // A scanned bag gets a selected number and a visible scanned marker, which tells the two
        // groups apart in the list.
        if (scanned) {
            tvFileNum.isSelected = true;
            tvFileScanned.visibility = View.VISIBLE;
        } else {
            tvFileNum.isSelected = false;
            tvFileScanned.visibility = View.GONE;
        }
        return scannedView;
    }

    private fun showUnlockFailedDialog() {
        val dialog = DialogHelper.showTitledContentDialog(this@CabinetScanActivity,
                "温馨提示", "开锁失败，请重试或进行线下开锁。线下开锁操作后将进入正常交接流程。",
                "<font color=#108EE9 >重新扫描</font>", "线下开锁", DialogInterface.OnClickListener { dialog, which ->
            resetDelegateAndDismiss(dialog)
            resetScanState()
        }, DialogInterface.OnClickListener { dialog, which ->
            resetDelegateAndDismiss(dialog)
            // The offline-unlock choice calls onUnlockSucceeded directly, so after a manual unlock
            // the bags are scanned the same way as after a Bluetooth unlock.
            onUnlockSucceeded()
        })

        showDialogWithoutCancel(dialog)
    }

    private fun showStoreConfirmDialog() {
        bagsStored = true
        // This is true only when the unscanned list exists and is empty. In that case the only
        // choice is to finish; otherwise the dialog offers another cage or a return. For example,
        // 4 stored and 2 pending bags give the two-button dialog.
        val isAllItem = openCageResp?.normalBagList?.size == 0
        val itemHint = "已存" + openCageResp?.operateBagList?.size + "包，待存" + openCageResp?.normalBagList?.size + "包"
        if (isAllItem) {
            val dialog = DialogHelper.showBottomDialogWithOkText(this@CabinetScanActivity, "温馨提示", itemHint, "<font color=#108EE9 >确定</font>", DialogInterface.OnClickListener { dialog, which ->
                resetDelegateAndDismiss(dialog)
                finishWithResult()
            })
            showDialogWithoutCancel(dialog)
        } else {
            val dialog = DialogHelper.showTitledContentDialog(this@CabinetScanActivity, "温馨提示", itemHint, "<font color=#108EE9 >继续存笼</font>", "返回列表", DialogInterface.OnClickListener { dialog, which ->
                resetDelegateAndDismiss(dialog);
                // bagsStored is cleared before the next cage, so leaving that cage without storing
                // asks for confirmation again.
                bagsStored = false
                resetScanState();
            }, DialogInterface.OnClickListener { dialog, which ->
                resetDelegateAndDismiss(dialog)
                finishWithResult()
            })
            showDialogWithoutCancel(dialog)
        }
    }

    /**
     * Every exit path sets RESULT_OK with an empty intent, so the caller started with
     * startActivityForResult gets no data beyond the result code.
     */
    private fun finishWithResult() {
        val result = Intent()
        setResult(Activity.RESULT_OK, result)
        finish()
    }

    companion object Launcher {
        /**
         * Starts the screen for a result and passes the nodeIdx and routeId extras that initData
         * reads.
         */
        fun start(activity: Activity, taskList: List<DDSTaskResp>, nodeIdx: Int, routeId: String, requestCode: Int) {
            val intent = Intent(activity, CabinetScanActivity::class.java)
            intent.putExtra("nodeIdx", nodeIdx)
            intent.putExtra("routeId", routeId)
            activity.startActivityForResult(intent, requestCode)
        }
    }
}
