package com.solrodor.ferryman.home.usercentertab.noticecenter

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import app.common.ViewIds
import app.common.base.TitleBarActivity
import com.solrodor.ferryman.R

class NoticeDetailActivity : TitleBarActivity() {

    override fun getDefaultTitle(): String = intent?.getStringExtra("title") ?: launcher.title

    companion object launcher {
        /**
         * Title and content are kept in these shared fields and also passed as intent extras. Each
         * start call overwrites the fields for every instance.
         */
        var title = ""
        var content = ""

        fun start(activity: Context, title: String, content: String) {
            // These must be set before startActivity, because getDefaultTitle and onCreate read
            // them when the extras are missing.
            this.content = content
            this.title = title
            val intent = Intent(activity, NoticeDetailActivity::class.java)
            intent.putExtra("title", title)
            intent.putExtra("content", content)
            activity.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentLayout(R.layout.activity_notice_detail)
        val noticeTv = findViewById<TextView>(ViewIds.tv_notice_content)
        noticeTv.text = intent?.getStringExtra("content") ?: content
    }
}
