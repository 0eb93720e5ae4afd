package com.solrodor.ferryman.guide

import android.view.View
import android.widget.ImageView

import com.solrodor.ferryman.R
import com.solrodor.ferryman.base.BaseDialogFragment

import app.guide.GuideStore

class RouteTypeGuideDialog(
    val type: GuideStore.RouteTypeItem,
    private val dismissCallback: () -> kotlin.Unit
) : BaseDialogFragment() {

    /**
     * Any dismissal through this method runs the callback, always after super.dismiss.
     */
    override fun dismiss() {
        super.dismiss()
        dismissCallback()
    }

    override fun getLayoutId(): Int {
        return type.layoutId
    }

    override fun initView(dialogView: View) {
        // Only the close button records this route type as shown, and it does so before
        // dismissing.
        dialogView.findViewById<ImageView>(R.id.routeTypeGuideClose).setOnClickListener {
            GuideStore.markRouteTypeShown(type)
            dismiss()
        }
    }
}
