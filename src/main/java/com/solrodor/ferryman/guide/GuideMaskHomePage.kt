/*
 * Shows a two-step guide overlay on top of the home page. The layout is inflated into this view on
 * construction. The next label swaps the first image and next label for the second image and exit
 * label. The exit label records the home overlay as shown in GuideStore and then hides the
 * overlay.
 */
package com.solrodor.ferryman.guide

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import com.solrodor.ferryman.R

import app.common.ViewIds
import app.guide.GuideStore

class GuideMaskHomePage constructor(context: Context, attrs: AttributeSet) :
    FrameLayout(context, attrs) {

    init {
        initViews(context)
    }

    fun initViews(context: Context) {
        // With this view passed as root, inflate attaches the layout and returns the root, so view
        // is the overlay itself and hiding it hides everything.
        val view: View =
            inflate(context, R.layout.view_guide_mask_homepage, this@GuideMaskHomePage)

        view.findViewById<TextView>(ViewIds.maskGuideHomeNextTv).setOnClickListener {
            view.findViewById<ImageView>(ViewIds.maskGuideHome1Iv).visibility = View.GONE
            view.findViewById<ImageView>(ViewIds.maskGuideHome2Iv).visibility = View.VISIBLE
            view.findViewById<TextView>(ViewIds.maskGuideHomeNextTv).visibility = View.GONE
            view.findViewById<TextView>(ViewIds.maskGuideHomeExitTv).visibility = View.VISIBLE
        }
        view.findViewById<TextView>(ViewIds.maskGuideHomeExitTv).setOnClickListener {
            GuideStore.markPageOverlayShown(GuideStore.GuidePage.Home)
            view.visibility = View.GONE
        }
    }

}
