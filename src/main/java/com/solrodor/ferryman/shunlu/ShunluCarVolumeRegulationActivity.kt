/*
 * Shows a screen under a title bar with a fixed title, whose content comes entirely from its
 * layout resource. The start helper launches it from any activity.
 */
package com.solrodor.ferryman.shunlu

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import app.common.base.TitleBarActivity
import com.solrodor.ferryman.R

class ShunluCarVolumeRegulationActivity: TitleBarActivity() {

    companion object {

        fun start(activity: Activity) {
            activity.startActivity(Intent(activity, ShunluCarVolumeRegulationActivity::class.java))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentLayout(R.layout.activity_shunlu_volume_regulation)
        initView()
    }

    fun initView() {

    }

    /**
     * The title is a fixed string that does not depend on locale resources.
     */
    override fun getDefaultTitle(): String? = "车辆容积填写规则"
}
