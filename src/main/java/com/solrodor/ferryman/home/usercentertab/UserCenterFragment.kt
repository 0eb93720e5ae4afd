/*
 * Inflates the tab's layout, connects each entry row or icon to the screen it opens, and refreshes
 * the rider's name and phone each time the tab resumes. Most entries use their screen's own start,
 * launch or open helper. openScreen instead sends a plain explicit intent with no extras.
 */
package com.solrodor.ferryman.home.usercentertab

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.common.shunlu.ShunluHelper
import app.common.shunlu.ShunluTab
import app.courier.support.RiderManager
import com.sf.trtms.component.tocwallet.view.WalletActivity
import com.solrodor.ferryman.R
import com.solrodor.ferryman.SettingActivity
import com.solrodor.ferryman.base.BaseFragment
import com.solrodor.ferryman.home.selfcheck.SelfCheckActivity
import com.solrodor.ferryman.home.usercentertab.apphelpdoc.AppHelpActivity
import com.solrodor.ferryman.home.usercentertab.exam.ExamListActivity
import com.solrodor.ferryman.home.usercentertab.feedback.FeedbackListActivity
import com.solrodor.ferryman.home.usercentertab.feedback.UploadUatuLogActivity
import com.solrodor.ferryman.home.usercentertab.noticecenter.NoticeCenterActivity
import com.solrodor.ferryman.home.usercentertab.vehicle.VehicleEditActivity
import com.solrodor.ferryman.offlinescan.OfflineScanHisActivity
import com.solrodor.ferryman.offlinescan.OfflineScanTypeChooseActivity
import com.solrodor.ferryman.routehistory.RouteHistoryActivity
import com.solrodor.ferryman.shunlu.ShunluInfoActivity
import com.solrodor.ferryman.shunlu.ShunluLoginActivity
import com.solrodor.ferryman.shunlu.ShunluStatusActivity
import com.solrodor.ferryman.upgrade.DownloadApkActivity

/**
 * The home screen's last tab: the rider's name and phone, and the entries to the account screens.
 */
class UserCenterFragment : BaseFragment() {

    /**
     * Attach is false because the fragment manager adds the returned view to the container itself.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_user_center, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The activity is fetched once here and captured by every click lambda, so each screen
        // starts from this activity.
        val activity = requireActivity()
        // Every id must exist in fragment_user_center, because a null from findViewById throws
        // when the listener is set.
        fun open(id: Int, action: () -> Unit) = view.findViewById<View>(id).setOnClickListener { action() }
        // For screens that need no extras and are opened by a bare explicit intent.
        fun openScreen(id: Int, cls: Class<*>) = open(id) { startActivity(Intent(activity, cls)) }
        open(R.id.userCenterSettingIv) { SettingActivity.start(activity) }
        open(R.id.userCenterMsgIv) { NoticeCenterActivity.start(activity) }
        open(R.id.userCenterExamLl) { ExamListActivity.start(activity) }
        open(R.id.userCenterVehicleLl) { VehicleEditActivity.start(activity) }
        open(R.id.userCenterFeedbackLl) { FeedbackListActivity.launch(activity) }
        open(R.id.userCenterLogLl) { UploadUatuLogActivity.launch(activity) }
        openScreen(R.id.userCenterHelpLl, AppHelpActivity::class.java)
        openScreen(R.id.userCenterOfflineScanLl, OfflineScanTypeChooseActivity::class.java)
        openScreen(R.id.userCenterOfflineScanRecordLl, OfflineScanHisActivity::class.java)
        open(R.id.userCenterPermissionCheckLl) { SelfCheckActivity.start(activity) }
        open(R.id.userCenterHisRouteLl) { RouteHistoryActivity.start(activity) }
        openScreen(R.id.userCenterShunluStatusLl, ShunluStatusActivity::class.java)
        // Without a live shunlu login both shunlu entries go through the login screen first.
        open(R.id.userCenterShunluVerifyLl) {
            // The login state is checked on each click, so a login finished after the view was
            // created takes effect at once.
            if (ShunluHelper.isLoggedIn()) ShunluInfoActivity.launch(activity)
            else ShunluLoginActivity.launch(activity, ShunluTab.SHUNLU_INFO)
        }
        open(R.id.userCenterShunluWalletLl) {
            // Once logged in, the wallet opens through a plain intent; otherwise the login screen
            // is opened with the wallet tab.
            if (ShunluHelper.isLoggedIn()) startActivity(Intent(activity, WalletActivity::class.java))
            else ShunluLoginActivity.launch(activity, ShunluTab.SHUNLU_WALLET)
        }
        open(R.id.userCenterVersionLl) { DownloadApkActivity.open(activity) }
    }

    /**
     * Runs every time the tab resumes, so coming back from another screen redraws the rider
     * fields.
     */
    override fun onResume() {
        super.onResume()
        // Without rider info, both fields keep whatever text they already show.
        val rider = RiderManager.getInstance().riderInfo ?: return
        // Safe calls skip the update when the view or the field is missing.
        view?.findViewById<TextView>(R.id.userCenterNameTv)?.text = rider.name
        view?.findViewById<TextView>(R.id.userCenterPhoneTv)?.text = rider.phone
    }
}
