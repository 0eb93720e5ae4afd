/*
 * Drives a warehouse handover scan screen: scanned or typed codes are sorted into bags and
 * packages, kept in lists, and sent to the server either as a plain handover or as a handover with
 * storage. `onCreate` reads the JSON params written by `start`, finds the matching route in
 * `AppPrefs`, and seeds the finished and retained lists from it. Hardware scans, camera decodes
 * and the text field all feed `processScanCode`, which updates the shared lists and the counters.
 * The detail screen can return deletions through `onActivityResult`. The submit and storage
 * buttons open confirmation dialogs that end in `commitScannedBags`.
 */
package com.solrodor.ferryman.mission

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.os.Vibrator
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import app.common.ViewIds
import app.common.shared.AppPrefs
import app.common.shared.AppUtils2
import app.common.shared.EventTracker
import app.common.shared.NsCodeHelper
import app.common.shared.DialogHelper as TipDialogHelper
import app.mission.BaseScanActivity
import app.calendar.dialog.DialogHelper
import app.location.LocationHolder
import app.request.RequestManager
import com.google.gson.Gson
import com.google.zxing.Result
import com.google.zxing.client.result.ParsedResult
import com.solrodor.ferryman.R
import com.solrodor.ferryman.model.BagCheckModel
import com.solrodor.ferryman.model.BeaconTimeModel
import com.solrodor.ferryman.model.DDSTaskClassifiedByRouteResp
import com.solrodor.ferryman.model.PoiTimeModel
import com.solrodor.ferryman.model.ScanActivityParams
import com.solrodor.ferryman.network.DDSFerryOnSubscriberListener
import com.solrodor.ferryman.network.task.CheckBagTask
import com.solrodor.ferryman.network.task.CommitScannedBagsTask
import java.util.Locale

class CangkuScanActivity : BaseScanActivity() {

    /**
     * Filled in `initData` from the "params" extra. Being lateinit, any read before `onCreate`
     * runs `initData` throws.
     */
    lateinit var params: ScanActivityParams
    /**
     * Fetched in `onCreate` before `initData`. Used only for the 2000 ms vibration when a retained
     * package is scanned.
     */
    lateinit var vibrator: Vibrator//震动
    /**
     * This default empty instance is replaced in `initData` when a route with the matching
     * `routeId` exists. `processScanCode` asks it whether a package is retained.
     */
    var routeInfo: DDSTaskClassifiedByRouteResp.RouteInfoResp = DDSTaskClassifiedByRouteResp.RouteInfoResp()//当前线路信息
    /**
     * The start location and time are set in `initData` and the end values in `commitScannedBags`.
     * Times are in seconds (millis / 1000).
     */
    val poiTimeModel = PoiTimeModel()
    /**
     * Beacon times come from the params in `initData`, plus the page entry time. `initView` reads
     * them to decide whether storage is offered.
     */
    var beaconTimeModel = BeaconTimeModel()
    //此次扫描到数据源
    val scannedBagNos = ArrayList<String>()
    /**
     * Packages (type 2) scanned in this session. They are committed as the package list and used
     * for duplicate checks.
     */
    val scannedPkgNos = ArrayList<String>()
    //扫描到的袋
    var newBagNos = ArrayList<String>()
    //等待执行提交到袋单号
    var pendingBagNos = ArrayList<String>()
    //已交接包件和袋
    var finishedBagNos = ArrayList<String>()
    //本次线路下滞留件单号数据
    var exceptionPkgNos = ArrayList<String>()

    /**
     * Picks a branch from `classifyBillNo` and duplicate checks, so branch order matters. The
     * first three bag branches all need the bag to be absent from `scannedBagNos` and
     * `finishedBagNos`. They then split on the K5 flag: K5 with the K14 check passing is accepted
     * locally; K5 without it is rejected; no K5 asks the server.
     */
    private fun processScanCode(code: String) {
        if (TextUtils.isEmpty(code)) return

        var billNo = ""
        var isEpc = false
        var isK14CodewithLength32 = false
        //判断是否存在k5或者是RFID信息
        isEpc = NsCodeHelper.hasK5Field(code)
        //解析出运单号等信息
        billNo = NsCodeHelper.extractResultCode(code)

        // Can be true only when `isEpc` is true. So the third bag branch, reached after the second
        // has caught `isEpc && !isK14`, effectively means no K5 field.
        isK14CodewithLength32 = isEpc && NsCodeHelper.isK14Code4(code)

        //单号类型：1为袋，2为包
        //如果是袋单号 并且 不在已经扫描到的中 并且 不在已经完成的袋子中 并且 恢复后的RFID没重复,需要执行调不调接口，本地加入到新扫描中
        if (NsCodeHelper.classifyBillNo(billNo) == 1
                && !scannedBagNos.contains(billNo) && !finishedBagNos.contains(billNo) && isK14CodewithLength32) {

            // Accepted bags call `closeScanTracker`, here and in the networkType "4" callback.
            // Rejections call `flushScanTracker`.
            closeScanTracker()
            //增加记录
            scannedBagNos.add(billNo)
            // A bag goes into three lists. `scannedBagNos` is used for the commit and duplicate
            // checks, `pendingBagNos` for the counts, and `newBagNos` for the detail screen.
            pendingBagNos.add(billNo)
            newBagNos.add(billNo)


        } else if (NsCodeHelper.classifyBillNo(billNo) == 1
                && !scannedBagNos.contains(billNo) && !finishedBagNos.contains(billNo) &&
                isEpc
                && !isK14CodewithLength32) {
            //如果为包，并且包没有重复扫描，并且存在有效的k5字段

            AppUtils2.showToast("不支持当前包类型的扫描")
            flushScanTracker()

        }else if (NsCodeHelper.classifyBillNo(billNo) == 1
                && !scannedBagNos.contains(billNo) && !finishedBagNos.contains(billNo)
                && !isK14CodewithLength32) {
            //如果为包，并且包没有重复扫描，并且不存在k5字段,检查是否存在该包
            showLoadingDialog()
            // The lists change only inside this callback. Until a networkType "4" response
            // arrives, a rescan of the same code passes the duplicate checks again and sends
            // another request.
            RequestManager.getInstance().register(CheckBagTask(billNo))
                    .subscribe(object : DDSFerryOnSubscriberListener<BagCheckModel>() {
                        override fun onResultSuccess(model: BagCheckModel) {
                            dismissLoadingDialog()
                            //npCode	套内类型 4	网点类型为4的套内的运单无需套袋，可直接交接 其他提示不支持的包类型
                            if (model.networkType == "4") {
                                closeScanTracker()
                                //增加记录
                                scannedBagNos.add(billNo)
                                pendingBagNos.add(billNo)
                                newBagNos.add(billNo)
                            } else if (model.networkType != "0" && model.bagNo != null) {
                                AppUtils2.showToast("不支持当前包类型的扫描")
                                flushScanTracker()
                            } else {
                                AppUtils2.showToast("包不存在")
                                flushScanTracker()
                            }
                        }

                        override fun onFinish() {
                            dismissLoadingDialog()
                            // Needed because the `updateCounts` call at the end of
                            // `processScanCode` ran before this asynchronous result arrived.
                            updateCounts()
                        }
                    })
        } else if (NsCodeHelper.classifyBillNo(billNo) == 2
                && !scannedPkgNos.contains(billNo) && !finishedBagNos.contains(billNo)) {

            //如果未重复扫描到 并且本地符合线路和收件网点的收件未扫列表中
            if (routeInfo.isExceptionPkgNums(billNo)) {
                // A retained package is still added to `scannedPkgNos` and `pendingBagNos` below.
                // It therefore counts toward the totals and is committed, while also being listed
                // in `exceptionPkgNos`.
                AppUtils2.showSuccessToast("此为滞留件！")
                //记录滞留件
                exceptionPkgNos.add(billNo)
                flushScanTracker()
                if (vibrator.hasVibrator()) {
                    vibrator.vibrate(2000)
                }
            } else {
                //正常包,闭关
                closeScanTracker()
            }

            //新增记录
            scannedPkgNos.add(billNo)
            // Packages share `pendingBagNos` with bags, so the pending count mixes both kinds.
            pendingBagNos.add(billNo)

        } else if (NsCodeHelper.classifyBillNo(billNo) == 1
                || NsCodeHelper.classifyBillNo(billNo) == 2) {
            // Reached by type 1 or 2 codes that failed the duplicate checks above, meaning they
            // were already scanned in this session or already finished.
            flushScanTracker()
            AppUtils2.showSuccessToast("重复扫描")
        } else {
            // Any other classification lands here, including a code from which no bill number was
            // extracted.
            flushScanTracker()
            AppUtils2.showSuccessToast("非法运单")
        }

        //更新界面数据
        updateCounts()

    }

    //保存已交接列表
    private fun commitScannedBags(isRucang: Boolean) {
        //拿到已完成的进行分类成袋和包
        if (isRucang) {
            // For storage, previously finished numbers are merged into the scanned lists by type,
            // skipping any already there. Anything not classified as 1 goes to packages. Because
            // of the contains checks, a retry after a failed commit adds nothing twice.
            for (finishdNo in finishedBagNos) {
                if (NsCodeHelper.classifyBillNo(finishdNo) == 1) {
                    //加入袋
                    if (!scannedBagNos.contains(finishdNo)) scannedBagNos.add(finishdNo)
                } else {
                    //加入包
                    if (!scannedPkgNos.contains(finishdNo)) scannedPkgNos.add(finishdNo)
                }
            }
        } else {
            //仅交接时无扫描数据则直接结束
            if (!hasScannedBags() && !isRucang) {
                // A plain handover with nothing scanned in this session reports success and closes
                // without any request.
                AppUtils2.showSuccessToast("提交成功")
                finish()
                return
            }
        }

        //填充模型数据
        poiTimeModel.endLocation = LocationHolder.getInstance().location
        // Set on every commit attempt, so a retry sends the time of the latest attempt.
        poiTimeModel.endTime = System.currentTimeMillis() / 1000



        // The second-to-last argument is 1 for storage and 0 for plain handover. `onStart` shows
        // the loader and `onFinish` hides it. Only success closes the screen; failures just toast,
        // so the lists stay and the user can retry.
        RequestManager.getInstance().register(CommitScannedBagsTask(params.routeId, params.nodeCode, params.nodePriority,
                params.nodeType, scannedBagNos, scannedPkgNos, emptyList(), poiTimeModel, beaconTimeModel, if (isRucang) 1 else 0, params.mac))
                .subscribe(object : DDSFerryOnSubscriberListener<Boolean>() {
                    override fun onResultSuccess(b: Boolean?) {
                        AppUtils2.showSuccessToast("提交成功")
                        finish()
                    }

                    override fun onFinish() {
                        dismissLoadingDialog()
                    }

                    override fun onExceptionFailure(e: Throwable) {
                        AppUtils2.showSuccessToast(e.message ?: "")
                    }

                    override fun onResultFailure(errno: String, errmsg: String) {
                        AppUtils2.showSuccessToast(errmsg)
                    }

                    override fun onStart() {
                        showLoadingDialog()
                    }
                })
    }

    private fun hasScannedBags(): Boolean {
        // Only this session's scans count. The preloaded `finishedBagNos` does not make the back
        // key ask for confirmation.
        return !scannedBagNos.isEmpty() || !scannedPkgNos.isEmpty()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        vibrator = getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
        // `initData` must precede `initView`, which reads the beacon times and list sizes. A
        // `finish()` inside `initData` returns only from `initData`, so `initView` and
        // `setListeners` still run.
        initData()
        initView()
        setListeners()
        // Keeps the screen on while scanning.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)//设置常亮
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // The back key is consumed (returns true), so the default back handling never runs and
        // `confirmExit` decides instead.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            confirmExit()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onScanResult(scannerData: String) {
        // Hardware scanner results take the same path as camera decodes and typed input.
        processScanCode(scannerData)
    }

    /**
     * 退出保护
     */
    fun confirmExit() {
        // The dialog appears only when this session has scans; otherwise the screen closes at
        // once.
        if (hasScannedBags()) {
            showDialogWithoutCancel(DialogHelper.showTitledContentDialog(
                    this,
                    "温馨提示",
                    "退出会清空当前已扫描数据，确认退出？",
                    "<font color=#108EE9 >确认</font>",
                    "取消",
                    DialogInterface.OnClickListener { dialog, _ ->
                        resetDelegateAndDismiss(dialog)
                        finish()
                    },
                    DialogInterface.OnClickListener { dialog, _ -> resetDelegateAndDismiss(dialog) }))
        } else {
            finish()
        }
    }

    private fun setListeners() {

        //退出提醒
        titleView.setLeftClickListener { confirmExit() }

        //直接获取,获取到焦点的EditText
        findViewById<EditText>(ViewIds.et_input_code).setOnEditorActionListener { _, actionId, _ ->
            //判断是否是“完成”键
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                //拿到字符串
                val code = findViewById<EditText>(ViewIds.et_input_code).text.toString().trim().toUpperCase(Locale.getDefault())
                // Typed input is trimmed and upper-cased with the default locale before
                // processing. The field is then cleared, and false is returned so the IME still
                // handles the action.
                processScanCode(code)
                findViewById<EditText>(ViewIds.et_input_code).text.clear()
            }
            false
        }

        //点击提交
        findViewById<TextView>(ViewIds.tv_cangku_jiaojie).setOnClickListener {
            EventTracker.trackSplitEvent(this@CangkuScanActivity, "zhupiaoscanpg.submitbto click")
            showSubmitDialog()
        }

        //点击入仓
        findViewById<TextView>(ViewIds.tv_cangku_rucang).setOnClickListener {
            // Storage is refused only when both the finished and pending lists are empty.
            if(finishedBagNos.size==0&&pendingBagNos.size==0){
                TipDialogHelper.showSingleButtonTip(this@CangkuScanActivity, "","无收件入仓，请使用仓管扫描的方式交接") {
                    it.dismiss()
                }

                return@setOnClickListener
            }
            showStorageDialog()
        }

        //点击展示详情
        findViewById<LinearLayout>(ViewIds.ll_cangku_scan_count).setOnClickListener {
            val exceptionNos = ArrayList<String>()
                exceptionNos.addAll(exceptionPkgNos)
            // Passes the live lists. Deletions made on that screen come back through
            // `onActivityResult`.
            CangkuScanListActivity.Companion.start(this@CangkuScanActivity, pendingBagNos, finishedBagNos, exceptionPkgNos, newBagNos)
        }
    }

    //刷新单量数据
    private fun updateCounts() {
        //待交接+已交接数
        findViewById<TextView>(ViewIds.tv_cangku_scan_count_total).setText((finishedBagNos.size + pendingBagNos.size).toString())
        //已交接
        findViewById<TextView>(ViewIds.tv_cangku_scan_count_finished).setText((finishedBagNos.size.toString()))
        //待交接
        findViewById<TextView>(ViewIds.tv_cangku_scan_count_scan).setText((pendingBagNos.size.toString()))
    }

    //弹出交接提示框
    private fun showSubmitDialog() {
        // The total is finished + pending, and retained packages are shown separately without
        // being subtracted. Example: 3 finished, 2 pending and 1 retained gives "共扫5件,有1个滞留件".
        var msg="共扫<font color=#108EE9 >${finishedBagNos.size + pendingBagNos.size}</font>件";
        //支持滞留件且存在
        if (exceptionPkgNos.size > 0) {
            msg+=",有<font color=#E7091d >${exceptionPkgNos.size}个滞留件</font>"
        }
        msg+="<br>点击提交请联系仓管员扫描首页交接码"
        // Confirming runs a plain handover, `commitScannedBags(false)`.
        showDialogWithoutCancel(DialogHelper.showContentDialog(
                this,
               msg,
                "<font color=#108EE9 >提交</font>",
                "取消",
                DialogInterface.OnClickListener { dialog: DialogInterface, _: Int ->
                    resetDelegateAndDismiss(dialog)
                    //直接同步交接，不入仓
                    commitScannedBags(false)
                },
                DialogInterface.OnClickListener { dialog: DialogInterface, which: Int -> resetDelegateAndDismiss(dialog) }))
    }

    //弹出入仓提示框
    private fun showStorageDialog() {
        // Same message as the submit dialog, but confirming runs `commitScannedBags(true)`, which
        // also merges the finished items.
        var msg="共扫<font color=#108EE9 >${finishedBagNos.size + pendingBagNos.size}</font>件";
        //支持滞留件且存在
        if (exceptionPkgNos.size > 0) {
            msg+=",有<font color=#E7091d >${exceptionPkgNos.size}个滞留件</font>"
        }
        msg+="<br>确认入仓吗？"
        showDialogWithoutCancel(DialogHelper.showContentDialog(
                this,
                msg,
                "<font color=#108EE9 >提交</font>",
                "取消",
                DialogInterface.OnClickListener { dialog: DialogInterface, _: Int ->
                    resetDelegateAndDismiss(dialog)
                    //交接并入仓
                    commitScannedBags(true)
                },
                DialogInterface.OnClickListener { dialog: DialogInterface, which: Int -> resetDelegateAndDismiss(dialog) }))
    }

    private fun initData() {
        //初始化当前界面数据 初始化已交接线路数据
        val extra = intent.getStringExtra("params")
        // Parses the JSON that `start` put under "params".
        params = Gson().fromJson(extra, ScanActivityParams::class.java)
        beaconTimeModel.startGetBeaconTime = params.startGetBeaconTime
        beaconTimeModel.matchedGetBeaconTime = params.matchedBeaconTime
        beaconTimeModel.intoPageTime = System.currentTimeMillis() / 1000
        poiTimeModel.startLocation = LocationHolder.getInstance().location
        poiTimeModel.startTime = System.currentTimeMillis() / 1000

        // Takes the first stored route whose `routeId` equals the param.
        val route: DDSTaskClassifiedByRouteResp.RouteInfoResp? = AppPrefs.getRouteInfoList()
                .firstOrNull { it.routeId == params.routeId }
        if (route != null) {
            // These assignments share the route object's own list instances. Later removals from
            // `exceptionPkgNos` therefore change that route object too.
            routeInfo = route
            //已交接列表
            finishedBagNos = route.routeAllNeedSendBagNums
            //滞留件
            exceptionPkgNos = routeInfo.exceptionPackageNos as ArrayList<String>
        } else {
            // Without a matching route the screen closes, since finished and retained data cannot
            // be loaded.
            AppUtils2.showToast("获取已扫描包件信息失败，请稍后重试")
            finish()
            return
        }
    }

    private fun initView() {
        replaceInfoView(R.layout.layout_last_cangku_scan_info)
        titleView.setMidTitle("入仓确认")
        //判断信标是否存在，没有的话不展示扔那个仓库
        if (beaconTimeModel.startGetBeaconTime != 0L && beaconTimeModel.matchedGetBeaconTime != 0L) {
            findViewById<TextView>(ViewIds.tv_cangku_rucang).setVisibility(View.VISIBLE)
        } else {
            findViewById<TextView>(ViewIds.tv_cangku_rucang).setVisibility(View.GONE)
        }
        updateCounts()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Handles only request code 291 with `RESULT_OK`; everything else goes to the superclass.
        if (requestCode == 291 && resultCode == Activity.RESULT_OK) {
            val toDelete = data?.getSerializableExtra("deleteList") as ArrayList<*>
            if (!toDelete.isEmpty()) {
                for (code in toDelete) {
                    // Removes the code from the scanned, pending and retained lists.
                    // `finishedBagNos` and `newBagNos` are left unchanged.
                    scannedBagNos.remove(code)
                    scannedPkgNos.remove(code)
                    pendingBagNos.remove(code)
                    //滞留件
                    exceptionPkgNos.remove(code)

                }
                updateCounts()
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun handleDecodeResult(result: Result?, parsedResult: ParsedResult?, bitmap: Bitmap?) {
        // Ignores empty camera decodes before routing the text to `processScanCode`.
        if (result == null || result.text == null) return
        val code = result.text
        processScanCode(code)
    }

    companion object {

        /**
         * Logs the entry event and passes the params as JSON under "params", which `initData`
         * reads back.
         */
        fun start(activity: Activity, params: ScanActivityParams) {
            EventTracker.trackSplitEvent(activity, "zhupiaoscanpg.enterscanpg show")
            val starter = Intent(activity, CangkuScanActivity::class.java)
            starter.putExtra("params", Gson().toJson(params))
            activity.startActivity(starter)
        }
    }


}
