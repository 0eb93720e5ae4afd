/*
 * Shows a dialog of bold-labelled help text that defines how the history statistics screen's
 * counts, rates and route checks are computed. onCreateView only inflates the layout. onResume
 * then sizes the container and fills every text view, so the texts are set again on each resume.
 * Each string passes through TimeUtils.parseHtml, and its result is assigned as the TextView text.
 */
package com.solrodor.ferryman.mission.history.general

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment

import com.solrodor.ferryman.R

import app.common.ViewIds
import app.common.shared.AppUtils2
import app.util.ScreenUtils
import app.util2.TimeUtils

class HisStatsTipDialogFragment :DialogFragment(){

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View  = inflater.inflate(R.layout.fragment_his_stats_tip,null,false)


    override fun onResume() {
        super.onResume()

        // Width is the screen width minus what AppUtils2.dpToPx returns for 60f, leaving a side
        // margin; on a 1080-pixel-wide screen where that call returns 180, the container is 900
        // pixels wide.
        requireView().findViewById<ConstraintLayout>(ViewIds.hisStatsTipCl).run {
            layoutParams.width = ScreenUtils.getScreenWidth(requireContext())-AppUtils2.dpToPx(requireContext(),60f)
        }

        // Height follows the content, so the container grows with the amount of tip text set
        // below.
        requireView().findViewById<ConstraintLayout>(ViewIds.hisStatsTipCl).run {
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
        }

        // The exception total is described as a deduplication by waybill number across the listed
        // categories, not a plain sum of them.
        requireView().findViewById<TextView>(ViewIds.hisStatsTipExceptionTv).run {
            text = TimeUtils.parseHtml("<b>总异常件量： </b>按运单号去重以下类型：5分钟异常件量+自己接驳自己件量+操作不规范件量+接驳核实件量+无轨迹且无打卡定位件量+收派员带回重复件量+终端不一致件量+集收大客户件量")
        }

        requireView().findViewById<TextView>(ViewIds.hisStatsTipRepeatTv).run {
            text = TimeUtils.parseHtml("<b>重复接驳件量： </b>系统多次建包导致重复数据")
        }

        // Total count is defined as exception plus repeat plus valid counts, building on the two
        // definitions above.
        requireView().findViewById<TextView>(ViewIds.hisStatsTipTotalTv).run {
            text = TimeUtils.parseHtml("<b>总件量： </b>异常件量 + 重复件量 + 总有效件量")
        }

        requireView().findViewById<TextView>(ViewIds.hisStatsTipTotalWeightTv).run {
            text = TimeUtils.parseHtml("<b>总件重量： </b>总件量重量和")
        }

        // Completion rate divides by all tasks, while on-time rate below divides only by completed
        // tasks.
        requireView().findViewById<TextView>(ViewIds.hisStatsTipCompleteRateTv).run {
            text = TimeUtils.parseHtml("<b>任务完成率</b> = 完成任务数 / 总任务数")
        }

        requireView().findViewById<TextView>(ViewIds.hisStatsTipOnTimeRateTv).run {
            text = TimeUtils.parseHtml("<b>任务准时率</b> = 准时任务数 / 完成任务数")
        }

        requireView().findViewById<TextView>(ViewIds.hisStatsTipOnDistanceUnusual).run {
            text = TimeUtils.parseHtml("<b>交接距离异常路线数指标说明：</b>异常线路数包含接驳员位置与收派员交接位置异常”路线数和“接驳员位置与接驳点位置异常”路线数总和；")
        }

        // The synchronous rule checks the courier distance (100 m) first and the handoff point
        // distance (300 m) second; a failure in either check marks the whole route abnormal.
        requireView().findViewById<TextView>(ViewIds.hisStatsTipSyncConnect).run {
            text = TimeUtils.parseHtml("<b>一、同步接驳场景（面对面扫码交接）</b> \n" +
                    "①接驳员与收派员交接位置异常判断标准：当收派员扫描骑士任务码/交接码时，接驳员位置与收派员位置在100米范围内判断为正常，在100米范围外判断为异常；\n" +
                    "②接驳员与接驳点位置异常判断标准： 当收派员扫描骑士任务码/交接码时，接驳员位置与接驳点位置在300米范围内判断为正常，在300米范围外判断为异常；\n" +
                    "③优选判断接驳员位置与收派员位置是否正常，如接驳员位置与收派员位置正常，则再判断接驳员与接驳点位置是否正常；以上两种情况有任意一种异常，则整条路线异常。")
        }

        requireView().findViewById<TextView>(ViewIds.hisStatsTipAsyncConnect).run {
            text = TimeUtils.parseHtml("<b>二、异步接驳场景（蓝牙定位器交接、非面对面交接）</b>当接驳员连接蓝牙定位器时，接驳员位置与接驳点位置在300米范围内判断为正常，在300米范围外判断为异常；")
        }

        // The worked example counts a route only once when both checks fail: 18 + 7 − 5 = 20.
        requireView().findViewById<TextView>(ViewIds.hisStatsTipAsyncToSyncConnect).run {
            text = TimeUtils.parseHtml(
                "<b>三、异步转同步场景（原为蓝牙定位器交接或非面对面扫码交接转为面对面扫码交接）</b>" +
                        "取数逻辑跟同步接驳场景一致。该指标仅作为监控和审查接驳员、收派员是否规范操作的参考依据，暂不作为考核依据。\n" +
                        "接终端ID不一致路线数指标说明：同一条接驳线路中，有任意一个任务存件的执行手机/巴枪与取件的执行手机/巴枪不是同一个设备，则视为该线路交接终端ID不一致。该指标仅作为监控和审查接驳员、收派员是否规范操作的参考依据，暂不作为考核依据。"
                        + "交接距离异常路线数：20个 （举例）\n"
                        + "①接驳员与收派员交接位置异常路线数：18个\n"
                        + "②接驳员与接驳点位置异常路线数：7个\n"
                        + "③接驳员与收派员交接位置异常 和 接驳员与接驳点位置异常 重复路线数：5个\n"
                        + "交接距离异常路线数：①＋②-③=20个")
        }
    }

    /**
     * Only delegates to the superclass; no view references are kept in fields, so there is nothing
     * to release.
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }
}
