/*
 * Shows a one-step guide overlay for the user center. Tapping its exit label records that overlay
 * as shown in GuideStore and hides it.
 */
package com.solrodor.ferryman.guide

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import com.solrodor.ferryman.R

import app.common.ViewIds
import app.guide.GuideStore

class GuideMaskUserCenter constructor(context: Context, attrs: AttributeSet) :
    FrameLayout(context, attrs) {

    init {
        initViews(context)
    }

    fun initViews(context: Context) {
        // Inflating with this as root returns the root, so view is this overlay, not a child.
        val view: View =
            inflate(context, R.layout.view_guide_mask_usercenter, this@GuideMaskUserCenter)
        view.findViewById<TextView>(ViewIds.maskGuideUserCenterExitTv).setOnClickListener {
            GuideStore.markPageOverlayShown(GuideStore.GuidePage.UserCenter)
            view.visibility = View.GONE
        }
    }

}
