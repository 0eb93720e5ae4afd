/*
 * Shows a vertical list of brand setup guides from AutoStartHelper, opened from the self-check
 * screen's tip button. onCreate fetches the list before initViews binds it, because initViews
 * reads the lateinit imageTipList; the back icon finishes the activity.
 */
package com.solrodor.ferryman.home.selfcheck

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.autostart.guide.AutoStartHelper
import app.autostart.guide.SelfCheckImageTipAdapter
import app.common.ViewIds
import com.solrodor.ferryman.R

class SelfCheckImageActivity : Activity() {

    companion object {
        fun start(context: Context) {
            val intent = Intent(context, SelfCheckImageActivity::class.java)
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_self_check_image)

        loadTipData()
        initViews()
    }

    private lateinit var imageTipAdapter: SelfCheckImageTipAdapter
    private lateinit var imageTipList: List<AutoStartHelper.ImageTipItem>

    private fun loadTipData() {
        // Fetched once per onCreate; the list is not reloaded on resume.
        imageTipList = AutoStartHelper.getBrandGuides()
    }

    private fun initViews() {
        findViewById<ImageView>(ViewIds.selfCheckImageBackIv).setOnClickListener { finish() }

        imageTipAdapter = SelfCheckImageTipAdapter(this)

        findViewById<RecyclerView>(ViewIds.selfCheckImageTipRv).apply {
            layoutManager = LinearLayoutManager(this@SelfCheckImageActivity)
            adapter = imageTipAdapter
        }

        // The data is handed over after the adapter is attached to the RecyclerView.
        imageTipAdapter.setData(imageTipList)
    }
}
