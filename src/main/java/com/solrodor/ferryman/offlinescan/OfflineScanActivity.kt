/*
 * Collects scanned waybill and bag codes into an in-memory list, shows them with per-type counts,
 * and on confirmation saves them as one offline record in app preferences. Codes arrive from the
 * hardware scanner callback, the camera decode callback or the manual input field, and all three
 * go through handleScanCode, which rejects, deduplicates and classifies each code before appending
 * it. The list is shared by the adapter, the count labels and the submit path, so refreshCounts
 * must run after every change to keep labels, button state and rows in step. Submitting finishes
 * with result code 200 to the caller.
 */
package com.solrodor.ferryman.offlinescan

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.EditorInfo

import androidx.recyclerview.widget.LinearLayoutManager

import com.google.zxing.Result
import com.google.zxing.client.result.ParsedResult
import com.solrodor.ferryman.R
import com.solrodor.ferryman.model.OfflineScanBagPackageItem
import com.solrodor.ferryman.model.OfflineScanBagType
import com.solrodor.ferryman.model.OfflineScanRecordItem

import util.display.clock.SyncedClock
import app.mission.BaseScanActivity
import app.notice.status.StatusCode
import app.common.shared.AppPrefs
import app.common.shared.AppUtils2
import app.common.shared.DialogHelper
import app.common.shared.NsCodeHelper
import app.ui.list.BaseMultiAdapter
import app.ui.list.ItemDelegate
import app.ui.list.ItemViewHolder

import kotlinx.android.synthetic.main.item_offline_scan.view.*
import kotlinx.android.synthetic.main.layout_offline_scan.*

class OfflineScanActivity : BaseScanActivity() {
    // Set from the typeInt extra in initData; StatusOne means a receiving scan, and it alone gets
    // the receiving title, bag rules and isFetch = true.
    var scanType: StatusCode = StatusCode.StatusOne
    private var nodeCode: String = ""

    // Owned by the activity and handed to the adapter through setData; entries stay unique by
    // waybillNo because handleScanCode refuses repeats.
    private val scannedItems = mutableListOf<OfflineScanBagPackageItem>()

    private lateinit var listAdapter: OfflineScanAdapter

    companion object {
        /**
         * Uses startActivityForResult with request code 257, so the caller gets result 200 from
         * finishWithResult in its onActivityResult.
         */
        fun start(activity: Activity, typeInt: Int, nodeCode: String) {
            val intent = Intent(activity, OfflineScanActivity::class.java).apply {
                putExtra("typeInt", typeInt)
                putExtra("nodeCode", nodeCode)
            }
            activity.startActivityForResult(intent, 257)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setupListeners touches views from the layout inflated in initView, so it has to run
        // after it.
        initData()
        initView()
        setupListeners()
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    // 根据 intent 的 typeInt 确定扫描类型，标题显示“收件扫描”或“派件扫描”
    private fun initData() {
        val typeInt = intent.getIntExtra("typeInt", 0)
        val statusCodes = listOf(
            StatusCode.StatusZero,
            StatusCode.StatusOne,
            StatusCode.StatusTwo
        )
        // An int matching none of the three values falls back to StatusZero and so gets the
        // dispatch title.
        scanType = statusCodes.firstOrNull { it.value == typeInt } ?: StatusCode.StatusZero
        titleView.setMidTitle(if (scanType == StatusCode.StatusOne) "收件扫描" else "派件扫描")
        nodeCode = intent.getStringExtra("nodeCode") ?: ""
    }

    private fun initView() {
        inflateInfoView(R.layout.layout_offline_scan)

        // Removes the first item with that waybillNo; if none is found, remove(null) changes
        // nothing, and refreshCounts rebinds either way.
        listAdapter = OfflineScanAdapter(this) { waybillNo ->
            val item = scannedItems.firstOrNull { it.waybillNo == waybillNo }
            scannedItems.remove(item)
            refreshCounts()
        }
        with(offlineScanRv) {
            layoutManager = LinearLayoutManager(this@OfflineScanActivity)
            adapter = listAdapter
        }
        listAdapter.setData(scannedItems)
    }

    private fun setupListeners() {
        offlineScanCommitTv.setOnClickListener {
            // Blocks a second submission of a list already saved; otherwise asks for confirmation
            // showing nodeCode before saving.
            if (hasMatchingRecord()) {
                DialogHelper.showSingleButtonTip(this, "", "已存在完全相同的包件扫描记录，本次无需提交") {
                    it.dismiss()
                }
            } else {
                DialogHelper.showCancelConfirm(this, "", "<font color=#038eff>接驳点${nodeCode}的操作</font><br>是否确认提交", "确定") {
                    it.dismiss()
                    submitRecord()
                }
            }
        }

        // On the done action the trimmed text is handled like a scan and the field is cleared;
        // returning false leaves the default action handling to run.
        offlineScanInputEt.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                val et = offlineScanInputEt
                val content = et.text.toString().trim()
                handleScanCode(content)
                et.text.clear()
            }
            false
        }
    }

    override fun onScanResult(scannerData: String) {
        handleScanCode(scannerData)
    }

    override fun handleDecodeResult(rawResult: Result?, parsedResult: ParsedResult?, barcode: Bitmap?) {
        if (rawResult != null && rawResult.text != null) {
            handleScanCode(rawResult.text)
        }
    }

    private fun handleScanCode(code: String) {
        val waybillNo = NsCodeHelper.extractResultCode(code)

        val isBagCode = NsCodeHelper.classifyBillNo(waybillNo) == 1
        val hasK5 = NsCodeHelper.hasK5Field(code)
        // isK14Code4 can only be true when the code carries the K5 field.
        val isK14Code4 = hasK5 && NsCodeHelper.isK14Code4(code)

        // 排除非法运单
        val waybillType = NsCodeHelper.classifyBillNo(waybillNo)
        // A classification of 0 rejects the code, while 1 marks it as a bag code for the checks
        // below.
        if (waybillType == 0) {
            AppUtils2.showToast("非法运单")
            flushScanTracker()
            return
        }

        // 校验重复
        if (scannedItems.any { it.waybillNo == waybillNo }) {
            AppUtils2.showToast("重复扫描")
            flushScanTracker()
            return
        }

        // 收件扫描时，包须扫描包牌二维码，且只接受子母包
        if (scanType == StatusCode.StatusOne && isBagCode && !hasK5) {
            AppUtils2.showToast("请扫描包牌的二维码")
            flushScanTracker()
        } else if (scanType == StatusCode.StatusOne && isBagCode && isK14Code4) {
            closeScanTracker()
            scannedItems.add(OfflineScanBagPackageItem(waybillNo, OfflineScanBagType.ZimujianBag.typeInt))
        } else if (scanType == StatusCode.StatusOne && isBagCode) {
            AppUtils2.showToast("不支持当前包类型的扫描！")
            flushScanTracker()
        } else {
            // Reached by non-bag codes in receiving scans and by every valid code in other scan
            // types; rejected codes call flushScanTracker, accepted ones closeScanTracker.
            closeScanTracker()

            // 子母包/包/普通运单
            val itemType = when {
                // isK14Code4 is checked first, so a code passing it is stored as ZimujianBag even
                // when it is not a bag code.
                isK14Code4 -> OfflineScanBagType.ZimujianBag.typeInt
                isBagCode -> OfflineScanBagType.Bag.typeInt
                else -> OfflineScanBagType.Package.typeInt
            }
            scannedItems.add(OfflineScanBagPackageItem(waybillNo, itemType))
        }

        // The refusing receiving branches do not return, so this also runs after them and redraws
        // unchanged counts.
        refreshCounts()
    }

    private fun submitRecord() {
        val record = OfflineScanRecordItem(
            commitTime = SyncedClock.now,
            waybillList = scannedItems,
            isFetch = scanType == StatusCode.StatusOne,
            isUpload = false,
            jointPointCode = nodeCode,
        )

        // The saved record is appended and then written back through the setter; only
        // adding to the returned list would not go through that setter.
        AppPrefs.setOfflineScanRecord(AppPrefs.getOfflineScanRecord().apply { list.add(record) })

        AppUtils2.showToast("提交成功")
        // The record is saved before finishing, so the caller can read it back from AppPrefs when
        // the result arrives.
        finishWithResult()
    }

    private fun finishWithResult() {
        setResult(200)
        finish()
    }

    private fun refreshCounts() {
        offlineScanPackageCountTv.text =
            "${scannedItems.count { it.type == OfflineScanBagType.Package.typeInt }}"
        offlineScanBagCountTv.text =
            "${scannedItems.count { it.type == OfflineScanBagType.Bag.typeInt || it.type == OfflineScanBagType.ZimujianBag.typeInt }}"

        // 列表为空时提交按钮不可点
        offlineScanCommitTv.isEnabled = scannedItems.isNotEmpty()

        listAdapter.setData(scannedItems)
    }

    // 已保存的记录中是否有与当前扫描列表运单完全相同的记录
    private fun hasMatchingRecord(): Boolean {
        val existingRecords = AppPrefs.getOfflineScanRecord().list
        val currentWaybillNos = scannedItems.map { it.waybillNo }
        // A saved record matches when it has the same size and contains every current number,
        // ignoring order: current [A, B] matches a saved [B, A] but not [A, B, C].
        return existingRecords.any { record ->
            record.waybillList.map { it.waybillNo }.containsAll(currentWaybillNos)
                    && record.waybillList.size == currentWaybillNos.size
        }
    }

    // Registers itself as its own item delegate, so every row binds through bindItem with the
    // item_offline_scan layout.
    private class OfflineScanAdapter(
        context: Context,
        private val deleteAction: (String) -> Unit,
    ) : BaseMultiAdapter<OfflineScanBagPackageItem>(context), ItemDelegate {

        init {
            addItemDelegate(this)
        }

        override fun getSpanSize(viewType: Int): Int = R.layout.item_offline_scan

        override fun bindItem(
            viewHolderKt: ItemViewHolder,
            data: OfflineScanBagPackageItem,
            viewType: Int,
            position: Int,
            dataIndex: Int
        ) {
            with(viewHolderKt) {
                // A type matching none of the three values shows empty text.
                itemView.offlineScanItemTv.text = when (data.type) {
                    OfflineScanBagType.Package.typeInt -> data.waybillNo
                    OfflineScanBagType.Bag.typeInt -> data.waybillNo + "（包）"
                    OfflineScanBagType.ZimujianBag.typeInt -> data.waybillNo + "（子母包）"
                    else -> ""
                }
                itemView.offlineScanItemCloseIv.setOnClickListener { deleteAction(data.waybillNo) }
                // Only the first row shows the title and only the last shows the bottom section,
                // so the rows read as one block; a single row shows both.
                if (dataIndex == 0) {
                    itemView.offlineScanItemTitleTv.visibility = View.VISIBLE
                } else {
                    itemView.offlineScanItemTitleTv.visibility = View.GONE
                }
                if (dataIndex == getDataSize() - 1) {
                    itemView.offlineScanItemBottom.visibility = View.VISIBLE
                } else {
                    itemView.offlineScanItemBottom.visibility = View.GONE
                }
            }
        }
    }
}
