/*
 * Lists offline scan records held in AppPrefs: either the pending and errored ones, which can be
 * uploaded, or the ones already uploaded, chosen by an int argument. A bulk upload sends one
 * request per pending record. The callbacks record each outcome on scanRecord, an in-memory copy
 * loaded in onViewCreated. When the last request finishes, the copy is saved back, the list is
 * redrawn and a summary is shown. onViewCreated must load that copy and resolve the type before
 * initView, which builds the adapter that refreshList fills.
 */
package com.solrodor.ferryman.offlinescan

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.format.DateFormatProvider
import app.format.DateFormats
import app.common.shared.AppUtils2
import app.common.shared.DialogHelper
import app.common.shared.AppPrefs
import app.request.RequestManager
import util.display.clock.SyncedClock
import app.ui.list.BaseMultiAdapter
import app.ui.list.ItemDelegate
import app.ui.list.ItemViewHolder
import com.google.gson.Gson
import com.solrodor.ferryman.R
import com.solrodor.ferryman.base.BaseFragment
import com.solrodor.ferryman.model.OfflineScanBagType
import com.solrodor.ferryman.model.OfflineScanRecord
import com.solrodor.ferryman.model.OfflineScanRecordItem
import com.solrodor.ferryman.model.OfflineScanRecordUploadItem
import com.solrodor.ferryman.model.OfflineScanUploadResp
import com.solrodor.ferryman.network.DDSFerryOnSubscriberListener
import com.solrodor.ferryman.network.task.UploadOfflineScanTask
import java.text.SimpleDateFormat
import java.util.Date
import java.util.LinkedHashSet
import java.util.Locale

/**
 * The single screen's mode is fixed by its arguments, so one activity can host two instances, one
 * per UploadType.
 */
class OfflineScanHisFragment : BaseFragment() {
    private lateinit var listAdapter: OfflineScanRecordAdapter
    /**
     * Set in onViewCreated and read by initView and refreshList, so neither can run before the
     * view exists.
     */
    private lateinit var uploadType: UploadType

    /**
     * Upload callbacks mutate this copy rather than a fresh read, and onFinish persists it;
     * loading it again mid-upload would drop their changes.
     */
    private lateinit var scanRecord: OfflineScanRecord

    companion object Factory {
        fun newInstance(type: UploadType): OfflineScanHisFragment {
            return OfflineScanHisFragment().apply {
                arguments = Bundle().apply {
                    // The enum is stored as an int: 0 for NeedUpload, 1 for Uploaded.
                    this.putInt("type", if(type == UploadType.NeedUpload) 0 else 1)
                }
            }
        }

        enum class UploadType { NeedUpload, Uploaded }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_offline_scan_his, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        scanRecord = AppPrefs.getOfflineScanRecord()
        // With no arguments bundle this is null, which is not 0, so the screen becomes Uploaded; a
        // bundle without the key yields 0 and NeedUpload.
        val type = arguments?.getInt("type", 0)
        uploadType = if(type == 0) UploadType.NeedUpload else UploadType.Uploaded
        initView()
    }

    fun initView() {
        val commitAllTv: TextView = requireView().findViewById(R.id.offlineScanCommitAllTv)
        commitAllTv.setOnClickListener {
            uploadPendingRecords()
        }
        val recyclerView: RecyclerView = requireView().findViewById(R.id.offlineScanRv)
        // activity!! throws if the fragment is detached when this runs.
        recyclerView.layoutManager = LinearLayoutManager(activity!!)
        listAdapter = OfflineScanRecordAdapter(activity!!)
        recyclerView.adapter = listAdapter
        if(uploadType == UploadType.NeedUpload) {
            commitAllTv.visibility = View.VISIBLE
        } else {
            commitAllTv.visibility = View.GONE
        }
        refreshList()
    }

    fun refreshList() {
        if(uploadType == UploadType.NeedUpload) {
            val showList = arrayListOf<OfflineScanRecordItem>()
            // Pending means not uploaded and carrying neither error flag; a flagged record is left
            // out even if it was never uploaded.
            val pendingList = AppPrefs.getOfflineScanRecord().list.filter {
                !it.isUpload && it.isReUploadErr != true && it.isBagExistErr != true
            }
            val errorList = AppPrefs.getOfflineScanRecord().list.filter {
                // Records carrying either flag go into the second section whatever their isUpload
                // state, and they follow the pending ones.
                it.isReUploadErr == true || it.isBagExistErr == true
            }
            showList.addAll(pendingList.sortedWith(PendingItemComparator()))
            showList.addAll(errorList.sortedWith(ErrorItemComparator()))
            listAdapter.setData(showList)
        } else {
            // Only isUpload decides this view, so an uploaded record that also carries an error
            // flag still appears here.
            val showList = AppPrefs.getOfflineScanRecord().list.filter { it.isUpload }
            listAdapter.setData(showList.sortedWith(UploadedItemComparator()))
        }
        (activity as? OfflineScanHisActivity)?.updateCounts()
    }

    // The comparators below order records newest commit first.
    class PendingItemComparator : Comparator<OfflineScanRecordItem> {
        override fun compare(o1: OfflineScanRecordItem, o2: OfflineScanRecordItem): Int {
            // Passing o2 first reverses the natural order: commit times 100 and 200 sort as 200,
            // then 100.
            return compareValues(o2.commitTime, o1.commitTime)
        }
    }

    class ErrorItemComparator : Comparator<OfflineScanRecordItem> {
        override fun compare(o1: OfflineScanRecordItem, o2: OfflineScanRecordItem): Int {
            return compareValues(o2.commitTime, o1.commitTime)
        }
    }

    class UploadedItemComparator : Comparator<OfflineScanRecordItem> {
        override fun compare(o1: OfflineScanRecordItem, o2: OfflineScanRecordItem): Int {
            return compareValues(o2.commitTime, o1.commitTime)
        }
    }

    private fun uploadPendingRecords() {
        // Uses the same pending filter as refreshList but reads AppPrefs afresh, while the results
        // are written into scanRecord.
        val record = AppPrefs.getOfflineScanRecord().list
        val pendingList = record.filter {
            !it.isUpload && it.isReUploadErr != true && it.isBagExistErr != true
        }
        if(pendingList.isEmpty()) {
            AppUtils2.showToast("已全部上传完成")
            return
        }
        showLoadingDialog()
        // The summary, save and list refresh run only once this counter reaches exactly zero in
        // onFinish; it starts at the number of pending records.
        var pendingCount = pendingList.size
        // Shared by every request's callbacks: messages are kept without duplicates, the counters
        // add up across records and the set removes repeated bag numbers.
        val errorMsgList = arrayListOf<String>()
        var bagCount = 0
        var notExistBagCount = 0
        var itemCount = 0
        val bigNetBagNoSet = LinkedHashSet<String>()
        pendingList.forEach {
            val waybillNo = it.waybillList.map { item ->
                item.waybillNo
            }
            // The commit time is sent as a formatted full-date string, not as the raw number.
            val commitTime = DateFormats.formatDate(it.commitTime, DateFormatProvider.FullDateFormatProvider)
            val item = OfflineScanRecordUploadItem(commitTime, waybillNo.toMutableList())
            // Each request carries exactly one record; a null joint point code is sent as an empty
            // string.
            val task = UploadOfflineScanTask(it.isFetch, it.jointPointCode ?: "", listOf(item))
            RequestManager.getInstance().register(task).request(object : DDSFerryOnSubscriberListener<OfflineScanUploadResp>() {
                // onFinish comes twice for an answered request (after onSuccess and on completion)
                // and once for a thrown one; only the first one counts.
                private var finished = false

                override fun onExceptionFailure(tr: Throwable?) {
                    // However many requests fail this way, the network message is listed once.
                    if(!errorMsgList.contains("网络异常"))
                        errorMsgList.add("网络异常")
                }

                override fun onStart() {
                }

                override fun onResultFailure(code: String?, tips: String?) {
                    // Two server codes set a flag on the matching record, which moves it to the
                    // error section on the next refresh; any other code only adds its message.
                    // Matching is by commitTime, so records sharing a commit time all resolve to
                    // the first.
                    when(code) {
                        "141349" -> {
                            scanRecord.list.firstOrNull { item -> item.commitTime == it.commitTime }?.isReUploadErr = true
                        }
                        "141350" -> {
                            scanRecord.list.firstOrNull { item -> item.commitTime == it.commitTime }?.isBagExistErr = true
                        }
                    }
                    // A null or empty tip falls back to a generic failure message.
                    val msg = if(tips.isNullOrEmpty()) "数据上传失败" else tips
                    if(!errorMsgList.contains(msg))
                        errorMsgList.add(msg)
                }

                override fun onResultSuccess(t: OfflineScanUploadResp?) {
                    // If scanRecord has no record with this commit time, nothing is marked and no
                    // counts are added.
                    val recordItem = scanRecord.list.firstOrNull { record -> record.commitTime == it.commitTime }?:return
                    recordItem.isUpload = true
                    recordItem.uploadTime = SyncedClock.now
                    // Bag numbers the server reports are retyped in place. The not-exist pass runs
                    // second, so a number listed in both ends as NotExistBag.
                    if(t != null && !t.unDdsBagNos.isNullOrEmpty()) {
                        bigNetBagNoSet.addAll(t.unDdsBagNos!!)
                        recordItem.waybillList.forEach { waybillItem ->
                            if(t.unDdsBagNos!!.contains(waybillItem.waybillNo)) {
                                waybillItem.type = OfflineScanBagType.BigNetBag.typeInt
                            }
                        }
                    }
                    if(t != null && !t.notExistBagNos.isNullOrEmpty()) {
                        recordItem.waybillList.forEach { waybillItem ->
                            if(t.notExistBagNos!!.contains(waybillItem.waybillNo)) {
                                waybillItem.type = OfflineScanBagType.NotExistBag.typeInt
                            }
                        }
                    }
                    // Bag, BigNetBag and ZimujianBag count as bags; NotExistBag and Package are
                    // counted apart. For example, 3 Package, 1 BigNetBag and 1 NotExistBag add 3
                    // items, 1 bag and 1 missing bag.
                    bagCount += recordItem.waybillList.count { p ->
                        p.type == OfflineScanBagType.Bag.typeInt
                                || p.type == OfflineScanBagType.BigNetBag.typeInt
                                || p.type == OfflineScanBagType.ZimujianBag.typeInt
                    }
                    notExistBagCount += recordItem.waybillList.count { p -> p.type == OfflineScanBagType.NotExistBag.typeInt }
                    itemCount += recordItem.waybillList.count { p -> p.type == OfflineScanBagType.Package.typeInt }
                }

                override fun onFinish() {
                    if (finished) return
                    finished = true
                    --pendingCount
                    // With three pending records, the summary runs on the third request's first
                    // onFinish, whatever order the requests finish in.
                    if(pendingCount == 0) {
                        dismissLoadingDialog()
                        // Saving comes first because refreshList reads AppPrefs, not scanRecord.
                        AppPrefs.setOfflineScanRecord(scanRecord)
                        refreshList()
                        // A dialog appears only when some message was collected or a bag was
                        // reported missing; otherwise a brief bottom toast is enough.
                        if(errorMsgList.isNotEmpty() || notExistBagCount != 0) {
                            val successtip = if(bagCount == 0) {
                                "成功上传${itemCount}件"
                            } else {
                                "成功上传${itemCount}件和${bagCount}包"
                            }
                            // Only the first collected message is shown, and it takes precedence
                            // over the missing-bag notice.
                            val failedTip = if(errorMsgList.isNotEmpty()) {
                                "<font color=#E7091d>${errorMsgList.first()}，部分记录未成功上传</font>"
                            } else if(notExistBagCount > 0) {
                                "<font color=#E7091d>包号不存在，部分记录未成功上传</font>"
                            } else if(bigNetBagNoSet.size > 0) {
                                "<font color=#E7091d>其中有${bigNetBagNoSet.size}包是大网包</font>"
                            } else ""
                            val content = if(failedTip.isNotEmpty()) "$successtip<br>$failedTip" else successtip
                            // If the fragment has been detached, the records are still saved but
                            // no dialog appears.
                            val host = activity ?: return
                            DialogHelper.showSingleButtonTip(host, "",
                                content, "我知道了", {
                                    // Confirming moves the host to the uploaded view, but only
                                    // when it is an OfflineScanHisActivity, then closes the
                                    // dialog.
                                    val hisActivity = (activity as? OfflineScanHisActivity)
                                    hisActivity?.switchToUploaded()
                                    it.dismiss()
                                })
                        } else {
                            AppUtils2.showBottomToast("上传成功")
                        }
                    }
                }
            })
        }
    }
    /**
     * The adapter is its own item delegate, so bindItem handles every row.
     */
    class OfflineScanRecordAdapter(context: Context) : BaseMultiAdapter<OfflineScanRecordItem>(context), ItemDelegate {
        /**
         * Shows month, day, hour and minute in the device locale; the year is left out.
         */
        private val sdf = SimpleDateFormat("MM月dd日 HH:mm", Locale.getDefault())
        init {
            setEmptyLayout(R.layout.empty_offlinescan)
            addItemDelegate(this)
        }

        @SuppressLint("SetTextI18n")
        override fun bindItem(holder: ItemViewHolder, data: OfflineScanRecordItem, viewType: Int, position: Int, dataIndex: Int) {
            // isFetch chooses the collection label; otherwise the row is labelled as delivery.
            val typeText = if(data.isFetch) "收件：" else "派件："
            val commitText = "${sdf.format(Date(data.commitTime))} 提交"
            val timeTv: TextView = holder.itemView.findViewById(R.id.offlineScanRecordTimeTv)
            timeTv.text = commitText
            val typeTv: TextView = holder.itemView.findViewById(R.id.offlineScanRecordTypeTv)
            typeTv.text = typeText

            val countTv = holder.itemView.findViewById<TextView>(R.id.offlineScanRecordCountTv)
            val waybillList = data.waybillList
            // Every non-Package type, NotExistBag included, counts as a bag here. 2 Package, 1 Bag
            // and 1 NotExistBag show "2 件 2 包"; an empty list passes all() and shows "0 件".
            val countText = if(waybillList.all { it.type == OfflineScanBagType.Package.typeInt }) {
                "${waybillList.size} 件"
            } else {
                val itemCount = waybillList.count { it.type == OfflineScanBagType.Package.typeInt }
                val bagCount = waybillList.count { it.type != OfflineScanBagType.Package.typeInt }
                "${itemCount} 件 ${bagCount} 包"
            }
            countTv.text = countText

            val bigNetTv = holder.itemView.findViewById<TextView>(R.id.offlineScanRecordBigNetTv)
            // A big-net bag outranks a missing-bag flag, which outranks a repeat flag; the text is
            // cleared otherwise, because recycled views keep the previous row's text.
            if(waybillList.any { it.type == OfflineScanBagType.BigNetBag.typeInt }) {
                bigNetTv.text = "包含大网包"
                bigNetTv.setTextColor(AppUtils2.getThemeColorAlt(R.color.blue))
            } else if(data.isBagExistErr == true) {
                bigNetTv.text = "包不存在"
                bigNetTv.setTextColor(AppUtils2.getThemeColorAlt(R.color.color_999999))
            } else if(data.isReUploadErr == true) {
                bigNetTv.text = "重复扫描"
                bigNetTv.setTextColor(AppUtils2.getThemeColorAlt(R.color.color_999999))
            } else {
                bigNetTv.text = ""
            }

            val joinPointTv = holder.itemView.findViewById<TextView>(R.id.offlineScanRecordCodeTv)
            // A null joint point code shows a placeholder.
            joinPointTv.text = data.jointPointCode?: "未录入"
            val layout = holder.itemView.findViewById<ConstraintLayout>(R.id.offlineScanRecordCl)
            layout.setOnClickListener {
                // The whole record goes to the detail screen as a Gson JSON string.
                OfflineScanHisDetailActivity.start(context, Gson().toJson(data))
            }
        }

        override fun getSpanSize(position: Int): Int {
            return R.layout.item_offline_scan_record
        }

    }
}
