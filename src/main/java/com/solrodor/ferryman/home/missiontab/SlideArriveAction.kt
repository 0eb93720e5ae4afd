package com.solrodor.ferryman.home.missiontab

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.common.ViewIds
import app.common.shared.AppPrefs
import app.common.shared.TaskRouteUtils
import app.dialog.button.ButtonMessageWrapper
import app.dialog.button.ButtonStatus
import app.dialog.button.ThemeManager
import com.solrodor.ferryman.mission.MissionListActivity
import com.solrodor.ferryman.model.DDSTaskClassifiedByRouteResp
import com.solrodor.widget.loadingstate.LoadingIndicatorView

/**
 * Runs when the arrive slide completes. It swaps the hint and icon for a spinner, then either
 * locates the node or first warns about bags not yet picked up.
 */
class SlideArriveAction(
    private val fragment: MissionFragment,
    private val resp: DDSTaskClassifiedByRouteResp.RouteInfoResp.RouteNodeInfoResp,
    private val handOverCode: String) : Function0<Unit> {
    override fun invoke() {
        fragment.requireView().run {
            val slideRightDescText: TextView = this.findViewById<TextView>(
                ViewIds.slideRightDescText)
            slideRightDescText.visibility = View.INVISIBLE
            this.findViewById<LoadingIndicatorView>(
                ViewIds.mLoadingIndicatorView).run {
                visibility = View.VISIBLE
                startLoading()
            }
            this.findViewById<ImageView>(ViewIds.slideIconImg).visibility =
                View.GONE
            fragment.showDialogSafely()
            // The warning appears only when leaving a priority-1 node whose first delivery mode is
            // ONLY_01D and that still has unfinished bags.
            if (fragment.fragmentState == MissionFragment.MissionState.CarLeave && resp.nodePriority == 1 && TaskRouteUtils.getFirstDeliveryMode(
                    resp) == TaskRouteUtils.DeliveryMode.ONLY_01D && TaskRouteUtils.hasUnfinishedBags(resp)) {
               ThemeManager.createMessageDialogBuilder(fragment.requireActivity()).setMessage("您还有未取件，请离开前确认已取件").addButton(
                   ButtonMessageWrapper("继续离开", ButtonStatus.ButtonStatusBlack,
                       {dialog -> fragment.invokeLocateNode(resp)
                        dialog.dismiss()}))
                   .addButton(ButtonMessageWrapper("去取件", ButtonStatus.ButtonStatusTheme, {dialog ->
                       MissionListActivity.startWithHandOver(fragment.activity,
                           handOverCode, resp, resp.nodeCode,
                          AppPrefs.getSelectedNode().split("@".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()[1].toInt(), resp.nodeType, resp.routeId)
                       // The node is not located on this path, so the dialog and slide are reset
                       // here.
                       fragment.dismissDialogIfShowing()
                       fragment.invokeResetSlide()
                       dialog.dismiss()}))
                   .build().show()
            } else {
                fragment.invokeLocateNode(resp)
            }
        }
    }
}
