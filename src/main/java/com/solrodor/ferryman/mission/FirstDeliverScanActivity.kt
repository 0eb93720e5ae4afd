/*
 * Lets a rider collect the packages of one route node by scanning or typing waybill codes, then
 * submit the accepted codes. start() passes the node in, and onCreate builds the expected task
 * list from it. Codes from the hardware scanner, the camera decoder or the keyboard all go through
 * handleScanCode, which validates the code, checks it against the task list and for duplicates,
 * then refreshes the counters. scannedPackageNos and taskModels are shared by the scan checks,
 * refreshScanViews and submitScanResult. Deletions made on the detail screen come back through
 * onActivityResult.
 */
package com.solrodor.ferryman.mission

import android.annotation.SuppressLint
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.widget.TextView

import com.google.zxing.Result
import com.google.zxing.client.result.ParsedResult
import com.solrodor.ferryman.R
import com.solrodor.ferryman.model.DDSTaskClassifiedByRouteResp
import com.solrodor.ferryman.model.FirstDeliverScanTaskModel
import com.solrodor.ferryman.network.DDSFerryOnSubscriberListener

import app.common.base.BaseActivity2
import app.common.shared.AppUtils2
import app.common.shared.EventTracker
import app.common.shared.NsCodeHelper
import app.common.shared.TaskRouteUtils as DDSTaskHelper
import app.calendar.dialog.DialogHelper as CommonDialogUtil
import app.courier.support.RiderManager
import app.mission.BaseScanActivity
import app.mission.FirstDeliverSubmitTask
import app.request.RequestManager

import kotlinx.android.synthetic.main.activity_first_deliver_scan.*

import java.util.Locale

/**
 * 揽件扫单页
 */
class FirstDeliverScanActivity : BaseScanActivity() {
    companion object {
        /**
         * The node travels as a Serializable extra under "currentNode", the same key the lazy
         * currentNode property reads back; the launch asks for a result with code 291.
         */
        fun start(context: BaseActivity2, currentNode: DDSTaskClassifiedByRouteResp.RouteInfoResp.RouteNodeInfoResp) {
            val intent = Intent(context, FirstDeliverScanActivity::class.java).apply {
                putExtra("currentNode", currentNode)
            }
            context.startActivityForResult(intent, 291)
        }
    }

    // 获取从上一页传来的 路由节点
    val currentNode: DDSTaskClassifiedByRouteResp.RouteInfoResp.RouteNodeInfoResp? by lazy {
        // The as? cast yields null when the extra is missing or of another type; submitScanResult
        // then shows a toast instead of sending.
        intent.getSerializableExtra("currentNode") as? DDSTaskClassifiedByRouteResp.RouteInfoResp.RouteNodeInfoResp
    }

    // 扫描的包裹清单
    val scannedPackageNos = ArrayList<String>()

    // 待揽件集单清单
    var taskModels = ArrayList<FirstDeliverScanTaskModel>()

    private fun initData() {
        // This must run before initView, because refreshScanViews reads taskModels to compute the
        // total count.
        taskModels = DDSTaskHelper.collectFirstDeliverTasks(currentNode)
    }

    private fun initView() {
        val riderInfo = RiderManager.getInstance().riderInfo
        // A sortingType of 2 selects the first subtitle, and any other value selects the AOI one.
        titleView.setMidSubTitle(if (riderInfo.sortingType == 2) "单元区域分拣" else "AOI分拣")
        titleView.setMidTitle("扫码收件")

        // The layout is inflated before refreshScanViews, which touches views from this layout.
        this.inflateInfoView(R.layout.activity_first_deliver_scan)
        this.refreshScanViews()
    }


    private fun bindListeners() {
        titleView.setLeftClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                confirmExit()
            }
        })

        // 输入法回车确认（来源 1：手动输入）
        inputFirstDeliverEt.setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    // Typed input is trimmed and upper-cased with the device locale; source 1
                    // marks manual entry, while the scanner paths pass 0 and are not upper-cased.
                    val scanCode = inputFirstDeliverEt.text.toString().trim().toUpperCase(Locale.getDefault())
                    this@FirstDeliverScanActivity.handleScanCode(scanCode, 1)
                    // The field is cleared after every Done action, whether or not the code was
                    // accepted.
                    inputFirstDeliverEt.text.clear()
                }
                // Returning false leaves the action unconsumed, so the default IME handling still
                // runs.
                return false
            }
        })

        // 提交
        commitFirstDeliverTv.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                EventTracker.trackSplitEvent(this@FirstDeliverScanActivity, "zhupiaoscanpg.submitbto click")
                // Submission happens only from the confirm button, which dismisses the dialog
                // first and then calls submitScanResult.
                showDialogWithoutCancel(CommonDialogUtil.showTitledContentDialog(
                    this@FirstDeliverScanActivity,
                    "温馨提示", "确认提交？", "<font color=#108EE9 >确认</font>", "取消",
                    object : DialogInterface.OnClickListener {
                        override fun onClick(dialog: DialogInterface, which: Int) {
                            this@FirstDeliverScanActivity.resetDelegateAndDismiss(dialog)
                            this@FirstDeliverScanActivity.submitScanResult()
                        }
                    }, object : DialogInterface.OnClickListener {
                        override fun onClick(dialog: DialogInterface, which: Int) {
                            this@FirstDeliverScanActivity.resetDelegateAndDismiss(dialog)
                        }
                    }))
            }
        })

        // 明细
        scannedDetailFirstDeliverTv.setOnClickListener {
            // The current scanned list is handed to the detail screen; removals made there return
            // through onActivityResult.
            EachBagScanListActivity.startScanned(this, scannedPackageNos)
        }
    }

    override fun onScanResult(scannerData: String) {
        // Scanner input is routed through the same validation as typed input, with source 0.
        this.handleScanCode(scannerData, 0)
    }

    override fun handleDecodeResult(result: Result?, parsedResult: ParsedResult?, barcode: Bitmap?) {
        // Decoder callbacks with a null result or null text are ignored.
        if (result != null && result.text != null) {
            val scanCode = result.text

            this.handleScanCode(scanCode, 0)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Data, then views, then listeners: the views need taskModels, and the listeners need the
        // inflated views.
        this.initData()
        this.initView()
        this.bindListeners()
        // 当前页保持屏幕亮
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }


    // 扫描结果 处理
    fun handleScanCode(text: String?, streamFrom: Int) {
        // Null or empty input returns silently; the !! below relies on this check.
        if (TextUtils.isEmpty(text)) {
            return
        }

        // 扫码结果截取处理
        val filteredCode = NsCodeHelper.extractResultCode(text!!)
        // 进行扫码运单合法性校验
        if (NsCodeHelper.classifyBillNo(filteredCode) == 0) {
            // A classifyBillNo result of 0 rejects the code before any list lookup.
            this@FirstDeliverScanActivity.flushScanTracker()
            AppUtils2.showSuccessToast("非法运单")
            return
        }

        // 检查待揽件清单中是否包含改包裹
        if (this.containsPackageNo(filteredCode)) {
            // 检测是否重复扫同一个运单
            if (!scannedPackageNos.contains(filteredCode)) {
                // A code is added only if the task list contains it and it has not been scanned
                // yet, so the list never holds duplicates; scanning A twice adds it once, and the
                // second scan only shows a toast.
                scannedPackageNos.add(filteredCode)
                // update scanned views
                this@FirstDeliverScanActivity.refreshScanViews()
            } else {
                AppUtils2.showSuccessToast("该包件已被扫")
            }
        } else {
            // 非法包裹,code在所有的路线上判断一次，以便提供不同的提示
            val scanned = DDSTaskHelper.hasPackageScanned(filteredCode, currentNode)

            // For codes outside this task list, hasPackageScanned chooses between the two
            // messages.
            if (scanned) {
                AppUtils2.showSuccessToast("该包件已被扫")
            } else {
                AppUtils2.showSuccessToast("该包件不在本扫描任务内")
            }
        }
    }


    private fun containsPackageNo(packageNo: String): Boolean {
        // True when any bag of any task lists the code; with an empty taskModels, every code is
        // rejected here.
        return taskModels.any { taskModel ->
            taskModel.bagInfos.any { bagInfo ->
                bagInfo.packageNos.contains(packageNo)
            }
        }
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Other request codes, or a 291 without RESULT_OK, fall through to the superclass.
        if (requestCode == 291 && resultCode == RESULT_OK) {
            // 从 DetailList页 带回来的all delete的数据，更新列表
            val deleteList = data?.getSerializableExtra("deleteList") as? ArrayList<*>
            if (deleteList != null && deleteList.isNotEmpty()) {
                for (packageNo in deleteList) {
                    // Each returned entry is removed by equality; entries that are not in the list
                    // change nothing.
                    scannedPackageNos.remove(packageNo)
                }

                this@FirstDeliverScanActivity.refreshScanViews()

                AppUtils2.showSuccessToast("删除成功")
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    // 退出时确认--------
    private fun confirmExit() {
        // Confirmation is asked only when scans exist, since confirming discards them; otherwise
        // the screen closes at once.
        if (this@FirstDeliverScanActivity.hasScannedPackages()) {
            showDialogWithoutCancel(CommonDialogUtil.showTitledContentDialog(
                this@FirstDeliverScanActivity,
                "温馨提示", "退出会清空当前已扫描数据，确认退出？", "<font color=#108EE9 >确认</font>", "取消",
                object : DialogInterface.OnClickListener {
                    override fun onClick(dialog: DialogInterface, which: Int) {
                        this@FirstDeliverScanActivity.resetDelegateAndDismiss(dialog)
                        this@FirstDeliverScanActivity.finish()
                    }
                }, object : DialogInterface.OnClickListener {
                    override fun onClick(dialog: DialogInterface, which: Int) {
                        this@FirstDeliverScanActivity.resetDelegateAndDismiss(dialog)
                    }
                }))
        } else {
            this@FirstDeliverScanActivity.finish()
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            confirmExit()
            // Returning true consumes the back key, so the default back handling never runs.
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    @SuppressLint("SetTextI18n")
    fun refreshScanViews() {
        // One flag drives the submit button, the highlight states and the detail link together, so
        // all of them switch on with the first scan.
        val hasScanned = hasScannedPackages()

        commitFirstDeliverTv.isEnabled = hasScanned
        desc1ScannedTv.isSelected = hasScanned
        tvScannedUnit.isSelected = hasScanned
        scannedNumFirstDeliverTv.isSelected = hasScanned
        // With 3 scanned codes and two tasks whose bags hold 4 and 6 packages, this shows "3" and
        // the line below shows "/ 10".
        scannedNumFirstDeliverTv.text = "" + scannedPackageNos.size
        // The denominator counts the packages of all task models, and is blank when there are none.
        val totalPackages = taskModels.sumBy { taskModel -> taskModel.bagInfos.sumBy { bagInfo -> bagInfo.packageNos.size } }
        totalNumFirstDeliverTv.text = if (totalPackages > 0) "/ $totalPackages" else ""
        scannedDetailFirstDeliverTv.visibility = if (hasScanned) View.VISIBLE else View.GONE
    }

    fun hasScannedPackages(): Boolean {
        return !scannedPackageNos.isEmpty()
    }

    fun submitScanResult() {
        // The local copy lets the null check below smart-cast the node for the request.
        val currentNode = this.currentNode
        // With a null node, only a toast is shown; with no scans, nothing happens at all.
        if (currentNode == null) {
            AppUtils2.showSuccessToast("当前网点数据为空")
        } else if (this.hasScannedPackages()) {
            // The task receives the scanned list, the expected task models and the node.
            RequestManager.getInstance()
                    .register(FirstDeliverSubmitTask(scannedPackageNos, taskModels, currentNode))
                    .request(object : DDSFerryOnSubscriberListener<Boolean>() {
                        override fun onStart() {
                            // The loading dialog is shown when the request starts and hidden in
                            // onFinish.
                            showLoadingDialog()
                        }

                        override fun onResultSuccess(data: Boolean?) {
                            AppUtils2.showSuccessToast("提交成功")
                            // Only success closes the screen; the failure paths keep the scans so
                            // the rider can submit again.
                            this@FirstDeliverScanActivity.finish()
                        }

                        override fun onResultFailure(errno: String, errmsg: String) {
                            AppUtils2.showSuccessToast(errmsg)
                        }

                        override fun onFinish() {
                            this@FirstDeliverScanActivity.dismissLoadingDialog()
                        }

                        override fun onExceptionFailure(t: Throwable) {
                            // An exception without a message produces a toast with an empty
                            // string.
                            AppUtils2.showSuccessToast(t.message ?: "")
                        }
                    })
        }
    }
}
