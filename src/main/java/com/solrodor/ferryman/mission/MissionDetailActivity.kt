/*
 * Shows the details of one transfer task: a status or time-left label, pickup and drop-off
 * addresses with map navigation, a CODE_128 barcode of the task number, handover staff, and a
 * sectioned list of bags and single packages. The task either comes serialized in the launching
 * Intent or is fetched by taskId through MissionDetailTask. On both paths, bindTaskInfo draws
 * everything from taskResp. The package list merges bags from bagInfo and every container, splits
 * out single packages, sorts both by status and then emits three Section passes in a fixed order.
 * Those passes accumulate the counters behind the summary text.
 */
package com.solrodor.ferryman.mission

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.widget.AdapterView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.zxing.BarcodeFormat
import com.solrodor.ferryman.R
import com.solrodor.ferryman.lib.commonui.widget.netstateview.NetStateView
import com.solrodor.ferryman.mission.widget.BagPackageView
import com.solrodor.ferryman.model.DDSTaskResp
import com.solrodor.ferryman.model.DDSTaskResp.BagInfoResp
import com.solrodor.ferryman.model.DDSTaskResp.PackageInfoResp
import com.solrodor.ferryman.network.DDSFerryOnSubscriberListener
import com.solrodor.ferryman.network.task.MissionDetailTask

import app.common.ViewIds
import app.common.base.TitleBarActivity
import app.core.common.mission.BagTipsPopup
import app.mission.HandoverEmpAdapter
import app.navigate.popup.NavigateMapPopup
import app.common.shared.AppUtils2
import app.common.shared.BarcodeHelper
import app.common.shared.DialogHelper
import app.common.shared.NavigationLauncher
import app.common.shared.TaskRouteUtils
import app.common.shared.TaskRouteUtils.TaskStatusKind
import app.courier.support.DynamicCodeManager
import app.courier.support.RiderManager
import app.courier.support.ScreenShotManager
import app.request.RequestManager
import app.ui.list.BaseMultiAdapter

import kotlin.math.abs

/**
 * Screen state lives in the fields below. initData must fill them before initViews runs, and
 * bindTaskInfo may run twice: once at creation and again after a network refresh.
 */
class MissionDetailActivity : TitleBarActivity() {

    companion object {
        /**
         * Passes the whole task, so no request is made. nodeIndex is not put, so initData reads -1
         * and bindTaskInfo uses computeTaskStatus.
         */
        fun start(activity: Activity, taskResp: DDSTaskResp, nodeCode: String, isHistory: Boolean) {
            val intent = Intent(activity, MissionDetailActivity::class.java)
            intent.putExtra("task", taskResp)
            intent.putExtra("nodeCode", nodeCode)
            intent.putExtra("is_history", isHistory)
            activity.startActivity(intent)
        }

        /**
         * No task extra is put, so initViews finds taskResp null and calls requestData with this
         * id. is_history is set only when TaskRouteUtils does not contain the id; otherwise
         * initData falls back to false.
         */
        fun startByTaskId(activity: Activity, taskId: String, nodeCode: String) {
            val intent = Intent(activity, MissionDetailActivity::class.java)
            intent.putExtra("taskId", taskId)
            intent.putExtra("nodeCode", nodeCode)
            if (!TaskRouteUtils.containsTaskId(taskId)) {
                intent.putExtra("is_history", true)
            }
            activity.startActivity(intent)
        }

        /**
         * Same as start, but carries nodeIndex. Any value other than -1 makes bindTaskInfo use
         * resolveTaskStatus with that index instead of computeTaskStatus.
         */
        fun startWithNodeIndex(
            activity: Activity,
            taskResp: DDSTaskResp,
            nodeCode: String,
            nodeIndex: Int,
            isHistory: Boolean
        ) {
            val intent = Intent(activity, MissionDetailActivity::class.java)
            intent.putExtra("task", taskResp)
            intent.putExtra("nodeCode", nodeCode)
            intent.putExtra("nodeIndex", nodeIndex)
            intent.putExtra("is_history", isHistory)
            activity.startActivity(intent)
        }
    }

    /**
     * Null until read from the Intent or returned by requestData. Most binding and click code
     * dereferences it with !!, so it must only run after this is set.
     */
    private var taskResp: DDSTaskResp? = null
    /**
     * Compared with srcDeptCode to choose which endpoint's map controls are enabled. When
     * isHistory is false, bindTaskInfo requires it to be non-null.
     */
    private var nodeCode: String? = null
    private var taskId: String? = null
    private var isHistory = false

    /**
     * Barcode bitmap. It is recycled before a fetched code replaces it and again in onDestroy.
     */
    private var qrBitmap: Bitmap? = null

    /**
     * Summary counters. bindTaskInfo resets them, and addPackageSections adds to them across all
     * three section passes; the final values drive tv_package_desc, tv_total_package_no and the
     * devider visibility.
     */
    private var bagCount = 0
    private var packageCount = 0
    private var totalPackageCount = 0
    private var unfinishedBagCount = 0
    private var unfinishedPackageInBagCount = 0
    private var unfinishedPackageCount = 0
    /**
     * -1 means no node index was supplied and selects computeTaskStatus.
     */
    private var nodeIndex: Int = -1

    /**
     * Created on first use by findCachedViewById.
     */
    private var viewCache: HashMap<Int, View?>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // initData has to come first because initViews reads taskResp, nodeCode and isHistory.
        setContentLayout(R.layout.activity_mission_detail)
        initData()
        initViews()
    }

    override fun getDefaultTitle(): String {
        return "任务详情"
    }

    /**
     * Wires the static listeners and the NetStateView, then either draws the task passed in or
     * starts a request for it.
     */
    private fun initViews() {

        (findCachedViewById(ViewIds.iv_bag_tips) as ImageView).setOnClickListener {
            BagTipsPopup(this, 244, 30, true).showAsDropDown(
                    it,
                    -95,
                    -AppUtils2.dpToPx(this, 135f)
            )
        }
        (findCachedViewById(ViewIds.tv_slash_code) as TextView).setOnLongClickListener {
            // The long press copies the task number; before any task is loaded it copies an empty
            // string.
            AppUtils2.copyToClipboard(this, taskResp?.taskNo ?: "")
            true
        }
        (findCachedViewById(ViewIds.iv_slash_code) as ImageView).setOnLongClickListener {
            AppUtils2.copyToClipboard(this, taskResp?.taskNo ?: "")
            true
        }
        val emptyView = View.inflate(this, R.layout.frame_empty, null)
        val loadingView =
                View.inflate(this, R.layout.frame_loading, null)
        val errorView = View.inflate(this, R.layout.frame_net_error, null)
        // Tapping the error view retries. The loading dialog shown here is dismissed by
        // requestData's onFinish callback.
        errorView.setOnClickListener {
            showLoadingDialog()
            requestData()
        }
        (findCachedViewById(ViewIds.view_net_state) as NetStateView).apply {
            setInnerView(findCachedViewById(ViewIds.sl_content) as ScrollView)
            setEmptyView(emptyView)
            setErrorView(errorView)
            setLoadingView(loadingView)
            // Starts in state -1. Elsewhere in this class, bindTaskInfo sets 1, a null response
            // sets 0 and failures set 2.
            setNetState(-1)
        }
        // Returns at once when taskResp is null, so on the taskId path nothing is drawn until the
        // response arrives.
        bindTaskInfo()
        if (taskResp == null) {
            requestData()
        }
    }

    @SuppressLint("SetTextI18n")
    private fun bindTaskInfo() {
        // Every value below is read from this local snapshot of taskResp.
        val task = taskResp ?: return
        // 状态
        val netStateView = findCachedViewById(ViewIds.view_net_state) as NetStateView
        netStateView.setNetState(1)
        val tvTimeLeft = findCachedViewById(ViewIds.tv_time_left) as TextView
        // Live tasks take their label from TaskRouteUtils. History tasks use the raw taskStatus
        // codes instead, because no node status is computed for them.
        if (!isHistory) {
            val leftedTime = task.leftedTime
            // Both branches use nodeCode!!, so a live task opened without a nodeCode throws here.
            val statusKind = if (nodeIndex == -1) {
                TaskRouteUtils.computeTaskStatus(task, nodeCode!!)
            } else {
                TaskRouteUtils.resolveTaskStatus(task, nodeCode!!, nodeIndex)
            }
            if (statusKind == TaskStatusKind.ALREADY_GET || statusKind == TaskStatusKind.ALREADY_SENT) {
                tvTimeLeft.text = "已完成"
                tvTimeLeft.setTextColor(resources.getColor(R.color.color_00c288))
            } else if (statusKind == TaskStatusKind.PART_SENT || statusKind == TaskStatusKind.PART_GET) {
                tvTimeLeft.text = "部分完成"
                tvTimeLeft.setTextColor(resources.getColor(R.color.blue))
            } else if (statusKind == TaskStatusKind.GET_ERROR || statusKind == TaskStatusKind.SEND_ERROR) {
                tvTimeLeft.text = "任务异常"
                tvTimeLeft.setTextColor(resources.getColor(R.color.color_ff5b29))
            } else {
                // leftedTime is treated as milliseconds and rounded up to minutes when more than
                // one second is left over. 61000 gives (61000+59000)/60000 = 2, 60500 gives
                // 119500/60000 = 1, and 0 gives 0.
                if (leftedTime >= 0) {
                    tvTimeLeft.text = "剩余" + ((leftedTime + 59000) / 60000).toString() + "分钟"
                } else {
                    // A negative value is shown as overdue with the same rounding. -90000 gives
                    // (90000+59000)/60000 = 2.
                    tvTimeLeft.text = "超时" + ((abs(leftedTime) + 59000) / 60000).toString() + "分钟"
                }
            }
        } else {
            // Statuses 4, 5 and 7 show completed and 6 shows partly completed. Any other value,
            // including an unknown one, falls through to the abnormal label.
            if (task.taskStatus == 4 || task.taskStatus == 5 || task.taskStatus == 7) {
                tvTimeLeft.setTextColor(resources.getColor(R.color.color_00c288))
                tvTimeLeft.text = "已完成"
            } else if (task.taskStatus == 6) {
                tvTimeLeft.text = "部分完成"
                tvTimeLeft.setTextColor(resources.getColor(R.color.blue))
            } else {
                tvTimeLeft.text = "任务异常"
                tvTimeLeft.setTextColor(resources.getColor(R.color.color_ff5b29))
            }
        }

        val tvUnitAreaCode = findCachedViewById(ViewIds.tv_unit_area_code) as TextView
        // The span starts at index 5, the length of the "单元区域 " prefix (four characters plus a
        // space), so only the area code itself is coloured.
        if (task.unitAreaCode != null && task.unitAreaCode.isNotEmpty()) {
            tvUnitAreaCode.visibility = View.VISIBLE
            val spannable = SpannableString.valueOf("单元区域 ${task.unitAreaCode}")
            spannable.setSpan(ForegroundColorSpan(resources.getColor(R.color.color_008EFF)), 5, spannable.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            tvUnitAreaCode.text = spannable
        } else {
            tvUnitAreaCode.visibility = View.GONE
        }
        (findCachedViewById(ViewIds.iv_get) as ImageView).isEnabled = false
        (findCachedViewById(ViewIds.tv_from_node_address) as TextView).apply {
            // Both endpoints start disabled; bindGetMapButton and bindSendMapButton re-enable only
            // the side that applies.
            isEnabled = false
            text = task.srcDeptAddr
        }
        (findCachedViewById(ViewIds.iv_get_map) as ImageView).isEnabled = false
        (findCachedViewById(ViewIds.tv_get_map_txt) as TextView).isEnabled = false

        (findCachedViewById(ViewIds.iv_send) as ImageView).isEnabled = false
        (findCachedViewById(ViewIds.tv_to_node_address) as TextView).apply {
            isEnabled = false
            text = task.destDeptAddr
        }
        (findCachedViewById(ViewIds.iv_send_map) as ImageView).isEnabled = false
        (findCachedViewById(ViewIds.tv_send_map_txt) as TextView).isEnabled = false
        // If nodeCode equals srcDeptCode, only pickup is enabled, and any other non-null code
        // enables only drop-off. With a null nodeCode both are enabled. bindGetMapButton runs last
        // there, so iv_icon ends up showing icon_get and visible on live tasks, and hidden on
        // history tasks.
        if (nodeCode != null) {
            when (nodeCode) {
                task.srcDeptCode -> {
                    bindGetMapButton()
                }
                else -> {
                    bindSendMapButton()
                }
            }
        } else {
            (findCachedViewById(ViewIds.iv_icon) as ImageView).visibility = View.GONE
            bindSendMapButton()
            bindGetMapButton()
        }


        // false lets DynamicCodeManager reuse a code it already has; only the screenshot dialog
        // forces a new one.
        loadQrCode(false)

        val tvBuyer = findCachedViewById(ViewIds.tv_buyer) as TextView
        // handoverEmpType 0 gets the first role label and every other value gets the second.
        if (!task.handoverEmpName.isNullOrEmpty()) {
            tvBuyer.visibility = View.VISIBLE
            tvBuyer.text = "${
                if (task.handoverEmpType == 0)
                    "收派员"
                else "同城骑士"
            }： ${task.handoverEmpName}"
            // Dials the handover phone. Any exception while building or starting the dial intent
            // is caught and shown as a number-format toast.
            tvBuyer.setOnClickListener {
                try {
                    if ((task.handoverEmpPhone == null) or task.handoverEmpPhone.isNullOrEmpty()) {
                        AppUtils2.showToast("无电话号码")
                    } else {
                        val intent = Intent(Intent.ACTION_DIAL)
                        val data: Uri = Uri.parse("tel:${task.handoverEmpPhone}")
                        intent.data = data
                        startActivity(intent)
                    }
                } catch (ex: Exception) {
                    AppUtils2.showToast("电话号码格式有误")
                }
            }
        } else {
            // INVISIBLE rather than GONE, so the row keeps its space in the layout.
            tvBuyer.visibility = View.INVISIBLE
        }

        //同城实际收派员
        if (task.handoverEmpInfoResps == null || task.handoverEmpInfoResps.isEmpty()) {
            (findCachedViewById(ViewIds.missionDetailRealShouPaiLl) as LinearLayout).visibility = View.GONE
        } else {
            (findCachedViewById(ViewIds.missionDetailRealShouPaiLl) as LinearLayout).visibility = View.VISIBLE
            // Actual handover staff are laid out as wrapping rows of chips.
            val rv = findCachedViewById(ViewIds.missionDetailRealShouPaiRv) as RecyclerView
            rv.layoutManager = FlexboxLayoutManager(this, FlexDirection.ROW, FlexWrap.WRAP)
            val handoverEmpAdapter: BaseMultiAdapter<DDSTaskResp.HandoverEmpInfoResp> = HandoverEmpAdapter(this)
            rv.adapter = handoverEmpAdapter
            handoverEmpAdapter.setData(task.handoverEmpInfoResps)
        }


        // 包流水
        bagCount = 0
        // Reset here because bindTaskInfo runs again after a refresh, and addPackageSections only
        // ever increments these counters.
        packageCount = 0
        totalPackageCount = 0
        unfinishedBagCount = 0
        unfinishedPackageInBagCount = 0
        unfinishedPackageCount = 0
        // Clearing the wrapper first stops a rebind from appending a second copy of every row.
        try {
            (findCachedViewById(ViewIds.ll_wrapper) as LinearLayout).removeAllViews()
            val allContainerInfo = mutableListOf<BagInfoResp>()
            // Top-level bags and the bags inside every container are merged into one list before
            // sorting.
            allContainerInfo.addAll(task.bagInfo)

            task.allContainerInfos.forEach {
                allContainerInfo.addAll(it.containerBagInfo)
            }

            //拿出非单件
            val (bags, packages) = allContainerInfo.partition { it.contentType != "3" }

            // Entries whose contentType is "3" are treated only as carriers of single packages,
            // whose packageInfos are flattened below. All other entries are listed as bags.
            // sortedWith is stable, so entries with equal status keep their merge order.
            val sortedBags = sortBagsByStatus(bags)

            // Flattening means single packages from different carriers are sorted and shown
            // together.
            val subPackageList: MutableList<PackageInfoResp> = mutableListOf()
            for (bag in packages) {
                subPackageList.addAll(bag.packageInfos)
            }
            val sortedPackages = sortPackagesByStatus(subPackageList)

            // 先展示未取件的，后展示已取件未入仓的，最后展示正常已完成的 bag和package单独排序
            addPackageSections(sortedBags, sortedPackages, Section.UnpickedSection.instance)
            addPackageSections(sortedBags, sortedPackages, Section.PickedNotInWarehouseSection.instance)
            addPackageSections(sortedBags, sortedPackages, Section.CompletedSection.instance)

            // After all three passes, the bottom divider of the very last row is hidden, whichever
            // section it belongs to. If no rows were added, getChildAt(-1) returns null and the
            // safe calls skip this.
            val deviderBottom = (findCachedViewById(ViewIds.ll_wrapper) as LinearLayout)
                    .getChildAt((findCachedViewById(ViewIds.ll_wrapper) as LinearLayout).childCount - 1)
                    ?.findViewById<View>(R.id.deviderBottom)
            deviderBottom?.visibility = View.GONE
        } catch (ex: OutOfMemoryError) {
        }

        val packageDesc: String
        // Example: 2 unfinished bags, 0 unfinished in-bag packages and 3 unfinished packages give
        // "未完成 2 包和 3 件". With 4 in-bag packages the text becomes "未完成 2 包（4 件）和 3 件". If all
        // three counts are zero the text is empty.
        packageDesc = if (unfinishedBagCount == 0 && unfinishedPackageInBagCount == 0 && unfinishedPackageCount == 0) {
            ""
        } else if (unfinishedPackageInBagCount == 0) {
            "未完成 ${unfinishedBagCount} 包和 ${unfinishedPackageCount} 件"
        } else {
            "未完成 ${unfinishedBagCount} 包（${unfinishedPackageInBagCount} 件）和 ${unfinishedPackageCount} 件"
        }
        (findCachedViewById(ViewIds.tv_package_desc) as TextView).text = packageDesc
        (findCachedViewById(ViewIds.tv_total_package_no) as TextView).text = "共 ${bagCount} 包 ${packageCount} 件"
        // totalPackageCount counts both the packages inside listed bags and the single packages.
        if (totalPackageCount > 0) {
            findCachedViewById(ViewIds.devider)!!.visibility = View.VISIBLE
        } else {
            findCachedViewById(ViewIds.devider)!!.visibility = View.GONE
        }
    }

    /**
     * One list section: it pairs a bag filter, a package filter and a header view, and each
     * subclass is a singleton through its private constructor. Bags are split by bagStatus 0, 1 or
     * 2, and 3 or 4; packages by packageStatus 0, 1 and 2. A bag or package with any other status
     * matches no section and is not listed.
     */
    abstract class Section {
        abstract fun matchesBag(bag: DDSTaskResp.BagInfoResp): Boolean
        abstract fun matchesPackage(packageInfo: DDSTaskResp.PackageInfoResp): Boolean
        /**
         * Returns a header inflated without a parent; addPackageSections adds it to ll_wrapper.
         */
        abstract fun createDivider(context: Context, nodeCode: String, task: DDSTaskResp): TextView

        /**
         * 接驳员未取件
         */
        class UnpickedSection private constructor() : Section() {
            companion object {
                val instance = UnpickedSection()
            }

            override fun matchesBag(bag: DDSTaskResp.BagInfoResp): Boolean {
                return bag.bagStatus == 0
            }

            override fun matchesPackage(packageInfo: DDSTaskResp.PackageInfoResp): Boolean {
                return packageInfo.packageStatus == 0
            }

            @SuppressLint("InflateParams")
            override fun createDivider(context: Context, nodeCode: String, task: DDSTaskResp): TextView {
                return (LayoutInflater.from(context).inflate(R.layout.view_mission_detail_divider, null) as TextView).apply {
                    text = "接驳员未取件"
                    setTextColor(AppUtils2.getThemeColor(R.color.red))
                }
            }
        }

        /**
         * 接驳员已取件未入仓
         */
        class PickedNotInWarehouseSection private constructor() : Section() {
            companion object {
                val instance = PickedNotInWarehouseSection()
            }

            override fun matchesBag(bag: DDSTaskResp.BagInfoResp): Boolean {
                return bag.bagStatus == 1 || bag.bagStatus == 2
            }

            override fun matchesPackage(packageInfo: DDSTaskResp.PackageInfoResp): Boolean {
                return packageInfo.packageStatus == 1
            }

            @SuppressLint("InflateParams")
            override fun createDivider(context: Context, nodeCode: String, task: DDSTaskResp): TextView {
                return (LayoutInflater.from(context).inflate(R.layout.view_mission_detail_divider, null) as TextView).apply {
                    // Tasks of type D02 or D07 get a different label for this same status group.
                    text = if (task.ddsTaskType == "D02" || task.ddsTaskType == "D07") "收派员未扫码取件" else "接驳员已取件未入仓"
                    setTextColor(AppUtils2.getThemeColor(R.color.blue))
                }
            }
        }

        /**
         * 已完成
         */
        class CompletedSection private constructor() : Section() {
            companion object {
                val instance = CompletedSection()
            }

            override fun matchesBag(bag: DDSTaskResp.BagInfoResp): Boolean {
                return bag.bagStatus == 3 || bag.bagStatus == 4
            }

            override fun matchesPackage(packageInfo: DDSTaskResp.PackageInfoResp): Boolean {
                return packageInfo.packageStatus == 2
            }

            @SuppressLint("InflateParams")
            override fun createDivider(context: Context, nodeCode: String, task: DDSTaskResp): TextView {
                return (LayoutInflater.from(context).inflate(R.layout.view_mission_detail_divider, null) as TextView).apply {
                    text = "正常完成"
                    setTextColor(AppUtils2.getThemeColor(R.color.color_333333))
                }
            }
        }
    }

    /**
     * Ascending by bagStatus, so earlier statuses come first within each section.
     */
    private fun sortBagsByStatus(packageInfoResps: List<BagInfoResp>): List<BagInfoResp> {
        //按bagStatus排序
        return packageInfoResps.sortedWith(BagStatusComparator.instance)
    }

    private class BagStatusComparator : Comparator<BagInfoResp> {
        companion object {
            val instance = BagStatusComparator()
        }

        /**
         * Plain three-way comparison of bagStatus; equal statuses return 0, so the stable sort
         * keeps their input order.
         */
        override fun compare(bag1: BagInfoResp, bag2: BagInfoResp): Int {
            return if (bag1.bagStatus == bag2.bagStatus) 0 else if (bag1.bagStatus > bag2.bagStatus) 1 else -1
        }
    }

    /**
     * Used both for the flattened single packages and for each bag's own packageInfos.
     */
    private fun sortPackagesByStatus(packageInfoResps: List<PackageInfoResp>): List<PackageInfoResp> {
        //按packageStatus排序
        return packageInfoResps.sortedWith(PackageStatusComparator.instance)
    }

    private class PackageStatusComparator : Comparator<PackageInfoResp> {
        companion object {
            val instance = PackageStatusComparator()
        }

        override fun compare(package1: PackageInfoResp, package2: PackageInfoResp): Int {
            return if (package1.packageStatus == package2.packageStatus) 0 else if (package1.packageStatus > package2.packageStatus) 1 else -1
        }
    }

    /**
     * Adds one section: a header, then the matching bags (networkType "4" first), then the
     * matching single packages, updating the summary counters on the way. dividerSize is the
     * section's row count and deviderIndex the running row number, so only the last row shows its
     * bottom divider. Example: 2 bags and 1 package give dividerSize 3; rows 0 and 1 hide it and
     * row 2 shows it. A section with no matches adds nothing, not even its header.
     */
    private fun addPackageSections(bagStatus: List<BagInfoResp>, packageStatus: List<PackageInfoResp>, section: Section) {
        val bagSize = bagStatus.count { section.matchesBag(it) }
        val packageSize = packageStatus.count { section.matchesPackage(it) }
        var dividerSize = bagSize + packageSize
        if (dividerSize == 0) {
            return
        }
        (findCachedViewById(ViewIds.ll_wrapper) as LinearLayout).addView(section.createDivider(this, nodeCode ?: "", taskResp!!))

        // Shared by the bag loop and the package loop, so the package rows continue numbering
        // after the bags.
        var deviderIndex = 0

        // Regrouping by networkType happens after sorting, so bags with networkType "4" come first
        // and each group keeps its status order.
        val (bags, packages) = completedBag(bagStatus)
        val sectionBags = (bags + packages).filter { section.matchesBag(it) }
                .onEach { bag ->
                    bagCount++
                    totalPackageCount += bag.packageInfos.size
                    // Bags with status 1 or 2 count as unfinished bags. A bag with status 3 or 4
                    // that holds any package not at status 2 adds its status-1 packages to the
                    // in-bag count. Example: packages with statuses 2, 1 and 0 add 1, because the
                    // status-0 package is not counted.
                    if (bag.bagStatus == 1 || bag.bagStatus == 2) {
                        unfinishedBagCount++

                    } else if (bag.bagStatus == 3 || bag.bagStatus == 4) {
                        if (bag.packageInfos.find { it.packageStatus != 2 } != null) {
                            bag.packageInfos.forEach {
                                if (it.packageStatus == 1) {
                                    unfinishedPackageInBagCount++
                                }
                            }
                        }
                    }

                    // Assigns the sorted list back onto the bag object, so taskResp keeps the
                    // sorted order and BagPackageView receives it.
                    bag.packageInfos = sortPackagesByStatus(bag.packageInfos)
                }
        sectionBags.forEach {
            val view = BagPackageView(this)
            view.setData(it)
            // 只有最后一项显示底部分割线
            if (deviderIndex == dividerSize - 1) {
                view.findViewById<View>(R.id.deviderBottom).visibility = View.VISIBLE
            } else {
                view.findViewById<View>(R.id.deviderBottom).visibility = View.GONE
            }
            (findCachedViewById(ViewIds.ll_wrapper) as LinearLayout).addView(view)
            deviderIndex++

        }
        //单件

        val sectionPackages = packageStatus.filter { section.matchesPackage(it) }.onEach { packageInfo ->
            packageCount++
            totalPackageCount++
            if (packageInfo.packageStatus == 1) {
                unfinishedPackageCount++
            }
        }

        // Single packages get their rows through bindBag with individual fields, not through
        // setData as bags do.
        for (index in sectionPackages.indices) {
            val view = BagPackageView(this)
            view.bindBag(sectionPackages[index].packageNo,
                    sectionPackages[index].packageStatus,
                    sectionPackages[index].pkgBizFlag,
                    sectionPackages[index].errorCode)
            // Because deviderIndex continues from the bag rows, this is true only for the final
            // row of the whole section.
            if (index == sectionPackages.size - 1 && deviderIndex == dividerSize - 1) {
                view.findViewById<View>(R.id.deviderBottom).visibility = View.VISIBLE
            } else {
                view.findViewById<View>(R.id.deviderBottom).visibility = View.GONE
            }
            (findCachedViewById(ViewIds.ll_wrapper) as LinearLayout).addView(view)
            deviderIndex++
        }
    }

    /**
     * The first list holds bags whose networkType is "4" and the second holds all the others, each
     * in input order.
     */
    private fun completedBag(bagStatus: List<BagInfoResp>): Pair<List<BagInfoResp>, List<BagInfoResp>> {
        return bagStatus.partition { it.networkType == "4" }
    }

    /**
     * Enables the pickup controls. The node icon is shown only for live tasks. Popup positions 0,
     * 1 and 2 map to Baidu, Amap and QQ map navigation to the source department.
     */
    private fun bindGetMapButton() {
        (findCachedViewById(ViewIds.tv_get_map_txt) as TextView).isEnabled = true
        if (!isHistory) {
            (findCachedViewById(ViewIds.iv_icon) as ImageView).apply {
                setImageResource(R.drawable.icon_get)
                visibility = View.VISIBLE
            }
        } else {
            (findCachedViewById(ViewIds.iv_icon) as ImageView).visibility = View.GONE
        }
        (findCachedViewById(ViewIds.iv_get) as ImageView).isEnabled = true
        (findCachedViewById(ViewIds.tv_from_node_address) as TextView).isEnabled = true
        (findCachedViewById(ViewIds.iv_get_map) as ImageView).apply {
            isEnabled = true
            setOnClickListener {
                // taskResp is read when an option is tapped, not when the listener is set, so a
                // refreshed task's coordinates are used.
                NavigateMapPopup(
                        this@MissionDetailActivity,
                        arrayOf("百度地图", "高德地图", "腾讯地图"),
                        AdapterView.OnItemClickListener { parent, view, position, id ->
                            when (position) {
                                0 -> {
                                    NavigationLauncher.navigateByBaidu(
                                            this@MissionDetailActivity,
                                            taskResp!!.srcDeptLat,
                                            taskResp!!.srcDeptLng,
                                            taskResp!!.srcDeptAddr
                                    )
                                }
                                1 -> {
                                    NavigationLauncher.navigateByAmap(
                                            this@MissionDetailActivity,
                                            taskResp!!.srcDeptLat,
                                            taskResp!!.srcDeptLng,
                                            taskResp!!.srcDeptAddr
                                    )
                                }
                                2 -> {
                                    NavigationLauncher.navigateByQQMap(
                                            this@MissionDetailActivity,
                                            taskResp!!.srcDeptLat,
                                            taskResp!!.srcDeptLng,
                                            taskResp!!.srcDeptAddr
                                    )
                                }
                            }
                        }).show(window.decorView)


            }
        }

    }

    /**
     * Mirrors bindGetMapButton for the destination department. It sets the icon image but never
     * changes its visibility.
     */
    private fun bindSendMapButton() {
        (findCachedViewById(ViewIds.tv_send_map_txt) as TextView).isEnabled = true
        (findCachedViewById(ViewIds.iv_icon) as ImageView).apply {
            setImageResource(R.drawable.icon_send)
        }
        (findCachedViewById(ViewIds.iv_send) as ImageView).isEnabled = true
        (findCachedViewById(ViewIds.tv_to_node_address) as TextView).isEnabled = true
        (findCachedViewById(ViewIds.iv_send_map) as ImageView).apply {
            isEnabled = true
            setOnClickListener {
                NavigateMapPopup(
                        this@MissionDetailActivity,
                        arrayOf("百度地图", "高德地图", "腾讯地图"),
                        AdapterView.OnItemClickListener { parent, view, position, id ->
                            when (position) {
                                0 -> {
                                    NavigationLauncher.navigateByBaidu(
                                            this@MissionDetailActivity,
                                            taskResp!!.destDeptLat,
                                            taskResp!!.destDeptLng,
                                            taskResp!!.destDeptAddr
                                    )
                                }
                                1 -> {
                                    NavigationLauncher.navigateByAmap(
                                            this@MissionDetailActivity,
                                            taskResp!!.destDeptLat,
                                            taskResp!!.destDeptLng,
                                            taskResp!!.destDeptAddr
                                    )
                                }

                                2 -> {
                                    NavigationLauncher.navigateByQQMap(
                                            this@MissionDetailActivity,
                                            taskResp!!.destDeptLat,
                                            taskResp!!.destDeptLng,
                                            taskResp!!.destDeptAddr
                                    )
                                }
                            }
                        }).show(window.decorView)
            }
        }
    }

    /**
     * With the RiderManager flag on, the barcode shows a code fetched for the task number and the
     * previous bitmap is recycled in the callback; otherwise the task number itself is encoded. In
     * both cases the bitmap is 300×66 dp and the label shows taskNo.
     */
    private fun loadQrCode(force: Boolean) {

        val riderManager = RiderManager.getInstance()
        if (riderManager.isConfigEnabled5) {
            // force is true only when called from the screenshot warning, to request a new code.
            DynamicCodeManager.fetchTaskCode(taskResp!!.taskNo, force) {
                qrBitmap?.recycle()
                qrBitmap = BarcodeHelper.encodeBitmap(it,
                        BarcodeFormat.CODE_128,
                        AppUtils2.dpToPx(this, 300f),
                        AppUtils2.dpToPx(this, 66f))
                (findCachedViewById(ViewIds.iv_slash_code) as ImageView).setImageBitmap(qrBitmap)
                (findCachedViewById(ViewIds.tv_slash_code) as TextView).text = taskResp!!.taskNo
            }
        } else {
            qrBitmap = BarcodeHelper.encodeBitmap(taskResp!!.taskNo,
                    BarcodeFormat.CODE_128,
                    AppUtils2.dpToPx(this, 300f),
                    AppUtils2.dpToPx(this, 66f))
            (findCachedViewById(ViewIds.iv_slash_code) as ImageView).setImageBitmap(qrBitmap)
            (findCachedViewById(ViewIds.tv_slash_code) as TextView).text = taskResp!!.taskNo
        }
    }

    /**
     * Missing extras fall back to null, -1 for nodeIndex and false for is_history.
     */
    private fun initData() {
        val intent = intent
        taskResp = intent.getSerializableExtra("task") as DDSTaskResp?
        nodeCode = intent.getStringExtra("nodeCode")
        nodeIndex = intent.getIntExtra("nodeIndex", -1)
        isHistory = intent.getBooleanExtra("is_history", false)
        taskId = intent.getStringExtra("taskId")
    }

    /**
     * Besides freeing the bitmap, this cancels any task-code fetch still in progress.
     */
    override fun onDestroy() {
        super.onDestroy()
        qrBitmap?.recycle()
        DynamicCodeManager.cancelTaskFetch()
    }

    /**
     * Paired with onResume, so the screenshot listener is registered only while this screen is in
     * the foreground.
     */
    override fun onPause() {
        super.onPause()
        ScreenShotManager.removeListener(screenshotListener)
    }

    override fun onResume() {
        super.onResume()
        ScreenShotManager.addListener(screenshotListener)
    }

    /**
     * When the dynamic-code flag is on, a screenshot brings up a warning. Its button dismisses the
     * dialog and reloads the code with force set to true.
     */
    private val screenshotListener: ScreenShotManager.ScreenShotListener =
        object : ScreenShotManager.ScreenShotListener {
            override fun onScreenshotTaken() {
                if (RiderManager.getInstance().isConfigEnabled5) {
                    DialogHelper.showSingleButtonTip(
                            this@MissionDetailActivity,
                            "请勿截图使用任务码！",
                            "仅限本人使用，截图使用核实后将影响结算") {
                        it.dismiss()
                        loadQrCode(true)
                    }
                }

            }
        }

    /**
     * Does nothing without a taskId, which is the case when the task came in through the Intent.
     */
    private fun requestData() {
        if (TextUtils.isEmpty(taskId)) {
            return
        }
        val task = MissionDetailTask(taskId)
        RequestManager.getInstance().register(task).subscribe(object : DDSFerryOnSubscriberListener<DDSTaskResp>() {
            // A non-null response replaces taskResp and redraws the whole screen; a null response
            // switches the state view to 0.
            override fun onResultSuccess(resp: DDSTaskResp?) {
                if (resp != null) {
                    taskResp = resp
                    bindTaskInfo()
                } else {
                    (findCachedViewById(ViewIds.view_net_state) as NetStateView).setNetState(0)
                }
            }

            // Shows the server message if there is one, then switches to the error state 2.
            override fun onResultFailure(errno: String, errmsg: String) {
                if (!TextUtils.isEmpty(errmsg)) {
                    AppUtils2.showToast(errmsg)
                }
                (findCachedViewById(ViewIds.view_net_state) as NetStateView).setNetState(2)
            }

            override fun onExceptionFailure(t: Throwable) {
                (findCachedViewById(ViewIds.view_net_state) as NetStateView).setNetState(2)
            }

            override fun onStart() {
            }

            // Dismisses the loading dialog opened by the error-view retry.
            override fun onFinish() {
                dismissLoadingDialog()
            }
        })
    }

    // 按 id 缓存查找到的 View
    fun findCachedViewById(id: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        // Because the check is for null, a lookup that found nothing is stored as null and retried
        // on the next call.
        var view = viewCache!![id]
        if (view == null) {
            view = findViewById(id)
            viewCache!![id] = view
        }
        return view
    }
}
