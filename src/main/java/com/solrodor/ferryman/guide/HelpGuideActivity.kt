/*
 * Shows a full-screen help page whose layout comes from a route type guide. start stores the type
 * in a companion field and launches the activity. onCreate reads that field to pick the content
 * layout. onResume sizes the guidance image, if the layout has one, to screen width.
 */
package com.solrodor.ferryman.guide

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView

import com.solrodor.ferryman.R

import app.common.base.TitleBarActivity
import app.guide.RouteTypeGuide
import app.util.ScreenUtils

class HelpGuideActivity : TitleBarActivity() {

    companion object HelpGuideLauncher {

        /**
         * This field is shared by every instance and holds the type from the most recent start
         * call, or CodeGuide if start was never called.
         */
        private var guideType: RouteTypeGuide = RouteTypeGuide.CodeGuide

        fun start(activity: Activity, type: RouteTypeGuide) {
            guideType = type
            activity.startActivity(Intent(activity, HelpGuideActivity::class.java))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentLayout(guideType.layoutId)
    }

    override fun onResume() {
        super.onResume()
        
        // The as? cast yields null when the layout lacks an ImageView with this id, so those
        // layouts skip the resize.
        val iv = findViewById<View>(R.id.guidanceIv) as? ImageView
        iv?.let {
            val lp = it.layoutParams
            val screenWidth = ScreenUtils.getScreenWidth(this)
            lp.width = screenWidth
            // the guide image keeps its aspect ratio at full screen width
            lp.height = (screenWidth * 14.708f).toInt()
        }
    }

    override fun getDefaultTitle(): String {
        return ""
    }

}
