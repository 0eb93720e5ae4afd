package com.solrodor.ferryman.guide

import android.os.Bundle
import android.view.View
import android.widget.ImageView

import com.solrodor.ferryman.R
import com.solrodor.ferryman.base.BaseDialogFragment

import app.guide.GuideStore

class RouteTypeGuideDialog(
    type: GuideStore.RouteTypeItem? = null,
    private val dismissCallback: () -> kotlin.Unit = {}
) : BaseDialogFragment() {

    init {
        // The route type's key is kept in the arguments, so a dialog that the fragment manager
        // re-creates (through the no-argument constructor) shows the same route type.
        if (type != null) arguments = Bundle().apply { putString("type", type.key) }
    }

    val type: GuideStore.RouteTypeItem
        get() = listOf(GuideStore.RouteTypeItem.FetchRouteType, GuideStore.RouteTypeItem.SendRouteType, GuideStore.RouteTypeItem.BothRouteType)
            .first { it.key == requireArguments().getString("type") }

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
