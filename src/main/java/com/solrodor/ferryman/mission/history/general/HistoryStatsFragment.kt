/*
 * Shows a rider's historical task statistics for a date range held statically by
 * HistoryStatsActivity: initView wires the header buttons, the tip popups and two collapsible
 * sections, and requestData fetches a HistoryStatsResp and copies its fields into the layout's
 * TextViews. In the shown code, requestData is only triggered by a click on the network-error
 * view, so loading the first data has to come from outside this class. Each response callback
 * first checks the fragment's visibility, because every later step calls requireView(), which
 * throws once the view is gone. Expand state lives in two plain fields and is not saved to the
 * Bundle.
 */
package com.solrodor.ferryman.mission.history.general

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import app.common.ViewIds
import app.core.common.mission.history.popup.TipPopupWindow
import app.common.shared.AppUtils2
import android.text.Html as HtmlUtils
import app.request.RequestManager
import com.solrodor.ferryman.R
import com.solrodor.ferryman.base.BaseFragment
import com.solrodor.ferryman.model.HistoryStatsResp
import com.solrodor.ferryman.network.DDSFerryOnSubscriberListener
import com.solrodor.ferryman.network.task.GetRiderHistoryStatsTask
import java.text.NumberFormat

/**
 * 历史任务统计界面
 */
class HistoryStatsFragment : BaseFragment() {

    /**
     * Built together with the fragment and shown again on each tap of the detail tip icon, so
     * every tap shows the same dialog instance.
     */
    var tipDialog = HisStatsTipDialogFragment()

    /**
     * Tracks whether the exception section is open. It starts false and resets on recreation, and
     * it must stay in step with that group's visibility and arrow rotation, which the click
     * handler flips together.
     */
    private var exceptionExpanded = false
    private var illegalExpanded = false
    /**
     * Uses the default locale with zero to two fraction digits, so 62.5 prints as "62.5", 50.0 as
     * "50", and 42.857… as "42.86". The separators follow the locale.
     */
    private val numberFormat = NumberFormat.getInstance().apply {
        maximumFractionDigits = 2
        minimumFractionDigits = 0
    }


    companion object {
        /**
         * Takes no arguments and puts nothing in a Bundle; the date range comes from
         * HistoryStatsActivity instead.
         */
        fun createFragment(): HistoryStatsFragment {
            return HistoryStatsFragment()
        }
    }


    /**
     * Inflates without the container; the view is returned unattached so the framework can attach
     * it.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_history_stats, null, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }


    /**
     * Only defers to the base class; listeners and fields are rebuilt by initView on the next
     * onViewCreated.
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }


    /**
     * When the two short date texts are equal, only the single-date label is filled and the two
     * range labels are cleared. Otherwise the single label is cleared and the range labels take
     * the activity's texts. Each label ends up either filled or blank, never holding a stale
     * value.
     */
    fun updateDateViews() {
        if (HistoryStatsActivity.getEndDateShortText() == HistoryStatsActivity.getStartDateShortText()) {
            requireView().findViewById<TextView>(ViewIds.hisStatsSingleDateTv)?.text = HistoryStatsActivity.getEndDateShortText()
            requireView().findViewById<TextView>(ViewIds.hisStatsStartDateTv)?.text = ""
            requireView().findViewById<TextView>(ViewIds.hisStatsEndDateTv)?.text = ""
        } else {
            requireView().findViewById<TextView>(ViewIds.hisStatsSingleDateTv)?.text = ""
            requireView().findViewById<TextView>(ViewIds.hisStatsStartDateTv)?.text = HistoryStatsActivity.getEndDateShortText()
            requireView().findViewById<TextView>(ViewIds.hisStatsEndDateTv)?.text = HistoryStatsActivity.getStartDateShortText()
        }
    }


    /**
     * Only attaches listeners and does not request data; safe-call lookups skip any id the layout
     * lacks.
     */
    fun initView() {
        // The cast assumes the host is HistoryStatsActivity; any other host throws
        // ClassCastException on click.
        requireView().findViewById<ConstraintLayout>(ViewIds.hisStatsFragmentCalCl)?.setOnClickListener {
            (requireActivity() as HistoryStatsActivity).showDateSelectFragment()
        }
        // The error view doubles as a retry button that reruns the whole request with the
        // activity's current dates.
        requireView().findViewById<View>(ViewIds.viewNetError)?.setOnClickListener {
            requestData()
        }
        requireView().findViewById<ImageView>(ViewIds.hisStatsFragmentBackIv)?.setOnClickListener {
            requireActivity().finish()
        }
        requireView().findViewById<ImageView>(ViewIds.hisStatsFetchTipIv)?.setOnClickListener {
            // Every tip popup is anchored to the tapped icon and shifted up by 60dp converted to
            // pixels, so it sits above the icon's bottom edge rather than below it.
            TipPopupWindow(requireContext(), "收派员扫码交件后接驳员逐票扫描的合规件量/重量（四舍五入）", 0, 30, false).showAsDropDown(it, 0, -AppUtils2.dpToPx(requireContext(), 60f))
        }
        requireView().findViewById<ImageView>(ViewIds.hisStatsSendTipIv)?.setOnClickListener {
            TipPopupWindow(requireContext(), "收派员扫码取件后再交接的合规件量/重量（四舍五入）", 0, 30, false).showAsDropDown(it, 0, -AppUtils2.dpToPx(requireContext(), 60f))
        }
        requireView().findViewById<ImageView>(ViewIds.hisStatsTotalTipIv)?.setOnClickListener {
            TipPopupWindow(requireContext(), "可视化平台_接驳线上化统计：有效接驳件量(固定任务)+临时任务有效件量+离线接驳件量", 0, 30, false).showAsDropDown(it, 0, -AppUtils2.dpToPx(requireContext(), 60f))
        }
        // Uses requireFragmentManager() with a fixed tag each time the icon is tapped.
        requireView().findViewById<ImageView>(ViewIds.hisStatsDetailTipIv)?.setOnClickListener {
            tipDialog.show(requireFragmentManager(), "tipDialogFragment")
        }

        //异常统计
        //异常统计展开或者关闭
        requireView().findViewById<View>(ViewIds.hisStatsExceptionClickView)?.setOnClickListener {
            // On a collapsed section, a tap shows the group and turns the arrow 180 degrees; the
            // next tap hides it and resets the arrow to 0.
            if (exceptionExpanded) {
                exceptionExpanded = false
                requireView().findViewById<Group>(ViewIds.hisStatsExceptionGroup)?.visibility = View.GONE
                requireView().findViewById<ImageView>(ViewIds.hisStatsExceptionArrowIv)?.rotation = 0f
            } else {
                exceptionExpanded = true
                requireView().findViewById<Group>(ViewIds.hisStatsExceptionGroup)?.visibility = View.VISIBLE
                requireView().findViewById<ImageView>(ViewIds.hisStatsExceptionArrowIv)?.rotation = 180f
            }
        }

        //非法业务统计
        //非法业务统计展开或者关闭
        requireView().findViewById<View>(ViewIds.illegalStatsExceptionClickView)?.setOnClickListener {
            // Mirrors the exception toggle for the illegal-business section, with its own flag so
            // the two sections open and close independently.
            if (illegalExpanded) {
                illegalExpanded = false
                requireView().findViewById<Group>(ViewIds.illegalStatsExceptionGroup)?.visibility = View.GONE
                requireView().findViewById<ImageView>(ViewIds.illegalStatsExceptionArrowIv)?.rotation = 0f
            } else {
                illegalExpanded = true
                requireView().findViewById<Group>(ViewIds.illegalStatsExceptionGroup)?.visibility = View.VISIBLE
                requireView().findViewById<ImageView>(ViewIds.illegalStatsExceptionArrowIv)?.rotation = 180f
            }
        }

        requireView().findViewById<ImageView>(ViewIds.hisStats5MinutesTipIv)?.setOnClickListener {
            TipPopupWindow(requireContext(), "存件时间-取件时间小于5分钟", 0, 30, false).showAsDropDown(it, 0, -AppUtils2.dpToPx(requireContext(), 60f))
        }
        requireView().findViewById<ImageView>(ViewIds.hisStatsSelfJBTipIv)?.setOnClickListener {
            // The tip text passes through Html.fromHtml and back to a plain String before reaching
            // the popup, so any markup is parsed rather than shown.
            TipPopupWindow(requireContext(), HtmlUtils.fromHtml("①接驳员工号与收派员工号一致，收派员取80；②查询智域数据，接驳员工号与收派员工号是不是同一个小组，是的话算自己接驳自己。存在同一区域，分组模式且工号在一个小组里面").toString(), 0, 30, false).showAsDropDown(it, 0, -AppUtils2.dpToPx(requireContext(), 60f))
        }
        requireView().findViewById<ImageView>(ViewIds.hisStatsIllegalTipIv)?.setOnClickListener {
            TipPopupWindow(requireContext(), HtmlUtils.fromHtml("派件①47在接驳任务实际取件时间在640（仓管出仓时间）之前；②47在上门派件时间80之后；③47在204（收派员交接时间）之后；④640在80之后；⑤47在640-5（一键带货）之后。四个条件中如果有其一时间有为空则判断另个条件，都没有时间则不作为异常。\n" +
                    "收件：①407（接驳员跟收派员的实际取件时间）在43（仓管入场时间=接驳任务实际存件时间）之后；②407在50（小哥收件一票一件时间）之前；两个条件中如果有其一时间有为空则判断另个条件，都没有时间则不作为异常。").toString(), 0, 30, false).showAsDropDown(it, 0, -AppUtils2.dpToPx(requireContext(), 60f))
        }
        requireView().findViewById<ImageView>(ViewIds.hisStatsJBConfirmTipIv)?.setOnClickListener {
            TipPopupWindow(requireContext(), HtmlUtils.fromHtml("①优先判断滞留件逻辑不变如下：任务结束时间与滞留操作时间3小时内的则认为是滞留件，取滞留操作工号，与接驳核实工号对比，不一致则为异常；\n" +
                    "②不是滞留件，204（收派交接）收派员工号，80（上门派件）收派员工号（80操作员为空则取运单宽表上的派件员），640-5（一键带货）收派员工号，此三者条件均与接驳核实工号不一致，则判定为异常数据；").toString(), 0, 30, false).showAsDropDown(it, 0, -AppUtils2.dpToPx(requireContext(), 60f))
        }
        requireView().findViewById<ImageView>(ViewIds.hisStatsNoTrackIv)?.setOnClickListener {
            TipPopupWindow(requireContext(), HtmlUtils.fromHtml("①无接驳轨迹有接驳件量；②没有到达离开操作；且关系").toString(), 0, 30, false).showAsDropDown(it, 0, -AppUtils2.dpToPx(requireContext(), 60f))
        }
        requireView().findViewById<ImageView>(ViewIds.hisStatsDifferentDevIdIv)?.setOnClickListener {
            TipPopupWindow(requireContext(), HtmlUtils.fromHtml("如果终端ID不一致，则整条路线对应的接驳件量全都算做虚假件量").toString(), 0, 30, false).showAsDropDown(it, 0, -AppUtils2.dpToPx(requireContext(), 60f))
        }
        requireView().findViewById<ImageView>(ViewIds.hisStatsFalseConnectionIv)?.setOnClickListener {
            TipPopupWindow(requireContext(), HtmlUtils.fromHtml("①大客户件识别AU7:AZ7：如为寄付用月结账号识别，如为到付匹配客户电话号码识别；（运单号-月结账号—大客户）\n" +
                "②是否应该接驳：通过单号匹配收件收派员，依据接驳点+AW7:AZ7与工号对应关系判断是否被接驳；（运单——收派员——收派员和接驳点是否有配置）\n" +
                "③是否直发：依据单号查询到路线编码，通过路线编码判断是否为直发路线；（运单——车标——车标路线是否直发）\n" +
                "综合①②③，如是大客户件，且未配置接驳和直发至中转场，则直接判断为虚假接驳。").toString(), 0, 30, false).showAsDropDown(it, 0, -AppUtils2.dpToPx(requireContext(), 60f))
        }
        requireView().findViewById<ImageView>(ViewIds.hisStatsDispatcherBringBackIv)?.setOnClickListener {
            TipPopupWindow(requireContext(), HtmlUtils.fromHtml("43-5=2，仓管员输入收派员工号入仓").toString(), 0, 30, false).showAsDropDown(it, 0, -AppUtils2.dpToPx(requireContext(), 60f))
        }
    }

    /**
     * Shows the loading dialog first; onFinish dismisses it, so the pair stays balanced as long as
     * the request layer calls onFinish.
     */
    fun requestData() {
        showLoadingDialog()
        // The dates are read at call time, so a retry after a new selection in the activity uses
        // the new range.
        val endDate: String = HistoryStatsActivity.getEndDateText()
        val startDate: String = HistoryStatsActivity.getStartDateText()
        // The task is built with the end text as its first argument and the start text as its
        // second.
        RequestManager.getInstance()
                .register(GetRiderHistoryStatsTask(endDate, startDate))
                .request(object : DDSFerryOnSubscriberListener<HistoryStatsResp?>() {
                    @SuppressLint("SetTextI18n")
                    override fun onResultSuccess(resp: HistoryStatsResp?) {
                        // Skips all view work when the fragment is not visible. The data is then
                        // dropped, and the error and loading overlays keep their old state.
                        if (!visible) {
                            return
                        }
                        // A null response leaves every label and overlay untouched; only onFinish
                        // still runs.
                        if (resp != null) {
                            // String counts fall back to "0" when null, while the Int-like counts
                            // use toString() directly.
                            requireView().findViewById<TextView>(ViewIds.hisStatsValidTotalCountTv)?.text = resp.totalValidCount ?: "0"
                            requireView().findViewById<TextView>(ViewIds.hisStatsFetchCountTv)?.text = resp.receiveValidCount.toString()
                            // Weights print with one decimal in the default locale, e.g. 12.345
                            // becomes "12.3".
                            requireView().findViewById<TextView>(ViewIds.hisStatsFetchWeightTv)?.text = String.format("%.1f", resp.receiveValidWeight)
                            requireView().findViewById<TextView>(ViewIds.hisStatsSendCountTv)?.text = resp.sendValidCount.toString()
                            requireView().findViewById<TextView>(ViewIds.hisStatsSendWeightTv)?.text = String.format("%.1f", resp.sendValidWeight)

                            requireView().findViewById<TextView>(ViewIds.hisStatsExceptionCountTv)?.text = resp.unnormalCount ?: "0"
                            requireView().findViewById<TextView>(ViewIds.hisStatsRepeatCountTv)?.text = resp.repeatCount ?: "0"
                            requireView().findViewById<TextView>(ViewIds.hisStatsTotalCountTv)?.text = resp.totalCount ?: "0"
                            requireView().findViewById<TextView>(ViewIds.hisStatsTotalWeightTv)?.text = String.format("%.1f", resp.totalWeight)
                            requireView().findViewById<TextView>(ViewIds.hisStatsFiveMinCountTv)?.text = resp.exceptionCount ?: "0"
                            requireView().findViewById<TextView>(ViewIds.hisStatsSelfJBCountTv)?.text = resp.selfCount ?: "0"
                            requireView().findViewById<TextView>(ViewIds.hisStatsIllegalCountTv)?.text = resp.illegalOpCount ?: "0"
                            requireView().findViewById<TextView>(ViewIds.hisStatsJBConfirmCountTv)?.text = resp.confirmDeliveryCount ?: "0"
                            requireView().findViewById<TextView>(ViewIds.hisStatsNoTrackCountTv)?.text = resp.withoutTrackPositioningCount ?: "0"
                            requireView().findViewById<TextView>(ViewIds.hisStatsDifferentDevIdCountTv)?.text = resp.differentTerminalCount ?: "0"
                            requireView().findViewById<TextView>(ViewIds.hisStatsFalseConnectCountTv)?.text = resp.falseConnectionCount ?: "0"
                            requireView().findViewById<TextView>(ViewIds.hisStatsDispatcherBringBackCountTv)?.text = resp.dispatcherBringBackCount ?: "0"
                            requireView().findViewById<TextView>(ViewIds.hisStatsTotalTaskTv)?.text = resp.totalTaskCount ?: "0"
                            requireView().findViewById<TextView>(ViewIds.hisStatsCompleteTaskTv)?.text = resp.compTaskCount ?: "0"
                            requireView().findViewById<TextView>(ViewIds.hisStatsOnTimeTaskTv)?.text = resp.onTimeTaskCount ?: "0"
                            // Completion rate is completed divided by total times 100. For
                            // example, "3" and "7" give 42.857…, shown as "42.86". If either value
                            // is null or the literal "0", the label shows "0" and no division
                            // happens.
                            requireView().findViewById<TextView>(ViewIds.hisStatsCompleteTaskRateTv)?.text = if (resp.compTaskCount != null && resp.compTaskCount != "0" && resp.totalTaskCount != null && resp.totalTaskCount != "0") {
                                numberFormat.format((resp.compTaskCount.toDouble() / resp.totalTaskCount.toDouble()) * 100)
                            } else {
                                "0"
                            }
                            // On-time rate divides on-time tasks by completed tasks, not by total
                            // tasks. For example, "5" on-time of "8" completed gives 62.5, shown
                            // as "62.5". The same null and "0" guard applies.
                            requireView().findViewById<TextView>(ViewIds.hisStatsOnTimeTaskRateTv)?.text = if (resp.onTimeTaskCount != null && resp.onTimeTaskCount != "0" && resp.compTaskCount != null && resp.compTaskCount != "0") {
                                numberFormat.format((resp.onTimeTaskCount.toDouble() / resp.compTaskCount.toDouble()) * 100)
                            } else {
                                "0"
                            }

                            requireView().findViewById<TextView>(ViewIds.hisStatsDistanceIllegalCountTv)?.text = resp.distanceIllegalCount ?: "0"
                            requireView().findViewById<TextView>(ViewIds.hisStatsEmployeeDistanceIllegalCountTv)?.text = resp.employeeDistanceIllegalCount ?: "0"
                            requireView().findViewById<TextView>(ViewIds.hisStatsJointDistanceIllegalCount)?.text = resp.jointDistanceIllegalCount ?: "0"
                            requireView().findViewById<TextView>(ViewIds.hisStatsRepeatDistanceIllegalCount)?.text = resp.repeatDistanceIllegalCount ?: "0"
                            requireView().findViewById<TextView>(ViewIds.hisStatsCuidDifferentTv)?.text = resp.cuidNotMatchCount ?: "0"

                            // The date labels are refreshed only after a non-null success, so they
                            // always match the range the shown numbers came from.
                            updateDateViews()
                            // Both overlays are hidden only here, so the content becomes visible
                            // only after it has been filled.
                            requireView().findViewById<View>(ViewIds.viewNetError)?.visibility = View.GONE
                            requireView().findViewById<View>(ViewIds.viewLoading)?.visibility = View.GONE
                        }
                    }

                    // A thrown error in transport or parsing shows the retry view and hides the
                    // loading overlay. The base handler runs only when the fragment is visible.
                    override fun onExceptionFailure(throwable: Throwable?) {
                        if (!visible) {
                            return
                        }
                        // The base handler runs after the visibility check, so its own failure
                        // handling is skipped for a hidden fragment.
                        super.onExceptionFailure(throwable)
                        requireView().findViewById<View>(ViewIds.viewNetError)?.visibility = View.VISIBLE
                        requireView().findViewById<View>(ViewIds.viewLoading)?.visibility = View.GONE
                    }

                    // The server answered with an error code. Handling matches onExceptionFailure,
                    // so the user gets the same retry view.
                    override fun onResultFailure(errorCode: String?, errorMessage: String?) {
                        if (!visible) {
                            return
                        }
                        super.onResultFailure(errorCode, errorMessage)
                        requireView().findViewById<View>(ViewIds.viewNetError)?.visibility = View.VISIBLE
                        requireView().findViewById<View>(ViewIds.viewLoading)?.visibility = View.GONE
                    }

                    // Runs with no visibility check, so the loading dialog is dismissed even when
                    // a hidden fragment skipped the other callbacks.
                    override fun onFinish() {
                        dismissLoadingDialog()
                    }
                })
    }
}
