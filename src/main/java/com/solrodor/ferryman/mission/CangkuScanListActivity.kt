/*
 * Shows a selectable list of scanned codes and lets the user mark unfinished ones for deletion,
 * then returns the marked codes to the launching screen. `start` serialises four string lists to
 * JSON extras, and `onCreate` runs `initData`, `initView` and `bindClickListeners` in that order,
 * because each later step reads the lists and `items` built earlier. The adapter reports checkbox
 * changes and single deletions back through `onCheckedChange` and `onSingleDelete`. `deletedList`
 * collects codes from both single deletes and the confirm dialog. `finishWithResult` returns it
 * when the title-bar back view is pressed, on the back key, or after confirming.
 */
package com.solrodor.ferryman.mission

import android.annotation.SuppressLint
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import app.common.base.BaseActivity2
import app.common.base.TitleBarActivity
import app.mission.ScanListAdapter
import app.calendar.dialog.DialogHelper
import com.google.gson.Gson
import com.solrodor.ferryman.R
import kotlinx.android.synthetic.main.activity_cangkubagscan_list.*

class CangkuScanListActivity : TitleBarActivity() {

    // Backing list handed to the adapter, so its order is the on-screen order.
    var items= listOf<ScanListAdapter.ScanListItemModel>().toMutableList()

    lateinit var scanedList:ArrayList<String>
    lateinit var finishList:ArrayList<String>
    lateinit var exceptionList:ArrayList<String>
    lateinit var zimujianList:ArrayList<String>
    // Accumulates every deleted code across single deletes and the bulk confirm, and is returned
    // as the result extra.
    var deletedList = arrayListOf<String>()
    // Mirrors whether every unfinished row is selected; it drives the delete dialog title and the
    // select-all toggle.
    var allSelected=false
    private fun initData() {
        items.clear()
        val gson=Gson()
        val scanedListString=intent.getStringExtra("scanedList")
        val finishListString =intent.getStringExtra("finishList")
        val exceptionListString=intent.getStringExtra("exceptionList")
        val zimujianListString =intent.getStringExtra("zimujianList")

        // Each list is parsed from the JSON string that `start` put under the same key.
        scanedList=gson.fromJson<ArrayList<String>>(scanedListString, ArrayList::class.java)
        finishList=gson.fromJson<ArrayList<String>>(finishListString, ArrayList::class.java)
        exceptionList=gson.fromJson<ArrayList<String>>(exceptionListString,ArrayList::class.java)
        zimujianList=gson.fromJson<ArrayList<String>>(zimujianListString, ArrayList::class.java)


        scanedList.forEach {
            items.add(ScanListAdapter.ScanListItemModel(it,false))
        }
        // Scanned codes in reverse order, followed by the finished ones
        items.reverse()


        // Example: scanned [A, B, C] and finished [D] give rows C, B, A (flag false), then D (flag
        // true).
        finishList.forEach {
            items.add(ScanListAdapter.ScanListItemModel(it,true))
        }

        // A code can be both delayed and in the zimujian list; the two flags are set independently
        // by membership lookups.
        items.forEach {
            if (exceptionList.contains(it.scanCode)){
                it.isDelay=true
            }
            if (zimujianList.contains(it.scanCode)) {
                it.isZimujian=true
            }


        }
    }
    private fun initView() {
        rv_cangku_scan_list.layoutManager = LinearLayoutManager(this@CangkuScanListActivity)
        rv_cangku_scan_list.adapter=adapter
        adapter.items=items
        tv_cangku_list_count_finish.text=finishList.size.toString()

        // The current-count row is hidden when nothing was scanned, so only the finished count
        // shows.
        if (scanedList.isEmpty()){
            ll_cangku_list_count_current.visibility=View.GONE
        }else{
            ll_cangku_list_count_current.visibility=View.VISIBLE
            tv_cangku_list_count_current.text=scanedList.size.toString()
        }

        titleView.getmLeftView().setOnClickListener {
            finishWithResult()
        }

    }


    // Created at property initialisation with method references, so callbacks reach this
    // activity's handlers and shared state.
    val adapter=ScanListAdapter(
        this,
        ::onCheckedChange,
        ::onSingleDelete
    )
    @SuppressLint("SetTextI18n")
    private fun onCheckedChange(){
        // Only unfinished rows count toward select-all and the delete total; finished rows are
        // ignored here.
        adapter.items.filter { !it.isFinished }.let { list->
            if (list.isNotEmpty()) {
                // Example: 3 unfinished rows with 2 selected give allSelected false, and the
                // button is enabled with label count 2.
                allSelected = list.all{item-> item.isSelected }

                if (allSelected) {
                    iv_cangku_scan_list_total.setImageResource(R.drawable.ic_scan_list_selected)
                } else {
                    iv_cangku_scan_list_total.setImageResource(R.drawable.ic_scan_list_unselect)
                }
            } else {
                allSelected = false
                iv_cangku_scan_list_total.setImageResource(R.drawable.ic_scan_list_unselect)
            }
            if (list.any { it.isSelected }) {
                tv_cangku_scan_list_delete.isEnabled = true
                tv_cangku_scan_list_delete.text = "删除(${adapter.items.filter { it.isSelected && !it.isFinished }.size})"
            } else {
                tv_cangku_scan_list_delete.isEnabled = false
                tv_cangku_scan_list_delete.text = "删除"
            }
        }
    }
    private fun onSingleDelete(scanCode:String){
        // The row itself is handled by the adapter; here the scanned count is updated, the code is
        // recorded for the result, and selection state is recomputed.
        scanedList.remove(scanCode)
        tv_cangku_list_count_current.text=scanedList.size.toString()
        deletedList.add(scanCode)
        onCheckedChange()
    }

    @SuppressLint("SetTextI18n")
    private fun bindClickListeners() {
        ll_cangku_scan_list_total.setOnClickListener {
            if (scanedList.isEmpty()){
                return@setOnClickListener
            }
            // Toggles select-all; with no scanned codes the click does nothing.
            allSelected = if (allSelected) {
                iv_cangku_scan_list_total.setImageResource(R.drawable.ic_scan_list_unselect)
                tv_cangku_scan_list_delete.isEnabled=false
                tv_cangku_scan_list_delete.text="删除"

                false
            } else {
                iv_cangku_scan_list_total.setImageResource(R.drawable.ic_scan_list_selected)
                tv_cangku_scan_list_delete.isEnabled=true
                tv_cangku_scan_list_delete.text= "删除(${adapter.items.filter{!it.isFinished}.size})"
                true
            }
            // Sets the flag on every row, finished ones included, but the delete count and the
            // confirm step filter finished rows out.
            adapter.items.forEach {
                it.isSelected = allSelected
            }
            adapter.notifyDataSetChanged()
        }
        tv_cangku_scan_list_delete.setOnClickListener {
            val title = if (allSelected) {
                "<font color=#888888>确认删除全部运单号么？</font>"
            } else {
                "<font color=#888888>确认删除以下运单号么？</font>"
            }
            // With everything selected the dialog lists no codes; otherwise each selected
            // unfinished code is shown on its own line.
            val content=if (allSelected){
                ""
            }else{
                adapter.items.filter { it.isSelected && !it.isFinished }.joinToString("<br>") {
                    "<font color=#108EE9>${it.scanCode}</font>"
                }
            }


            DialogHelper.showTitledContentDialog(this, title, content, "<font color=#108ee9>确认</font>", "取消", DialogInterface.OnClickListener { dialog, _ ->
                adapter.items.filter { it.isSelected && !it.isFinished }.forEach {
                    deletedList.add(it.scanCode)
                }
                dialog.dismiss()
                finishWithResult()
            }, CancelClickListener).show()


        }
    }

    private fun finishWithResult() {
        // The deleted codes are written onto the launching intent itself and sent back with
        // RESULT_OK, even if the list is empty.
        intent.putExtra("deleteList", deletedList)
        setResult(RESULT_OK, intent)
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentLayout(R.layout.activity_cangkubagscan_list)

        initData()
        initView()
        bindClickListeners()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // Back is consumed so that single deletions made so far are still returned to the caller.
        if (event.keyCode == KeyEvent.KEYCODE_BACK) {
            finishWithResult()
            return true
        } else {
            return super.onKeyDown(keyCode, event)
        }
    }

    override fun getDefaultTitle(): String = "扫描详情"

    companion object {
        /**
         * Lists are passed as JSON strings, and `initData` parses them back under the same keys.
         */
        fun start(
            context: BaseActivity2,
            scanedList: ArrayList<String>,
            finishList: ArrayList<String>,
            exceptionList:ArrayList<String>,
            zimujianList:ArrayList<String>){
            val gson=Gson()
            val intent = Intent(context, CangkuScanListActivity::class.java)
            intent.putExtra("scanedList", gson.toJson(scanedList))
            intent.putExtra("finishList", gson.toJson(finishList))
            intent.putExtra("exceptionList",gson.toJson(exceptionList))
            intent.putExtra("zimujianList",gson.toJson(zimujianList))
            // The caller must match this request code in its result handler to read the
            // "deleteList" extra.
            context.startActivityForResult(intent, 291)
        }

    }
}
