/*
 * Displays one offline scan record in detail: its code, fetch or dispatch type, package and bag
 * counts, commit and upload times, a bag-exists warning and its waybill list. Callers pass the
 * record to start as JSON, and onCreate parses it with Gson into model before initView fills every
 * view from it. The nested adapter acts as its own item delegate and turns each waybill's type
 * code into a labelled line, with the missing-bag label shown in red.
 */
package com.solrodor.ferryman.offlinescan

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Html
import android.view.View
import android.widget.ScrollView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.common.ViewIds
import app.common.base.TitleBarActivity
import app.ui.list.BaseMultiAdapter
import app.ui.list.ItemDelegate
import app.ui.list.ItemViewHolder
import com.google.gson.Gson
import com.solrodor.ferryman.R
import com.solrodor.ferryman.model.OfflineScanBagPackageItem
import com.solrodor.ferryman.model.OfflineScanBagType
import com.solrodor.ferryman.model.OfflineScanRecordItem
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class OfflineScanHisDetailActivity : TitleBarActivity() {

    companion object {
        /**
         * dataJson must be JSON that Gson can map onto OfflineScanRecordItem, because onCreate
         * parses it with no fallback.
         */
        fun start(context: Context, dataJson: String) {
            context.startActivity(
                Intent(context, OfflineScanHisDetailActivity::class.java).apply {
                    putExtra("dataJson", dataJson)
                })
        }
    }

    override fun getDefaultTitle(): String {
        return "扫描详情"
    }

    lateinit var model: OfflineScanRecordItem

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentLayout(R.layout.activity_offline_scan_his_detail)

        val dataJson = intent.getStringExtra("dataJson")
        model = Gson().fromJson(dataJson, OfflineScanRecordItem::class.java)

        initView()

        // Posting queues the scroll behind the pending layout, so it runs after the list from
        // initView is measured and the page opens at the top.
        findViewById<ScrollView>(ViewIds.offlineScanHisSv).post {
            findViewById<ScrollView>(ViewIds.offlineScanHisSv).scrollTo(0, 0)
        }
    }

    @SuppressLint("SetTextI18n")
    fun initView() {
        // isFetch picks the fetch or dispatch label, and isUpload likewise picks the status text.
        val typeTv = (if (model.isFetch) "收件：" else "派件：")
        val statusTv = (if (model.isUpload) "已上传" else "未上传")

        findViewById<TextView>(ViewIds.offlineScanHisCodeTv).text =
            model.jointPointCode ?: "未录入"
        findViewById<TextView>(ViewIds.offlineScanHisTypeTv).text = typeTv

        // True when no item has a type other than Package, which includes an empty list, shown as
        // 0 件.
        val allPackage =
            model.waybillList.find { it.type != OfflineScanBagType.Package.typeInt } == null
        if (allPackage) {
            findViewById<TextView>(ViewIds.offlineScanHisTitleTv).text =
                "${model.waybillList.size} 件"
        } else {
            val packageCount =
                model.waybillList.count { it.type == OfflineScanBagType.Package.typeInt }
            // Every non-Package type counts as a bag, including unrecognised codes; for example, 3
            // packages plus 2 items of any other type give "3 件 2 包".
            val bagCount = model.waybillList.count { it.type != OfflineScanBagType.Package.typeInt }
            findViewById<TextView>(ViewIds.offlineScanHisTitleTv).text =
                "$packageCount 件 $bagCount 包"
        }

        findViewById<TextView>(ViewIds.offlineScanHisCommitTimeTv).text =
            "${SimpleDateFormat("MM月dd日 HH:mm", Locale.getDefault()).format(Date(model.commitTime))} 提交"

        // A zero or negative uploadTime means not uploaded, and GONE removes the line so it takes
        // no space.
        if (model.uploadTime > 0L) {
            findViewById<TextView>(ViewIds.offlineScanHisUploadTimeTv).apply {
                visibility = View.VISIBLE
                text = "${SimpleDateFormat("MM月dd日 HH:mm", Locale.getDefault()).format(Date(model.uploadTime))} 上传"
            }
        } else {
            findViewById<TextView>(ViewIds.offlineScanHisUploadTimeTv).visibility = View.GONE
        }

        // Comparing with true makes a null flag hide the warning, just as false does.
        if (model.isBagExistErr == true) {
            findViewById<TextView>(ViewIds.offlineScanHisBagExistErrTv).visibility = View.VISIBLE
        } else {
            findViewById<TextView>(ViewIds.offlineScanHisBagExistErrTv).visibility = View.GONE
        }

        findViewById<TextView>(ViewIds.offlineScanHisStatusTv).text = statusTv

        listAdapter = OfflineScanBagListAdapter(this)

        findViewById<RecyclerView>(ViewIds.offlineScanHisRv).apply {
            layoutManager = LinearLayoutManager(this@OfflineScanHisDetailActivity)
            adapter = listAdapter
        }

        listAdapter.setData(model.waybillList)
    }

    private lateinit var listAdapter: OfflineScanBagListAdapter

    /**
     * Binds one TextView per waybill; because it implements ItemDelegate itself, layout and
     * binding live in this class.
     */
    class OfflineScanBagListAdapter(context: Context) :
        BaseMultiAdapter<OfflineScanBagPackageItem>(context), ItemDelegate {

        init {
            // the adapter supplies its own item layout and binding
            addItemDelegate(this)
        }

        override fun bindItem(
            viewHolderKt: ItemViewHolder,
            data: OfflineScanBagPackageItem,
            viewType: Int,
            position: Int,
            dataIndex: Int
        ) {
            // The text depends only on the type code: a package shows the bare waybill number,
            // each bag kind appends its label, and an unknown code leaves the line blank.
            viewHolderKt.itemView.findViewById<TextView>(ViewIds.offlineScanHisItemTv).text =
                when (data.type) {
                    OfflineScanBagType.Package.typeInt -> {
                        data.waybillNo
                    }
                    OfflineScanBagType.Bag.typeInt -> {
                        "${data.waybillNo}（包）"
                    }
                    OfflineScanBagType.BigNetBag.typeInt -> {
                        "${data.waybillNo}（大网包）"
                    }
                    OfflineScanBagType.NotExistBag.typeInt -> {
                        // Only this case builds HTML, so the missing-bag label can be red while
                        // the number keeps the default colour.
                        Html.fromHtml("${data.waybillNo}<font color=#FF3B30 >（包不存在）</font>")
                    }
                    OfflineScanBagType.ZimujianBag.typeInt -> {
                        "${data.waybillNo}（子母包）"
                    }
                    else -> ""
                }
        }

        override fun getSpanSize(viewType: Int): Int {
            return R.layout.item_offline_scan_his
        }
    }
}
