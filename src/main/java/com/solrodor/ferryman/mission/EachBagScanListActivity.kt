/*
 * Shows a selectable list of scanned codes and sends the codes the user confirms for deletion back
 * to the screen that launched it. Callers launch it through one of two companion helpers. One puts
 * the total, exception and zimujian lists in the intent and stores the response and record lists
 * in companion fields. The other stores only scanned codes and sets the scanned-only flag.
 * onCreate builds items from that shared state and binds them to ScanListAdapter2. The select-all
 * toggle, the adapter callback and the delete dialog all change one selection state, which ends
 * with a RESULT_OK carrying "deleteList".
 */
package com.solrodor.ferryman.mission

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import app.common.base.BaseActivity2
import app.common.base.TitleBarActivity
import app.mission.ScanListAdapter2
import app.calendar.dialog.DialogHelper
import com.solrodor.ferryman.R
import com.solrodor.ferryman.model.EachBagScanRespModel
import com.solrodor.ferryman.model.EachBagScanViewRecordModel
import kotlinx.android.synthetic.main.activity_eachbagscan_list.*

class EachBagScanListActivity : TitleBarActivity() {

    private var scanTotal: ArrayList<String>? = null
    private var exceptionList: ArrayList<String>? = null
    private var zimujianList: ArrayList<String>? = null
    private var allSelected = false
    private val items: MutableList<ScanListAdapter2.ScanListItemModel> = mutableListOf()
    private val deleteList = ArrayList<String>()//删除扫描列表
    // The adapter's callback runs updateSelectState, which works out the select-all icon and the
    // delete button again from every item's isSelected.
    private val adapter: ScanListAdapter2 = ScanListAdapter2(this) {
        updateSelectState()
    }

    // These fields are static and shared by the start helpers and initData, so the lists reach the
    // activity by reference rather than through the intent. They must be set before onCreate runs,
    // and they keep their values across launches.
    companion object {
        var isScannedOnlyMode = false
        var bagScanResponses: List<EachBagScanRespModel> = listOf()
        var viewRecords: List<EachBagScanViewRecordModel> = listOf()
        var scannedBags: ArrayList<String> = arrayListOf()

        fun start(
                context: BaseActivity2, scanTotalList: ArrayList<String>,
                exceptionList: ArrayList<String>,
                zimujianList: ArrayList<String>,
                eachBagScanRespList: List<EachBagScanRespModel>,
                eachBagScanViewRecordList: List<EachBagScanViewRecordModel>
        ) {
            // The flag is reset here because, being static, it would otherwise still hold true
            // from an earlier startScanned call.
            isScannedOnlyMode = false
            val intent = Intent(context, EachBagScanListActivity::class.java)
            intent.putExtra("scanTotalList", scanTotalList)
            intent.putExtra("exceptionList", exceptionList)
            intent.putExtra("zimujianList", zimujianList)
            bagScanResponses = eachBagScanRespList

            viewRecords = eachBagScanViewRecordList

            // Both helpers use request code 291, so the caller gets the delete result under that
            // code whichever mode was used.
            context.startActivityForResult(intent, 291)
        }

        fun startScanned(context: BaseActivity2, scannedListData: ArrayList<String>) {
            isScannedOnlyMode = true
            scannedBags = scannedListData
            val intent = Intent(context, EachBagScanListActivity::class.java)
            context.startActivityForResult(intent, 291)
        }
    }

    private fun initData() {
        // The as? casts give null when an extra is missing, and startScanned sets none of these
        // three, so in scanned-only mode all of them stay null.
        scanTotal = intent.getSerializableExtra("scanTotalList") as? ArrayList<String>
        exceptionList = intent.getSerializableExtra("exceptionList") as? ArrayList<String>
        zimujianList = intent.getSerializableExtra("zimujianList") as? ArrayList<String>

        items.clear()
        if (isScannedOnlyMode) {

            scannedBags.forEach {
                val item = ScanListAdapter2.ScanListItemModel(it)
                items.add(item)
            }
        } else {
            // Records are sorted by index, then every response whose destOrgCode matches a record
            // becomes an item, so items are grouped by destination in record order. For example,
            // records A(index 2) and B(index 1) with responses B, A, B give items B, B, A. A
            // response with no matching record is left out, and a null packageNo becomes an empty
            // code.
            viewRecords = viewRecords.sortedBy { it.index }
            viewRecords.forEach { record ->
                bagScanResponses
                        .filter { record.destOrgCode == it.destOrgCode }
                        .forEach {
                            val item = ScanListAdapter2.ScanListItemModel(
                                    it.packageNo ?: "",
                                    nodeCodeString = record.getNodeCodeName() + "（${record.getPackageBagCountStr()}）"
                            )
                            items.add(item)
                        }
            }

            //延误和子母件
            items.forEach { item ->
                exceptionList?.let { if (it.contains(item.scanCode)) item.isDelay = true }
                // A flag is set only when its list is non-null and contains the scanCode, so a
                // code in both lists gets both flags.
                zimujianList?.let { if (it.contains(item.scanCode)) item.isZimubag = true }
            }

        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentLayout(R.layout.activity_eachbagscan_list)
        // initData must run before initView, since initView hands the filled items to the adapter
        // and shows their count.
        initData()
        initView()
        bindListeners()
    }

    override fun getDefaultTitle() = "扫描详情"

    private fun initView() {
        rv_scan_list.layoutManager = LinearLayoutManager(this)
        rv_scan_list.adapter = adapter
        adapter.items = items
        // The count is the item total at creation time, and nothing in this screen removes items.
        tv_scan_list_count.text = "${items.size}"
    }


    private fun bindListeners() {
        // The toggle sets every item to the new allSelected value, so the delete button is enabled
        // only after selecting all and is disabled after clearing all.
        ll_scan_list_total.setOnClickListener {
            if (allSelected) {
                allSelected = false
                iv_scan_list_total.setImageResource(
                        R.drawable.ic_scan_list_unselect
                )
                tv_scan_list_delete.isEnabled = false
            } else {
                allSelected = true
                iv_scan_list_total.setImageResource(
                        R.drawable.ic_scan_list_selected
                )

                tv_scan_list_delete.isEnabled = true
            }
            adapter.items.forEach {
                it.isSelected = allSelected
            }
            adapter.notifyDataSetChanged()
        }

        tv_scan_list_delete.setOnClickListener {

            val title = if (allSelected) "<font color=#888888>确认删除全部运单号么？</font>"
            else "<font color=#888888>确认删除以下运单号么？</font>"

            // When everything is selected the dialog shows no code list. Otherwise the selected
            // codes are joined with <br> into the content.
            val content = if (allSelected) {
                ""
            } else {
                val scanCodes = adapter.items.filter {
                    it.isSelected
                }.joinToString("<br>") {
                    "<font color=#108EE9>${it.scanCode}</font>"
                }
                scanCodes
            }

            DialogHelper.showTitledContentDialog(
                    this, title,
                    content, "<font color=#108ee9>确认</font>", "取消",
                    DialogInterface.OnClickListener { dialog, _ ->
                        deleteList.clear()
                        // deleteList is cleared and rebuilt from the selection at confirm time, so
                        // opening the dialog again never adds to old entries.
                        adapter.items.filter { it.isSelected }.forEach {
                            deleteList.add(it.scanCode)
                        }
                        dialog.dismiss()
                        finishWithDeleteResult()

                    },
                    DialogInterface.OnClickListener { dialog, _ ->
                        dialog.dismiss()
                    }
            ).show()
        }
    }

    private fun finishWithDeleteResult() {
        // The result is the activity's own launching intent, so it also still carries any extras
        // it was started with.
        intent.putExtra("deleteList", deleteList)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    private fun updateSelectState() {
        val list = adapter.items
        // all() is true on an empty list, so with no items the icon shows as selected while any()
        // keeps delete disabled.
        if (list.all { it.isSelected }) {
            allSelected = true
            iv_scan_list_total.setImageResource(
                    R.drawable.ic_scan_list_selected
            )
        } else {
            allSelected = false
            iv_scan_list_total.setImageResource(
                    R.drawable.ic_scan_list_unselect
            )
        }

        tv_scan_list_delete.isEnabled = adapter.items.any { it.isSelected }
    }

}
