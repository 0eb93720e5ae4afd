/*
 * Runs a scan screen where bags and waybills are scanned at one route node, each resolved to a
 * destination record and then committed as one batch. start() passes the scan parameters as JSON,
 * and onCreate rebuilds them before it builds the views. Every onResume reloads the node's
 * uncompleted bag info and the route info in parallel. Codes from the hardware scanner, camera
 * decoding or manual entry all go through handleScannedCode. It classifies each code and resolves
 * its dispatch record from the route cache or the server, sometimes after a warning or route
 * dialog, then appends it to parallel lists that refreshUi turns into per-node rows and counts.
 * commitScannedBags sends those lists with the start and end time models.
 */
package com.solrodor.ferryman.mission

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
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
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import app.mission.BaseScanActivity
import app.mission.EachBagScanAdapter
import app.common.shared.AppPrefs
import app.common.shared.BarcodeHelper
import app.common.shared.DialogHelper
import app.common.shared.EventTracker
import app.common.shared.NsCodeHelper
import app.common.shared.AppUtils2
import app.common.shared.AppUtils2.showSuccessToast
import app.common.shared.AppUtils2.showToast
import app.courier.support.DynamicCodeManager
import app.courier.support.RiderManager
import app.courier.support.RouteInfoManager
import app.calendar.dialog.DialogHelper as CommonDialogUtil
import app.util2.ViewUtils
import app.upload.dpToPx as toPx
import app.location.LocationHolder as SFLocationManager
import app.request.RequestManager
import app.toast2.ToastUtil2
import com.google.gson.Gson
import com.google.zxing.BarcodeFormat
import com.google.zxing.Result
import com.google.zxing.client.result.ParsedResult
import com.solrodor.ferryman.R
import com.solrodor.ferryman.model.BagCheckModel
import com.solrodor.ferryman.model.BeaconTimeModel
import com.solrodor.ferryman.model.DDSTaskClassifiedByRouteResp
import com.solrodor.ferryman.model.DDSTaskResp
import com.solrodor.ferryman.model.DeptUncmopBagInfoListModel
import com.solrodor.ferryman.model.EachBagScanRespModel
import com.solrodor.ferryman.model.EachBagScanViewRecordModel
import com.solrodor.ferryman.model.PoiTimeModel
import com.solrodor.ferryman.model.ScanActivityParams
import com.solrodor.ferryman.network.DDSFerryOnSubscriberListener
import com.solrodor.ferryman.network.task.CheckBagTask
import com.solrodor.ferryman.network.task.CheckEmpReceiveCodeTask
import com.solrodor.ferryman.network.task.CommitScannedBagsTask
import com.solrodor.ferryman.network.task.EachBagScanTask
import com.solrodor.ferryman.network.task.GetDeptUncmopBagInfoTask
import kotlinx.android.synthetic.main.layout_each_bag_scan_info.*
import java.util.Locale

class EachBagScanActivity : BaseScanActivity() {

    companion object {
        /**
         * Serializes params to JSON under the "params" extra; initData reads the same key back
         * with Gson, so both sides must change together.
         */
        fun start(activity: Activity, params: ScanActivityParams) {
            EventTracker.trackSplitEvent(activity, "zhupiaoscanpg.enterscanpg show")
            val intent = Intent(activity, EachBagScanActivity::class.java)
            intent.putExtra("params", Gson().toJson(params))
            activity.startActivity(intent)
        }
    }

    /**
     * Set to true once the user ticks the not-alert option in either the warning or the route
     * dialog. After that, showWarningDialog calls its block directly for every later code. Only
     * initData resets it.
     */
    private var dialogConfirmed = false
    /**
     * The two load flags pair up: loadBagInfo clears both, and each finished request sets its own.
     * Whichever request finishes second dismisses the loading dialog.
     */
    private var bagInfoLoaded = false
    private var dispatchInfoLoaded = false
    /**
     * The expected count from the server's bag info: child bags plus the package numbers of the
     * other bags. It is shown as "/ N" only for nodeType "12", and 0 shows nothing.
     */
    private var totalBagCount = 0
    /**
     * Counts exceptions from EachBagScanTask. Once it exceeds 3 (that is, from the fourth
     * exception on), resolveBagDispatch stops asking the server and builds a local record.
     */
    private var failureCount = 0
    private lateinit var params: ScanActivityParams
    /**
     * The route entry whose routeId matches params.routeId. It is refreshed when route info loads.
     * While it is null, node priorities fall back to 0 and the handover code to empty.
     */
    private var routeInfo: DDSTaskClassifiedByRouteResp.RouteInfoResp? = null
    private lateinit var eachBagScanAdapter: EachBagScanAdapter
    private var qrBitmap: Bitmap? = null
    /**
     * While either dialog is showing, handleScannedCode drops incoming scans.
     */
    private var warningDialog: Dialog? = null
    private var routeDialog: Dialog? = null
    /**
     * Start location and time are filled in initData and end values in commitScannedBags; both
     * time models are sent with the commit.
     */
    private val poiTimeModel = PoiTimeModel()
    private var beaconTimeModel = BeaconTimeModel()

    //已扫描包件
    private val scannedBags = arrayListOf<String>()
    //已扫描运单
    private val scannedPackages = arrayListOf<String>()
    //已扫描的单号
    private var scannedCodes = arrayListOf<String>()
    //滞留单号
    private var stagnantCodes = arrayListOf<String>()
    /**
     * Only bag codes are added here, from both bag paths. Waybills never are, unlike scannedCodes,
     * which holds bags and waybills in scan order.
     */
    private var scannedNos = arrayListOf<String>()
    //已扫描的包件和运单详情列表
    private val scannedRecords = mutableListOf<EachBagScanRespModel>()
    /**
     * Rebuilt from scannedRecords by buildViewRecords on every refreshUi, with one row per node
     * priority. It is never edited directly.
     */
    private val viewRecords = mutableListOf<EachBagScanViewRecordModel>()

    //路由监听器
    private val routeListener = object : RouteInfoManager.RouteInfoListener {
        // Ignores the list passed in and searches RouteInfoManager.routeInfoList again for the
        // current routeId.
        override fun onLoaded(routeInfoRespList: List<DDSTaskClassifiedByRouteResp.RouteInfoResp>) {
            routeInfo =
                RouteInfoManager.routeInfoList.find { it.routeId == params.routeId }
        }

        // Failures leave routeInfo as it was; the loading dialog depends only on onComplete
        // setting the flag.
        override fun onException(t: Throwable) {}

        override fun onFailed(errno: String, errmsg: String) {}

        // Marks the route side done. The dialog closes here only if the bag info request has
        // already finished; otherwise that request closes it.
        override fun onComplete() {
            dispatchInfoLoaded = true
            if (bagInfoLoaded && dispatchInfoLoaded) {
                dismissLoadingDialog2()
            }
        }
    }

    /**
     * The vibrator is fetched first because vibrate() uses a lateinit field. initData must run
     * before initView, which reads params and routeInfo, and bindListeners must run after
     * initView, which finds the views it uses.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        vibrator = getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
        initData()
        initView()
        bindListeners()
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    /**
     * Reloads on every return to the foreground, including coming back from the scanned-list
     * screen, so totals stay current.
     */
    override fun onResume() {
        super.onResume()
        loadBagInfo()
    }

    /**
     * Removes the listener that loadBagInfo registers, so the route manager no longer calls back
     * into a destroyed activity.
     */
    override fun onDestroy() {
        super.onDestroy()

        RouteInfoManager.removeListener(routeListener)
    }

    private fun initData() {
        dialogConfirmed = false
        val paramsString = intent.getStringExtra("params")
        val gson = Gson()
        // Throws or yields nothing usable if the extra is missing, so the screen should be opened
        // only through start().
        params = gson.fromJson(paramsString, ScanActivityParams::class.java)
        routeInfo = RouteInfoManager.routeInfoList.find { it.routeId == params.routeId }

        beaconTimeModel.startGetBeaconTime = params.startGetBeaconTime
        beaconTimeModel.matchedGetBeaconTime = params.matchedBeaconTime
        // Timestamps are stored in whole seconds: for example, 12_345 ms divided by 1000 gives 12.
        beaconTimeModel.intoPageTime = System.currentTimeMillis() / 1000

        poiTimeModel.startLocation = SFLocationManager.getInstance().location
        poiTimeModel.startTime = System.currentTimeMillis() / 1000

        failureCount = 0
    }

    private fun initView() {
        // A sortingType of 2 selects the unit-area subtitle; every other value shows the AOI
        // subtitle.
        val sortingType = RiderManager.getInstance().riderInfo.sortingType
        val tips = if (sortingType == 2) "单元区域分拣" else "AOI分拣"

        titleView.setMidSubTitle(tips)
        inflateInfoView(R.layout.layout_each_bag_scan_info)

        // These lateinit views must be bound here before refreshUi, the listeners or scans touch
        // them.
        etInputCode = findViewById(R.id.et_input_code)
        tvScannedDesc1 = findViewById(R.id.tv_scanned_desc1)
        tvScannedDesc2 = findViewById(R.id.tv_scanned_desc2)
        tvScannedNum = findViewById(R.id.tv_scanned_num)
        tvScannedUnit = findViewById(R.id.tvScannedUnit)
        tvCommit = findViewById(R.id.tv_commit)

        titleView.setMidTitle("扫码收件")

        // With config 5 enabled, the handover code is fetched dynamically, and the title click
        // below shows that code instead of the route's own.
        if (RiderManager.getInstance().isConfigEnabled5) {
            DynamicCodeManager.fetchHandoverCode(params.handoverCode, false) {}
        }

        //显示交接码条码
        if (params.nodeType != "12") {
            // For nodeType other than "12", a right-hand icon opens the handover code rendered as
            // a CODE_128 barcode of 275 by 43 dp. For "12", any dynamic fetch is cancelled and no
            // icon is set.
            titleView.getmRightView().setDrawables(
                null,
                null,
                resources.getDrawable(R.drawable.ic_scan_handover_code),
                null
            )
            titleView.setRightClickListener {
                val displayCode: String = if (RiderManager.getInstance().isConfigEnabled5) {
                    DynamicCodeManager.handoverCode
                } else {
                    // With no matching route the code is empty, and the encoder result then
                    // decides between the dialog and the error toast.
                    routeInfo?.handoverCode ?: ""
                }
                qrBitmap = BarcodeHelper.encodeBitmap(
                    displayCode,
                    BarcodeFormat.CODE_128,
                    AppUtils2.dpToPx(this, 275f),
                    AppUtils2.dpToPx(this, 43f)
                )
                // A null bitmap from the encoder shows the handover-code error toast instead of a
                // dialog.
                qrBitmap?.let {
                    showQrCodeDialog(it)
                } ?: ToastUtil2.showError("交接码异常")
            }
        } else {
            DynamicCodeManager.cancelHandoverFetch()
        }

        // The adapter must be attached before refreshUi, which pushes viewRecords into it.
        eachBagScanAdapter = EachBagScanAdapter(this)
        eachBagScanRv.layoutManager = LinearLayoutManager(this)
        eachBagScanRv.adapter = eachBagScanAdapter

        refreshUi()
    }

    private fun bindListeners() {
        titleView.setLeftClickListener { confirmExit() }

        // On the IME done action, the typed code is trimmed and uppercased with the default
        // locale, then handled as scanType 1, and the field is cleared. Returning false lets the
        // editor run its default handling too.
        etInputCode.setOnEditorActionListener { _, actionID, _ ->
            if (actionID == EditorInfo.IME_ACTION_DONE) {
                val code = etInputCode.text.toString().trim().uppercase(Locale.getDefault())
                handleScannedCode(code, 1)
                etInputCode.text.clear()
            }
            false
        }

        //确认提交
        tvCommit.setOnClickListener {
            EventTracker.trackSplitEvent(this, "zhupiaoscanpg.submitbto click")
            // Commit runs only from the confirm button, after the dialog is dismissed; cancel just
            // dismisses it.
            showDialogWithoutCancel(
                CommonDialogUtil.showTitledContentDialog(
                    this, "温馨提示",
                    "确认提交？",
                    "<font color=#108EE9 >确认</font>",
                    "取消",
                    DialogInterface.OnClickListener { dialog, _ ->
                        resetDelegateAndDismiss(dialog)
                        commitScannedBags()
                    },
                    DialogInterface.OnClickListener { dialog, _ ->
                        resetDelegateAndDismiss(dialog)
                    })
            )
        }

        //查看已扫描详情
        tv_scanned_list.setOnClickListener {
            // Passes the live lists to the detail screen. Deletions made there come back through
            // onActivityResult.
            EachBagScanListActivity.start(
                this,
                scannedCodes,
                stagnantCodes,
                scannedNos,
                scannedRecords,
                viewRecords
            )
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // Back is routed through confirmExit and consumed, so scanned data is not dropped without
        // confirmation.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            confirmExit()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    //按单号类型分别处理包号和运单号
    private fun handleScannedCode(source: String, scanType: Int) {
        // 如果有警告对话框且依然可见，则不处理后续的扫描逻辑
        if (warningDialog != null && warningDialog!!.isShowing
            ||
            routeDialog != null && routeDialog!!.isShowing) {
            // Dropping scans while a dialog is open stops another code from overtaking the
            // decision still pending for the previous one.
            return
        }

        // 如果未扫描，则跳过
        if (TextUtils.isEmpty(source)) {
            return
        }

        // isK14Code4 is true only when the raw code has the K5 field and also passes isK14Code4.
        // All later checks use sourceNo, so duplicates are judged on the extracted number, not the
        // raw string.
        var isK14Code4 = false
        val hasK5 = NsCodeHelper.hasK5Field(source)
        val sourceNo = NsCodeHelper.extractResultCode(source)
        if (hasK5 && NsCodeHelper.isK14Code4(source)) {
            isK14Code4 = true
        }

        //K14码支持
        if (NsCodeHelper.classifyBillNo(sourceNo) == 1 && !scannedBags.contains(sourceNo) && isK14Code4) {
            // The branches run in this order: a new bag that is K14 is resolved directly; a new
            // bag with K5 but not K14 is rejected; a new bag without K5 is checked by CheckBagTask
            // first; a new waybill is resolved; any class other than 1 or 2 is illegal; what
            // remains is a code already in its list.
            resolveBagDispatch(sourceNo, params.routeId, params.nodeCode) { dispatchModel ->
                val res =
                    routeInfo?.routeNodeInfoList?.find { dispatchModel.destOrgCode == it.nodeCode }
                // Checks again for a duplicate because it may run later, after a dialog or a
                // network reply, when the same bag could already have been added. The record's
                // index is the priority of the first route node whose nodeCode equals destOrgCode,
                // or 0 if none matches.
                fun putModel(){
                    // 判断包在不在已扫列表
                    if (scannedBags.contains(sourceNo)) {
                        flushScanTracker()
                        showSuccessToast("重复扫描")
                        return
                    }

                    closeScanTracker()
                    // 放入到已添加集合里
                    scannedBags.add(sourceNo)
                    scannedCodes.add(sourceNo)
                    scannedNos.add(sourceNo)
                    dispatchModel.packageNo = sourceNo
                    dispatchModel.isBag = true
                    dispatchModel.index = res?.nodePriority ?: 0
                    scannedRecords.add(dispatchModel)
                }

                // A record that needs dispatch stops the scanner, vibrates for 2 s and shows the
                // destination org code. The record is added only when the user taps the
                // acknowledge button, and scanning resumes through setBleDelegate. Otherwise it is
                // added at once.
                if (dispatchModel.needDispatch) {
                    stopScanner()
                    flushScanTracker()
                    vibrate()
                    val msg = "当前件需要在接驳点${dispatchModel.destOrgCode}进行派件"
                    DialogHelper.showSingleButtonTip(
                        this,
                        "",
                        msg,
                        "我知道了"
                    ) { dialog ->
                        putModel()
                        dialog.dismiss()
                        setBleDelegate()
                        refreshUi()
                    }
                } else {
                    putModel()
                    refreshUi()
                }
            }
        } else if (NsCodeHelper.classifyBillNo(sourceNo) == 1 && !scannedBags.contains(sourceNo) && hasK5 && !isK14Code4) {
            // Nothing is recorded for this bag type; only a toast and a UI refresh follow.
            showToast("不支持当前包类型的扫描！")
            flushScanTracker()
            refreshUi()


        } else if (NsCodeHelper.classifyBillNo(sourceNo) == 1 && !scannedBags.contains(sourceNo) && !isK14Code4) {
            // CheckBagTask decides the path. networkType "4" resolves as a bag. Any other non-"0"
            // type with a bagNo is reported as unsupported, and everything else as a missing bag.
            // For example, type "2" with a null bagNo gives the missing-bag toast.
            showLoadingDialog2()
            RequestManager.getInstance().register(CheckBagTask(sourceNo))
                .request(object : DDSFerryOnSubscriberListener<BagCheckModel>() {
                    // Runs after the success path too, so the UI refreshes even when the check
                    // failed.
                    override fun onFinish() {
                        dismissLoadingDialog2()
                        refreshUi()
                    }

                    override fun onResultSuccess(bagNumber: BagCheckModel) {
                        dismissLoadingDialog2()
                        if (bagNumber.networkType == "4") {
                            resolveBagDispatch(sourceNo, params.routeId, params.nodeCode) { dispatchModel ->
                                val res =
                                    routeInfo?.routeNodeInfoList?.find { dispatchModel.destOrgCode == it.nodeCode }

                                // Same as the K14 path: a duplicate check at callback time, then
                                // the code goes into the bag, code and number lists plus the
                                // record list.
                                fun putModel(){
                                    // 判断包在不在已扫列表
                                    if (scannedBags.contains(sourceNo)) {
                                        flushScanTracker()
                                        showSuccessToast("重复扫描")
                                        return
                                    }

                                    closeScanTracker()
                                    // 放入到已添加集合里
                                    scannedBags.add(sourceNo)
                                    dispatchModel.packageNo = sourceNo
                                    dispatchModel.isBag = true
                                    dispatchModel.index = res?.nodePriority ?: 0
                                    scannedCodes.add(sourceNo)
                                    scannedNos.add(sourceNo)
                                    scannedRecords.add(dispatchModel)
                                }

                                if (dispatchModel.needDispatch) {
                                    stopScanner()
                                    flushScanTracker()
                                    vibrate()
                                    val msg = "当前件需要在接驳点${dispatchModel.destOrgCode}进行派件"
                                    DialogHelper.showSingleButtonTip(
                                        this@EachBagScanActivity,
                                        "",
                                        msg,
                                        "我知道了"
                                    ) { dialog ->
                                        putModel()
                                        dialog.dismiss()
                                        setBleDelegate()
                                        refreshUi()
                                    }
                                } else {
                                    putModel()
                                    refreshUi()
                                }
                            }
                        } else if (bagNumber.networkType != "0" && bagNumber.bagNo != null) {
                            showToast("不支持当前包类型的扫描！")
                            flushScanTracker()
                        } else {
                            showToast("包不存在")
                            flushScanTracker()
                        }
                    }
                })
        }

        //运单
        else if (NsCodeHelper.classifyBillNo(sourceNo) == 2 && !scannedPackages.contains(sourceNo)) {
            // Waybills take the priority of the last node with a matching nodeCode (findLast),
            // while bags take the first. The two differ only when several route nodes share a
            // destOrgCode.
            resolveBagDispatch(sourceNo, params.routeId, params.nodeCode) { dispatchModel ->
                val res =
                    routeInfo?.routeNodeInfoList?.findLast { dispatchModel.destOrgCode == it.nodeCode }

                fun putModel(){
                    // A held-over waybill, as reported by routeInfo, is still recorded. It is also
                    // added to stagnantCodes, with a toast and a vibration. Waybills never go into
                    // scannedNos.
                    if (scannedPackages.contains(sourceNo)) {
                        flushScanTracker()
                        showSuccessToast("重复扫描")
                        return
                    } else if (routeInfo?.isExceptionPkgNums ( sourceNo ) == true) {
                        showSuccessToast("此为滞留件！")
                        stagnantCodes.add ( sourceNo )
                        flushScanTracker()
                        vibrate()
                    } else {
                        closeScanTracker()
                    }
                    // 放入到已添加集合里
                    dispatchModel.packageNo = sourceNo
                    dispatchModel.isBag = false
                    dispatchModel.index = res?.nodePriority ?: 0
                    scannedPackages.add(sourceNo)
                    scannedCodes.add(sourceNo)
                    scannedRecords.add(dispatchModel)
                }

                // Same dispatch prompt as for bags: the record is added only after the acknowledge
                // button is tapped.
                if (dispatchModel.needDispatch) {
                    stopScanner()
                    flushScanTracker()
                    vibrate()
                    val msg = "当前件需要在接驳点${dispatchModel.destOrgCode}进行派件"
                    DialogHelper.showSingleButtonTip(
                        this,
                        "",
                        msg,
                        "我知道了"
                    ) { dialog ->
                        putModel()
                        dialog.dismiss()
                        setBleDelegate()
                        refreshUi()
                    }
                } else {
                    putModel()
                    refreshUi()
                }
            }
        }

        //非法单号
        else if (NsCodeHelper.classifyBillNo(sourceNo) != 1 &&
            NsCodeHelper.classifyBillNo(sourceNo) != 2
        ) {
            // Any code that classifies as neither 1 nor 2 is reported as an illegal waybill, and
            // nothing is recorded.
            flushScanTracker()
            showSuccessToast("非法运单")
            refreshUi()


        }
        //已扫描
        else {
            // Reached only by a class 1 or 2 code that is already in its bag or waybill list.
            flushScanTracker()
            showSuccessToast("重复扫描")
            refreshUi()
        }

        // Runs right after a scan is dispatched, before any asynchronous resolve finishes. The
        // shown flag is stored in AppPrefs and is never cleared in this class, so the reminder
        // appears at most once across sessions.
        if (routeInfo?.isShouPaiTongBanRoute == true) {
            if (routeInfo?.routeNodeInfoList?.firstOrNull()?.isAllUnfetchedInTask == true) {
                if (!isUnfetchedDialogShown()) {
                    showUnfetchedDialog()
                }
            }
        }
    }

    override fun onScanResult(scannerData: String) {
        // Hardware scanner and camera results pass scanType 0; manual entry passes 1.
        handleScannedCode(scannerData, 0)
    }

    override fun handleDecodeResult(rawResult: Result?, parsedResult: ParsedResult?, bitmap: Bitmap?) {
        // Decode results with no text are ignored.
        if ((rawResult != null) && (rawResult.text != null)) {
            handleScannedCode(rawResult.text, 0)
        }
    }

    /**
     * Only the bag and waybill lists count; held-over codes are already part of scannedPackages.
     */
    private fun hasScannedData(): Boolean {
        return scannedBags.isNotEmpty() || scannedPackages.isNotEmpty()
    }

    /**
     * refreshUi re-syncs every view from the lists. Commit is enabled only when data exists, and
     * the number shown is bags plus waybills. For example, 3 bags, 2 waybills and a total of 10
     * show "5" and, for nodeType "12", "/ 10".
     */
    @SuppressLint("SetTextI18n")
    private fun refreshUi() {
        val hasScannedData = hasScannedData()
        tvCommit.isEnabled = hasScannedData

        tvScannedDesc1.isSelected = hasScannedData
        tvScannedNum.isSelected = hasScannedData
        tvScannedUnit.isSelected = hasScannedData
        tv_scanned_list.visibility = if (hasScannedData) View.VISIBLE else View.GONE

        if (params.nodeType == "12") {
            tv_scanned_refresh.visibility = View.VISIBLE
            // The listener is reassigned on each refresh, replacing the previous one, so a tap
            // always triggers a single reload.
            tv_scanned_refresh.setOnClickListener {
                loadBagInfo()
            }
            view_scanned_refresh_line.visibility = View.VISIBLE

            tvScannedDesc2.text = if (totalBagCount != 0) "/ $totalBagCount" else ""
        } else {
            tv_scanned_refresh.visibility = View.GONE
            view_scanned_refresh_line.visibility = View.GONE
        }

        tvScannedNum.text = "${scannedBags.size + scannedPackages.size}"

        buildViewRecords()
        eachBagScanAdapter.setData(viewRecords)
    }

    private fun isUnfetchedDialogShown(): Boolean {
        // Shares its key with setUnfetchedDialogShown; both must use the same name.
        return AppPrefs.prefs.getBoolean("isUnfetchedDialogShown", false)
    }

    private fun setUnfetchedDialogShown(shown: Boolean) {
        val editor = AppPrefs.prefs.edit()
        editor.putBoolean("isUnfetchedDialogShown", shown)
        editor.apply()
    }

    private fun confirmExit() {
        // With data scanned, exiting needs confirmation because nothing is kept once the activity
        // finishes. With none, it finishes at once.
        if (hasScannedData()) {
            showDialogWithoutCancel(
                CommonDialogUtil.showTitledContentDialog(
                    this, "温馨提示",
                    "退出会清空当前已扫描数据，确认退出？",
                    "<font color=#108EE9 >确认</font>",
                    "取消",
                    DialogInterface.OnClickListener { dialog, _ ->
                        resetDelegateAndDismiss(dialog)
                        finish()
                    },
                    DialogInterface.OnClickListener { dialog, _ ->
                        resetDelegateAndDismiss(dialog)
                    })
            )
        } else {
            finish()
        }
    }

    //二次交接提示
    private fun showUnfetchedDialog() {
        // The flag is saved before the dialog shows, so it counts as shown even if the user
        // leaves. "Return to outbound" finishes the screen; "continue scanning" only dismisses.
        setUnfetchedDialogShown(true)
        showDialogWithoutCancel(
            CommonDialogUtil.showTitledContentDialog(this, "",
                "您尚未跟仓管家交接派件出仓，如果直接做收件交接，可能会导致路线异常，是否返回操作出仓？",
                "<font color=#108EE9 >返回出仓</font>",
                "继续扫件",
                DialogInterface.OnClickListener
                { _, _ -> finish() },
                DialogInterface.OnClickListener
                { dialog, _ -> resetDelegateAndDismiss(dialog) })
        )
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == 291 && resultCode == Activity.RESULT_OK) {
            // Each returned code is removed from the bag, waybill, bag-number, held-over and code
            // lists, plus the first record with the same packageNo. The duplicate checks keep that
            // record unique.
            val deleteList = data?.getSerializableExtra("deleteList") as ArrayList<*>
            if (deleteList.isNotEmpty()) {
                for (item in deleteList) {
                    scannedBags.remove(item)
                    scannedPackages.remove(item)
                    scannedNos.remove(item)
                    stagnantCodes.remove(item)

                    scannedCodes.remove(item)
                    val model = scannedRecords.find { it.packageNo == item }
                    model?.let {
                        scannedRecords.remove(it)
                    }
                }
                // The UI is refreshed so counts and grouped rows reflect the removals before the
                // success toast appears.
                refreshUi()

                showSuccessToast("删除成功")
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    private fun loadBagInfo() {
        // Both flags are cleared before either request starts, so an earlier load cannot close the
        // new loading dialog.
        bagInfoLoaded = false
        dispatchInfoLoaded = false
        showLoadingDialog2()
        RequestManager.getInstance().register(
            GetDeptUncmopBagInfoTask(
                params.routeId,
                params.nodeCode
            )
        ).request(object :
            DDSFerryOnSubscriberListener<DeptUncmopBagInfoListModel>() {
            override fun onFinish() {
                // Set in onFinish, which also runs after failures, so a failed bag-info load still
                // lets the loading dialog close.
                bagInfoLoaded = true
                if (bagInfoLoaded && dispatchInfoLoaded) dismissLoadingDialog2()
            }

            override fun onResultSuccess(bagInfoListModel: DeptUncmopBagInfoListModel) {
                val list = bagInfoListModel.bagInfoList
                val childBagList = arrayListOf<DDSTaskResp.BagInfoResp>()
                val parentBagList = arrayListOf<DDSTaskResp.BagInfoResp>()
                list.forEach {
                    // contentType "3" bags count one each; every other bag contributes its
                    // packageNos. For example, 2 type-"3" bags plus one bag holding 4 package
                    // numbers give a total of 6.
                    if (it.contentType == "3") {
                        childBagList.add(it)
                    } else {
                        parentBagList.add(it)
                    }
                }

                val sonBagListNum = childBagList.size
                val packgeNos = arrayListOf<String>()
                parentBagList.forEach {
                    packgeNos.addAll(it.packageNos)
                }
                val packgeNosNum = packgeNos.size
                totalBagCount = sonBagListNum + packgeNosNum
                refreshUi()
            }

            // Failures keep the previous totalBagCount.
            override fun onExceptionFailure(e: Throwable) {}

            override fun onResultFailure(errno: String, errmsg: String) {}
        })

        // The listener is registered before loading starts, so a quick completion is not missed.
        RouteInfoManager.addListener(routeListener)
        RouteInfoManager.loadRouteInfo()
    }

    //二次提示
    private fun showWarningDialog(
        block: (EachBagScanRespModel) -> Unit,
        billCode: String,
        dispatchModel: EachBagScanRespModel,
        taskContainsFlag: Boolean?
    ) {
        // Prompts only when config 8 is on, the user has not opted out, and taskContainsFlag is
        // not true, so a null flag also prompts. Otherwise block runs immediately.
        if (RiderManager.getInstance().isConfigEnabled8 && !dialogConfirmed && taskContainsFlag != true) {
            // If a warning dialog is already showing, nothing happens and block is not called, so
            // that code is not recorded.
            if (warningDialog == null || warningDialog?.isShowing != true) {
                // An empty params.mac selects the handover-code message; otherwise the message
                // asks the courier to upload Bluetooth data first.
                val msg = if (params.mac.isEmpty())
                    "该票件不在任务中，可能未进行一票一件50操作，造成操作不规范异常件，请联系收派员扫交接码交接。"
                else
                    "该票件收派员未上传蓝牙，可能未进行一票一件50操作，造成操作不规范异常件，请联系收派员先上传蓝牙再交接。"
                warningDialog = DialogHelper.create50OptionDialog(this,
                    "温馨提示", msg, true, object : DialogHelper.OptionListener {
                        // Records the code and turns off all later warning and route prompts for
                        // this screen.
                        override fun onNotAlertChecked(dialog: Dialog) {
                            block(dispatchModel)
                            dialogConfirmed = true
                            dialog.dismiss()
                        }

                        // Cancelling drops the code: block is not called.
                        override fun onCancel(dialog: Dialog) {
                            dialog.dismiss()
                        }

                        override fun onConfirm(dialog: Dialog) {
                            block(dispatchModel)
                            dialog.dismiss()
                        }

                        override fun onLookUp(dialog: Dialog) {
                            // Waybills starting with "0" skip the server check and go straight to
                            // the route dialog with the no-exception message. Any other code asks
                            // checkEmpReceiveCode.
                            if (NsCodeHelper.classifyBillNo(billCode) == 2 && billCode.startsWith("0")) {
                                showRouteDialog("该票件继续交接不会造成操作不规范异常件。", block, dispatchModel)
                            } else {
                                checkEmpReceiveCode(block, billCode, dispatchModel)
                            }
                        }
                    })
                // The dialog is shown only while the activity is still alive.
                if (ViewUtils.isActivityAlive(this)) {
                    warningDialog?.show()
                }
            }
        } else {
            block(dispatchModel)
        }
    }



    //查询单号的派件信息
    private fun resolveBagDispatch(
        billCode: String,

        routeId: String,

        nodeCode: String,

        block: (EachBagScanRespModel) -> Unit
    ) {
        // After more than three exceptions, both the cache and the server are skipped. block gets
        // a locally built record using the last route node's code, with no warning dialog.
        if (failureCount > 3) {
            val dispatchModel = EachBagScanRespModel(
                billCode,
                routeInfo?.routeNodeInfoList?.last()!!.nodeCode,
                "3",
                "",
                "",
                null
            )
            block(dispatchModel)
        } else {
            // 优先从线路当中找，找不到再找服务器
            val routeNodeInfoList =
                routeInfo?.routeNodeInfoList?.find { it.nodeCode == nodeCode }
            // A record found in the current node's dispatchInfoMap is used synchronously, with no
            // network call and no warning dialog.
            val dispatchModel: EachBagScanRespModel? = routeNodeInfoList?.dispatchInfoMap?.get(billCode)
            if (dispatchModel != null) {
                block(dispatchModel)
            } else {
                // Otherwise the server is asked. The loading dialog closes and the UI refreshes in
                // onFinish, whatever the outcome.
                showLoadingDialog2()
                RequestManager.getInstance()
                    .register(EachBagScanTask(billCode, params.routeId, params.nodeCode))
                    .request(object :
                        DDSFerryOnSubscriberListener<EachBagScanRespModel>() {
                        override fun onFinish() {
                            dismissLoadingDialog2()
                            refreshUi()
                        }

                        override fun onResultSuccess(bagDispatchModel: EachBagScanRespModel) {
                            // A reply missing flowType or destOrgCode is replaced by a local
                            // record like the fallback but keeping taskContainsFlag. Both cases
                            // pass through showWarningDialog.
                            if (bagDispatchModel.flowType.isNullOrEmpty() || bagDispatchModel.destOrgCode.isNullOrEmpty()) {
                                val model = EachBagScanRespModel(
                                    billCode,
                                    routeInfo?.routeNodeInfoList?.last()!!.nodeCode,
                                    "3",
                                    "",
                                    "",
                                    bagDispatchModel.taskContainsFlag
                                )
                                showWarningDialog(
                                    block,
                                    billCode,
                                    model,
                                    bagDispatchModel.taskContainsFlag
                                )
                            } else {
                                showWarningDialog(
                                    block,
                                    billCode,
                                    bagDispatchModel,
                                    bagDispatchModel.taskContainsFlag
                                )
                            }
                        }

                        override fun onResultFailure(errno: String?, errmsg: String?) {
                            // On a result failure block is not called, so the code is not recorded
                            // and can be scanned again.
                            showSuccessToast(errmsg ?: "数据获取失败")
                        }

                        override fun onExceptionFailure(e: Throwable?) {
                            super.onExceptionFailure(e)
                            // Only exceptions count toward the fallback threshold, and the count
                            // is reset only in initData.
                            failureCount++
                        }
                    })
            }
        }
    }

    //确定去完成
    private fun commitScannedBags () {
        // The guard matches the commit button, which refreshUi disables when there is no data.
        if (!hasScannedData()) return
        // End location and time are captured at commit time, pairing with the start values from
        // initData.
        poiTimeModel.endLocation = SFLocationManager.getInstance().location
        poiTimeModel.endTime = System.currentTimeMillis() / 1000

        RequestManager.getInstance().register(
            CommitScannedBagsTask(
                params.routeId,
                params.nodeCode,
                params.nodePriority,
                params.nodeType,
                scannedBags,
                scannedPackages,
                scannedRecords,
                poiTimeModel,
                beaconTimeModel,
                0,
                params.mac
            )
        )
            .request(object : DDSFerryOnSubscriberListener<Boolean>() {
                override fun onFinish() {
                    dismissLoadingDialog2()
                }

                // Success finishes the screen. Failures only show a toast, so the lists stay and
                // the user can commit again.
                override fun onResultSuccess(result: Boolean?) {
                    showSuccessToast("提交成功")
                    finish()
                }

                override fun onResultFailure(errno: String, errmsg: String) {
                    showSuccessToast(errmsg)
                }

                override fun onExceptionFailure(e: Throwable) {
                    showSuccessToast(e.message ?: "")
                }

                // onStart shows the loading dialog and onFinish hides it, bracketing the request.
                override fun onStart() {
                    showLoadingDialog2()
                }
            })
    }

    /**
     * Closes a visible warning dialog while the activity is alive, then opens the route dialog
     * unless one is already showing. Its options match the warning dialog, except that look-up
     * only dismisses without recording.
     */
    private fun showRouteDialog(msg: String, block: (EachBagScanRespModel) -> Unit, dispatchModel: EachBagScanRespModel) {
        if (ViewUtils.isActivityAlive(this)) {
            if (warningDialog != null && warningDialog?.isShowing == true) {
                warningDialog?.dismiss()
            }
        }
        if (routeDialog == null || routeDialog?.isShowing != true) {
            routeDialog = DialogHelper.create50OptionDialog(this,
                "路由信息", msg, false, object : DialogHelper.OptionListener {
                    override fun onNotAlertChecked(dialog: Dialog) {
                        block(dispatchModel)
                        dialogConfirmed = true
                        dialog.dismiss()
                    }

                    override fun onCancel(dialog: Dialog) {
                        dialog.dismiss()
                    }

                    override fun onConfirm(dialog: Dialog) {
                        block(dispatchModel)
                        dialog.dismiss()
                    }

                    override fun onLookUp(dialog: Dialog) {
                        dialog.dismiss()
                    }
                })
            if (ViewUtils.isActivityAlive(this)) {
                routeDialog?.show()
            }
        }
    }

    //校验防误派
    private fun checkEmpReceiveCode(
        block: (EachBagScanRespModel) -> Unit,
        billCode: String,
        dispatchModel: EachBagScanRespModel
    ) {
        // A true reply gives the no-exception message and false gives the 50-operation warning;
        // both open the route dialog. A null reply shows a no-data toast and records nothing.
        showLoadingDialog2()
        RequestManager.getInstance().register(CheckEmpReceiveCodeTask(billCode))
            .request(object : DDSFerryOnSubscriberListener<Boolean>() {
                override fun onStart() {}

                override fun onResultSuccess(result: Boolean?) {
                    if (result == null) {
                        showSuccessToast("未查到数据")
                        return
                    }
                    val msg = if (result) {
                        "该票件继续交接不会造成操作不规范异常件。"
                    } else {
                        "该票件收派员未进行50(一票一件)操作，继续交接会判定为操作不规范异常件，请联系收派员，先50后交接。"
                    }
                    showRouteDialog(msg, block, dispatchModel)
                }

                override fun onResultFailure(errno: String?, errmsg: String?) {
                    showSuccessToast(errmsg ?: "数据获取失败")
                }

                override fun onExceptionFailure(e: Throwable) {
                    showSuccessToast(e.message ?: "网络异常，请稍后重试")
                }

                override fun onFinish() {
                    dismissLoadingDialog2()
                }
            })
    }

    /**
     * Groups records by index (node priority) into one row each, taking destOrgCode and flowType
     * from the group's first record and counting bags and waybills. Rows are sorted ascending by
     * index. For example, records (2, bag), (1, waybill), (2, waybill) give rows 1: 0/1 and 2:
     * 1/1. Unmatched destinations share index 0 and come first.
     */
    private fun buildViewRecords() {
        val map = scannedRecords.groupBy { it.index }
        viewRecords.clear()
        for (item in map) {
            var viewItem = EachBagScanViewRecordModel(
                item.key,
                item.value[0].destOrgCode ?: "",
                item.value[0].flowType ?: ""
            )
            for (record in item.value) {
                if (record.isBag) {
                    viewItem.bagCount += 1
                } else {
                    viewItem.packageCount += 1
                }
            }
            viewRecords.add(viewItem)
        }
        viewRecords.sortBy { it.index }
    }

    private fun vibrate () {
        // Devices without a vibrator skip it; otherwise it vibrates once for 2000 ms.
        if (!vibrator.hasVibrator()) return

        val millis = 2000L
        vibrator.vibrate(millis)
    }

    /**
     * Bound in initView; touching any of them earlier throws an uninitialized-property error.
     */
    private lateinit var etInputCode: EditText
    private lateinit var tvScannedDesc1: TextView
    private lateinit var tvScannedDesc2: TextView
    private lateinit var tvScannedNum: TextView
    private lateinit var tvScannedUnit: TextView
    private lateinit var tvCommit: TextView

    /**
     * Assigned at the start of onCreate, before anything can call vibrate().
     */
    private lateinit var vibrator: Vibrator
}
