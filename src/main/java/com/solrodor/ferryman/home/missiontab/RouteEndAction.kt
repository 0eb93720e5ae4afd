/*
 * Runs when the route-end slide completes. It hides the slide's hint text and icon, starts the
 * loading indicator, and asks for confirmation in a message dialog. Cancel settles the slide
 * layout, stops and hides the indicator, and brings back the text and icon. Confirm passes the
 * node's routeId to the fragment's closeRoute. Both buttons dismiss the dialog.
 */
package com.solrodor.ferryman.home.missiontab

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.common.ViewIds
import app.dialog.button.ButtonMessageWrapper
import app.dialog.button.ButtonStatus
import app.dialog.button.ThemeManager
import com.solrodor.ferryman.model.DDSTaskClassifiedByRouteResp
import com.solrodor.ferryman.widget.SFSlideLayout
import com.solrodor.widget.loadingstate.LoadingIndicatorView

class RouteEndAction(
    private val fragment: MissionFragment,
    private val resp: DDSTaskClassifiedByRouteResp.RouteInfoResp.RouteNodeInfoResp) : Function0<Unit> {
    override fun invoke() {
        // requireView throws if the fragment has no view, so this must run while the view exists.
        fragment.requireView().run {
            val slideRightDescText: TextView = this.findViewById<TextView>(
                ViewIds.slideRightDescText)
            slideRightDescText.visibility = View.INVISIBLE
            val mLoadingIndicatorView = this.findViewById<LoadingIndicatorView>(
                ViewIds.mLoadingIndicatorView).apply {
                visibility = View.VISIBLE
                startLoading()
            }
            val slideIconImg = this.findViewById<ImageView>(ViewIds.slideIconImg)
            slideIconImg.visibility = View.GONE
            // The three views are looked up once and captured by the cancel lambda, so cancelling
            // restores exactly the views hidden above.
            ThemeManager.createMessageDialogBuilder(fragment.requireActivity()).title("确认结束线路吗？").message(
                "结束后线路完成，交接码失效").addButton(ButtonMessageWrapper("取消", ButtonStatus.ButtonStatusBlack,
                {dialog -> (this.findViewById<SFSlideLayout>(
                    ViewIds.sfSlideLayout)as SFSlideLayout).settleToEnd()
                 mLoadingIndicatorView.stopLoading()
                 mLoadingIndicatorView.visibility = View.GONE
                 slideIconImg.visibility = View.VISIBLE
                 slideRightDescText.visibility = View.VISIBLE
                 dialog.dismiss()}))
                .addButton(ButtonMessageWrapper("确定", ButtonStatus.ButtonStatusTheme, {dialog -> fragment.closeRoute(resp.routeId)
                dialog.dismiss()}))
                .build().showIfNeeded()
        }
    }
}
