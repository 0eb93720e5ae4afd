package app.mission

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.common.shared.AppUtils2
import app.common.shared.TaskRouteUtils
import app.common.shared.TaskRouteUtils.TaskStatusKind
import app.courier.support.RiderManager
import app.recycler.BaseRecyclerAdapter
import app.recycler.BaseViewHolder
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import com.solrodor.ferryman.R
import com.solrodor.ferryman.mission.MissionDetailActivity
import com.solrodor.ferryman.mission.MissionVerifyActivity
import com.solrodor.ferryman.model.DDSTaskResp
import com.solrodor.ferryman.widget.SFSlideLayout
import kotlin.math.abs

/**
 * Adapter that turns each DDSTaskResp into one task row. The nodeCode and flowType given here
 * decide which status each row shows, through TaskRouteUtils.resolveTaskStatus, and are also
 * passed on when the detail screen opens. The activity supplies colours and starts the dial,
 * detail and verify screens. slideListener is called when a row's slider is completed.
 */
class MissionListAdapter(
    val activity: Activity,
    layoutResId: Int,
    val nodeCode: String,
    val flowType: Int,
    val slideListener: OnSlideConfirmListener
) : BaseRecyclerAdapter<DDSTaskResp>(activity, layoutResId) {

    // Bags that are not single packages (content type "3") count as bags, single packages count as pieces
    fun buildPackageSummary(item: DDSTaskResp): String {
        val bags = collectBagInfos(item)
        // Both direct bags and container bags from collectBagInfos are counted. Example: three
        // bags with content types "1", "3" and "2", where the "3" bag holds 4 packages, give "共 2
        // 包和 4 件".
        return "共 ${bags.count { "3" != it.contentType }} 包和 " +
                "${bags.filter { "3" == it.contentType }.sumOf { it.packageInfos.size }} 件"
    }

    /**
     * Binds one recycled row. It first resets the views that vary by status, then fills in the
     * status-specific icon, state, summary, unfinished count and confirm button. After that come
     * the fields every row has (task code, area, handover person, handover list), the click
     * handlers, and last the first-delivery flag and slider. The lint suppression covers the text
     * built by concatenation.
     */
    @SuppressLint("SetTextI18n")
    override fun bindItem(holder: BaseViewHolder, item: DDSTaskResp, viewType: Int, position: Int) {
        val icon = holder.getView(R.id.iv_icon) as ImageView
        val state = holder.getView(R.id.tv_state) as TextView
        val unitAreaCode = holder.getView(R.id.tv_mission_unit_area_code) as TextView
        val desc = holder.getView(R.id.tv_desc) as TextView
        val unfinish_count = holder.getView(R.id.tv_unfinish_count) as TextView
        val missionId = holder.getView(R.id.tv_mission_code) as TextView
        val buyer = holder.getView(R.id.tv_buyer) as TextView
        val shouPaiLl = holder.getView(R.id.missionListItemShouPaiLl) as LinearLayout
        val shouPaiRv = holder.getView(R.id.missionListItemShouPaiRv) as RecyclerView
        val missionConfirm = holder.getView(R.id.tv_mission_confirm) as TextView
        val container = holder.getView(R.id.missionListAdapterContainer) as RelativeLayout
        val firstDeliverFlag = holder.getView(R.id.tv_firstDeliver_flag) as TextView
        val slideLayout = holder.getView(R.id.sfSlideLayout_taskDetail) as SFSlideLayout
        // Both views start hidden on every bind. Only PART_SENT and PART_GET show the unfinished
        // count. Only NEED_SEND, PART_SENT and SEND_ERROR can show the confirm button again.
        unfinish_count.visibility = View.GONE
        missionConfirm.visibility = View.GONE
        // A null status skips the whole when block. Icon, state and desc are cleared here first, so
        // a recycled row shows nothing from its previous task.
        icon.setImageDrawable(null)
        state.text = ""
        state.setTextColor(activity.resources.getColor(R.color.color_333333))
        desc.text = ""
        // The status comes from the task together with this adapter's nodeCode and flowType. The
        // same call is made again below for the first-delivery flag.
        val status = TaskRouteUtils.resolveTaskStatus(item, nodeCode, flowType)
        status?.let {
            when (it) {
                TaskStatusKind.NEED_GET -> {
                    // In the three get states the summary line is shown only when
                    // firstDeliveryFlag is "1". The send states always show it.
                    if ("1" == item.firstDeliveryFlag) {
                        desc.visibility = View.VISIBLE
                    } else {
                        desc.visibility = View.GONE
                    }
                    desc.text = buildPackageSummary(item)
                    icon.setImageResource(R.drawable.icon_get_blue)


                    // leftedTime is read as milliseconds. Adding 59000 before dividing by 60000
                    // rounds up any remainder of one second or more. For example, 61000 gives 2
                    // minutes, 60500 gives 1 and 0 gives 0. A negative value shows overtime from
                    // its absolute value, so -1000 gives "超时 1 分钟".
                    if (item.leftedTime >= 0L) {
                        state.text = "剩余 ${(item.leftedTime + 59 * 1000) / 60000} 分钟"
                    } else {
                        state.text = "超时 ${ (abs(item.leftedTime) + 59 * 1000) / 60000} 分钟"
                    }
                    state.setTextColor(activity.resources.getColor(R.color.color_333333))
                }
                TaskStatusKind.ALREADY_GET -> {
                    if ("1" == item.firstDeliveryFlag) {
                        desc.visibility = View.VISIBLE
                    } else {
                        desc.visibility = View.GONE
                    }
                    desc.text = buildPackageSummary(item)
                    icon.setImageResource(R.drawable.icon_get_green)
                    state.text = "已完成"
                    state.setTextColor(activity.resources.getColor(R.color.color_04c3ba))
                }
                TaskStatusKind.GET_ERROR -> {
                    if ("1" == item.firstDeliveryFlag) {
                        desc.visibility = View.VISIBLE
                    } else {
                        desc.visibility = View.GONE
                    }
                    desc.text = buildPackageSummary(item)
                    icon.setImageResource(R.drawable.icon_get_red)
                    state.text = "任务异常"
                    state.setTextColor(activity.resources.getColor(R.color.color_ff5b29))
                }
                TaskStatusKind.NEED_SEND -> {
                    desc.visibility = View.VISIBLE
                    // The counts are the same as buildPackageSummary, but single packages get the
                    // "单发件" suffix.
                    desc.text = "共 ${collectBagInfos(item).count { "3" != it.contentType }} 包和 " +
                            "${collectBagInfos(item).filter { "3" == it.contentType }.sumOf { it.packageInfos.size } } 单发件"
                    icon.setImageResource(R.drawable.icon_send_yellow)
                    if (item.leftedTime >= 0L) {
                        state.text = "剩余 ${(item.leftedTime + 59 * 1000) / 60000} 分钟"
                    } else {
                        state.text = "超时 ${ (abs(item.leftedTime) + 59 * 1000) / 60000} 分钟"
                    }
                    state.setTextColor(activity.resources.getColor(R.color.color_333333))

                    // The confirm button is shown only for task types D02 and D07, and only when
                    // RiderManager's isConfigEnabled4 is on. setConfirmButton still runs either
                    // way, so the hidden button also gets its text and listener.
                    if (item.ddsTaskType == "D02" || item.ddsTaskType == "D07") {
                        val riderManager = RiderManager.getInstance()
                        if (riderManager.isConfigEnabled4) {
                            missionConfirm.visibility = View.VISIBLE
                        } else {
                            missionConfirm.visibility = View.GONE
                        }
                    } else {
                        missionConfirm.visibility = View.GONE
                    }

                    setConfirmButton(missionConfirm, item)
                }
                TaskStatusKind.ALREADY_SENT -> {
                    desc.visibility = View.VISIBLE
                    desc.text = "共 ${collectBagInfos(item).count { "3" != it.contentType }} 包和 " +
                            "${collectBagInfos(item).filter { "3" == it.contentType }.sumOf { it.packageInfos.size } } 单发件"
                    icon.setImageResource(R.drawable.icon_send_green)
                    state.text = "已完成"
                    state.setTextColor(activity.resources.getColor(R.color.color_04c3ba))
                }
                TaskStatusKind.PART_SENT -> {
                    desc.visibility = View.VISIBLE
                    unfinish_count.visibility = View.VISIBLE
                    desc.text = "共 ${collectBagInfos(item).count { "3" != it.contentType }} 包和 " +
                            "${collectBagInfos(item).filter { "3" == it.contentType }.sumOf { it.packageInfos.size } } 单发件"
                    // Here unfinished single packages are those with packageStatus 1. Bags with
                    // bagStatus 1 or 2 count as whole unfinished bags. Bags with bagStatus 3 or 4
                    // that hold any package whose packageStatus is not 2 add their status-1
                    // packages to the in-bag count. Example: singles with statuses [1,1,2], bag X
                    // with bagStatus 1, and bag Y with bagStatus 3 holding [1,2] give "未完成 1 包（1
                    // 件）和 2 件".
                    var unfinishedSingles = 0
                    collectBagInfos(item).filter { "3" == it.contentType }.forEach {
                        it.packageInfos.forEach { pack ->
                            if (pack.packageStatus == 1) {
                                unfinishedSingles++
                            }
                        }
                    }
                    var unfinishedInBags = 0
                    var unfinishedBags = collectBagInfos(item).filter { "3" != it.contentType }
                        .filter { it.bagStatus == 1 || it.bagStatus == 2 }.size
                    collectBagInfos(item).filter { "3" != it.contentType }.forEach {
                        if (it.bagStatus == 1 || it.bagStatus == 2) {
                        } else if (it.bagStatus == 3 || it.bagStatus == 4) {
                            if (it.packageInfos.any { pack -> pack.packageStatus != 2 }) {
                                it.packageInfos.forEach { pack ->
                                    if (pack.packageStatus == 1) {
                                        unfinishedInBags += 1
                                    }
                                }
                            }
                        }
                    }
                    // The bracketed in-bag count appears only when it is not zero. So zero gives
                    // "未完成 N 包和 M 件".
                    if (unfinishedInBags == 0) {
                        unfinish_count.text = "未完成 ${unfinishedBags} 包和 ${unfinishedSingles} 件"
                    } else {
                        unfinish_count.text = "未完成 ${unfinishedBags} 包（${unfinishedInBags} 件）和 ${unfinishedSingles} 件"
                    }
                    icon.setImageResource(R.drawable.icon_send_green)
                    state.text = "部分完成"
                    state.setTextColor(activity.resources.getColor(R.color.color_333333))

                    if (item.ddsTaskType == "D02" || item.ddsTaskType == "D07") {
                        val riderManager = RiderManager.getInstance()
                        if (riderManager.isConfigEnabled4) {
                            missionConfirm.visibility = View.VISIBLE
                        } else {
                            missionConfirm.visibility = View.GONE
                        }
                    } else {
                        missionConfirm.visibility = View.GONE
                    }

                    setConfirmButton(missionConfirm, item)
                }
                TaskStatusKind.PART_GET -> {
                    desc.visibility = View.VISIBLE
                    unfinish_count.visibility = View.VISIBLE
                    // In this state unfinished means status 0. Singles with packageStatus 0 are
                    // counted. A bag with bagStatus 0 counts as a whole unfinished bag. Any other
                    // bag adds its status-0 packages to the in-bag count. Example: bag A with
                    // bagStatus 0, bag B with bagStatus 3 holding [0,2], and singles [0,0,2] give
                    // "未完成 1 包（1 件）和 2 件".
                    var singleTotal = collectBagInfos(item).filter { "3" == it.contentType }.sumOf { it.packageInfos.size }
                    var unfinishedSingles = 0
                    collectBagInfos(item).filter { "3" == it.contentType }.forEach {
                        it.packageInfos.forEach { pack ->
                            if (pack.packageStatus == 0) {
                                unfinishedSingles++
                            }
                        }
                    }
                    var bagCount = collectBagInfos(item).filter { "3" != it.contentType }.size
                    var unfinishedInBags = 0
                    var unfinishedBags = 0
                    collectBagInfos(item).filter { "3" != it.contentType }.forEach {
                        if (it.bagStatus == 0) {
                            unfinishedBags += 1
                        } else {
                            it.packageInfos.forEach { pack ->
                                if (pack.packageStatus == 0) {
                                    unfinishedInBags += 1
                                }
                            }
                        }
                    }
                    desc.text = "共 ${bagCount} 包和 " +
                            "${singleTotal} 单发件"
                    if (unfinishedInBags == 0) {
                        unfinish_count.text = "未完成 ${unfinishedBags} 包和 ${unfinishedSingles} 件"
                    } else {
                        unfinish_count.text = "未完成 ${unfinishedBags} 包（${unfinishedInBags} 件）和 ${unfinishedSingles} 件"
                    }
                    icon.setImageResource(R.drawable.icon_get_green)
                    state.text = "部分完成"
                    state.setTextColor(activity.resources.getColor(R.color.color_333333))
                }
                TaskStatusKind.SEND_ERROR -> {
                    desc.visibility = View.VISIBLE
                    desc.text = "共 ${collectBagInfos(item).count { "3" != it.contentType }} 包和 " +
                            "${collectBagInfos(item).filter { "3" == it.contentType }.sumOf { it.packageInfos.size } } 单发件"
                    icon.setImageResource(R.drawable.icon_send_red)
                    state.text = "任务异常"
                    state.setTextColor(activity.resources.getColor(R.color.color_ff5b29))

                    if (item.ddsTaskType == "D02" || item.ddsTaskType == "D07") {
                        val riderManager = RiderManager.getInstance()
                        if (riderManager.isConfigEnabled4) {
                            missionConfirm.visibility = View.VISIBLE
                        } else {
                            missionConfirm.visibility = View.GONE
                        }
                    } else {
                        missionConfirm.visibility = View.GONE
                    }

                    setConfirmButton(missionConfirm, item)
                }
                else -> {

                }
            }
        }
        // The fields below do not depend on status and are set on every bind.
        missionId.text = "任务码： ${item.taskNo}"

        // The unit-area line shows only when the code is neither null nor empty.
        if (item.unitAreaCode != null) {
            if (item.unitAreaCode.isNotEmpty()) {
                unitAreaCode.visibility = View.VISIBLE
                unitAreaCode.text = "单元区域： ${item.unitAreaCode}"
            } else {
                unitAreaCode.visibility = View.GONE
            }
        } else {
            unitAreaCode.visibility = View.GONE
        }
        if (item.handoverEmpName != null) {
            if (item.handoverEmpName.isEmpty()) {
                buyer.visibility = View.GONE
            } else {
                // handoverEmpType 1 picks the "同城骑士" label. Any other value picks "收派员".
                var emp = if (item.handoverEmpType == 1) {
                    "同城骑士："
                } else {
                    "收派员： "
                }
                buyer.text = "${emp}${item.handoverEmpName}"
                buyer.visibility = View.VISIBLE
                // Tapping the name opens the dialer with the number filled in, using ACTION_DIAL,
                // which does not place the call. A missing or empty phone shows a toast instead.
                // Any exception from parsing or starting the activity is caught and shown as a
                // toast.
                buyer.setOnClickListener {
                    try {
                        if (item.handoverEmpPhone != null && item.handoverEmpPhone.isNotEmpty()) {
                            val intent = Intent(Intent.ACTION_DIAL)
                            val data = Uri.parse("tel:${item.handoverEmpPhone}")
                            intent.data = data
                            activity.startActivity(intent)
                        } else {
                            AppUtils2.showSuccessToast("无电话号码")
                        }
                    } catch (e: Exception) {
                        AppUtils2.showSuccessToast("电话号码格式有误")
                    }
                }
            }
        } else {
            buyer.visibility = View.GONE
        }
        // A new Flexbox layout manager and a new HandoverEmpAdapter are created on every bind. The
        // handover people wrap in rows.
        if (item.handoverEmpInfoResps.isNullOrEmpty()) {
            shouPaiLl.visibility = View.GONE
        } else {
            shouPaiLl.visibility = View.VISIBLE
            val layoutManager = FlexboxLayoutManager(activity, FlexDirection.ROW, FlexWrap.WRAP)
            shouPaiRv.layoutManager = layoutManager

            val handoverEmpAdapter = HandoverEmpAdapter(activity)
            shouPaiRv.adapter = handoverEmpAdapter
            handoverEmpAdapter.setData(item.handoverEmpInfoResps)
        }
        // Tapping the row opens the detail screen with this task, nodeCode and flowType, passing
        // false as the last argument.
        container.setOnClickListener {
            MissionDetailActivity.startWithNodeIndex(
                activity,
                item,
                nodeCode,
                flowType,
                false
            )
        }
        // The first-delivery flag and the slider start hidden and are turned on only by the
        // resolved status. The slider appears only for NEED_GET. The flag appears for NEED_GET,
        // ALREADY_GET, GET_ERROR and NEED_SEND. Any task whose flag is not "1" hides both.
        if ("1" == item.firstDeliveryFlag) {
            firstDeliverFlag.visibility = View.GONE
            slideLayout.visibility = View.GONE
            val first = TaskRouteUtils.resolveTaskStatus(item, nodeCode, flowType)

            first?.let {
                when (it) {
                    TaskStatusKind.NEED_GET -> {
                        firstDeliverFlag.visibility = View.VISIBLE
                        slideLayout.visibility = View.VISIBLE
                    }
                    TaskStatusKind.ALREADY_GET -> {
                        firstDeliverFlag.visibility = View.VISIBLE
                    }
                    TaskStatusKind.GET_ERROR -> {
                        firstDeliverFlag.visibility = View.VISIBLE
                    }
                    TaskStatusKind.NEED_SEND -> {
                        firstDeliverFlag.visibility = View.VISIBLE
                    }

                    else -> {

                    }
                }
            }
        } else {
            firstDeliverFlag.visibility = View.GONE
            slideLayout.visibility = View.GONE
        }
        // The listener is set on every bind, hidden or not, so a recycled slider always reports
        // the task that is bound now.
        slideLayout.setOnSlideCompletedListener {
            slideListener.onConfirm(item, slideLayout)
        }
    }

    /**
     * Builds a new list on each call: the task's direct bags first, then each container's bags in
     * order. bindItem calls it several times per row, and each call rebuilds the list.
     */
    fun collectBagInfos(item: DDSTaskResp): List<DDSTaskResp.BagInfoResp> {
        val list = mutableListOf<DDSTaskResp.BagInfoResp>()
        list.addAll(item.bagInfo)
        item.allContainerInfos.forEach {
            list.addAll(it.containerBagInfo)
        }
        return list
    }

    /**
     * Sets the confirm button's text, colour and click action from confirmStatus. Status 0 offers
     * verification. Status 1 looks at single packages. Status 2 shows it as verified with a no-op
     * listener. Any other value returns before setOnClickListener, so the button keeps whatever
     * text and listener it last had.
     */
    fun setConfirmButton(missionConfirm: TextView, item: DDSTaskResp) {
        val confirmationListener = when (item.confirmStatus) {
            0 -> {
                missionConfirm.text = "核实接驳"
                missionConfirm.setTextColor(AppUtils2.getThemeColorAlt(R.color.color_333333))
                // The config check runs again on tap, not only at bind time. If the setting is
                // off, a toast is shown instead of opening MissionVerifyActivity.
                View.OnClickListener {
                    val riderManager = RiderManager.getInstance()
                    if (riderManager.isConfigEnabled4) {
                        MissionVerifyActivity.start(activity, item)
                    } else {
                        AppUtils2.showSuccessToast("该功能暂未开启")
                    }
                }
            }
            1 -> {
                // Gathers packages with packageStatus 1, first from direct bags, then from every
                // container's bags. A null list on either side adds nothing.
                val bagInfo = item.bagInfo?.map { bagInfo -> bagInfo.packageInfos }?.flatten()
                    ?.filter { packageInfo -> packageInfo.packageStatus == 1 }
                val allContainerInfos =
                    item.allContainerInfos?.let { allContainerInfos ->
                        allContainerInfos.map { containerTaskInfo -> containerTaskInfo.containerBagInfo }
                            .flatten()
                            .map { bagInfoResp -> bagInfoResp.packageInfos }
                            .flatten()
                            .filter { packageInfo -> packageInfo.packageStatus == 1 }
                    }

                //包件列表
                val packageInfo = mutableListOf<DDSTaskResp.PackageInfoResp>()
                packageInfo.addAll(bagInfo.orEmpty())
                packageInfo.addAll(allContainerInfos.orEmpty())

                // The checks run in this order: all packages replied, then any package not yet
                // checked, then the rest are in review. With no status-1 packages at all, all() is
                // true, so the button reads "已核实".
                if (packageInfo.all { packageInfoResp -> packageInfoResp.hasCheckDeliveryReply() }) {
                    missionConfirm.text = "已核实"
                    missionConfirm.setTextColor(AppUtils2.getThemeColorAlt(R.color.color_666666))
                    View.OnClickListener {}
                } else if (packageInfo.any { packageInfoResp -> !packageInfoResp.hasCheckDelivery() }) {
                    missionConfirm.text = "继续核实接驳"
                    missionConfirm.setTextColor(AppUtils2.getThemeColorAlt(R.color.color_666666))
                    View.OnClickListener {
                        val riderManager = RiderManager.getInstance()
                        if (riderManager.isConfigEnabled4) {
                            MissionVerifyActivity.start(activity, item)
                        } else {
                            AppUtils2.showSuccessToast("该功能暂未开启")
                        }
                    }
                } else {
                    missionConfirm.text = "核实中"
                    missionConfirm.setTextColor(AppUtils2.getThemeColorAlt(R.color.color_666666))
                    View.OnClickListener {
                        AppUtils2.showToast("正在审核中，请耐心等待哦")
                    }
                }
            }
            2 -> {
                missionConfirm.text = "已核实"
                missionConfirm.setTextColor(AppUtils2.getThemeColorAlt(R.color.color_666666))
                View.OnClickListener {}

            }
            else -> return
        }
        // Each branch only builds a listener, and this single call attaches it. That is why the
        // else branch has to return early to skip it.
        missionConfirm.setOnClickListener(confirmationListener)
    }

    /**
     * Gets the bound task and the slider whose slide finished, so the receiver can act on that
     * row's slider.
     */
    interface OnSlideConfirmListener {
        fun onConfirm(item: DDSTaskResp, slideView: SFSlideLayout)
    }
}
