package com.solrodor.ferryman.home.usercentertab

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.courier.support.RiderManager
import com.solrodor.ferryman.R
import com.solrodor.ferryman.SettingActivity
import com.solrodor.ferryman.home.selfcheck.SelfCheckActivity
import com.solrodor.ferryman.home.usercentertab.apphelpdoc.AppHelpActivity
import com.solrodor.ferryman.home.usercentertab.feedback.FeedbackListActivity
import com.solrodor.ferryman.home.usercentertab.noticecenter.NoticeCenterActivity
import com.solrodor.ferryman.home.usercentertab.vehicle.VehicleEditActivity
import com.solrodor.ferryman.offlinescan.OfflineScanTypeChooseActivity
import kotlinx.android.synthetic.main.fragment_user_center.*

/**
 * 我的: the rider's name and phone, and the entries to the user-centre screens.
 */
class UserCenterFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_user_center, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        tv_user_center_notice.setOnClickListener { NoticeCenterActivity.start(requireActivity()) }
        tv_user_center_vehicle.setOnClickListener { VehicleEditActivity.start(requireActivity()) }
        tv_user_center_offline_scan.setOnClickListener { open(OfflineScanTypeChooseActivity::class.java) }
        tv_user_center_self_check.setOnClickListener { SelfCheckActivity.start(requireActivity()) }
        tv_user_center_help.setOnClickListener { open(AppHelpActivity::class.java) }
        tv_user_center_feedback.setOnClickListener { FeedbackListActivity.launch(requireActivity()) }
        tv_user_center_setting.setOnClickListener { SettingActivity.start(requireActivity()) }
        showRider()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) showRider()
    }

    private fun showRider() {
        val rider = RiderManager.getInstance().riderInfo ?: return
        tv_user_center_name.text = rider.name
        tv_user_center_phone.text = rider.phone
    }

    private fun open(cls: Class<*>) {
        startActivity(Intent(requireContext(), cls))
    }
}
