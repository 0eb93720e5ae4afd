/*
 * Shows a self-check screen of phone settings that keep the app running: a vertical list of
 * resolvable settings items and, when AutoStartHelper has tips for the brand, a horizontal strip
 * of tip images. onCreate loads both lists from AutoStartHelper before initViews binds them, since
 * initViews reads those lateinit lists. onResume checks again whether battery optimizations are
 * ignored each time the screen comes to the front, so the button follows a change made in system
 * settings.
 */
package com.solrodor.ferryman.home.selfcheck

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.ScrollView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.autostart.guide.AutoStartHelper
import app.autostart.guide.SelfCheckImagesAdapter
import app.autostart.guide.SelfCheckSettingsAdapter
import app.common.ViewIds
import com.solrodor.ferryman.R

class SelfCheckActivity : Activity() {

  companion object {
    /**
     * Launches this screen from any context with no extras.
     */
    fun start(context: Context) {
      val intent = Intent(context, SelfCheckActivity::class.java)
      context.startActivity(intent)
    }
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(R.layout.activity_self_check)

    loadSettingsData()
    initViews()
  }

  override fun onResume() {
    super.onResume()
    // When the app is already exempt, the button is relabelled and dimmed; otherwise a tap asks
    // the system to exempt the app.
    if (AutoStartHelper.isIgnoringBatteryOptimizations(this)) {
      findViewById<TextView>(ViewIds.selfCheckBatteryBtnTv).apply {
          setText("已加入")
          alpha = 0.5f
      }
    } else {
      findViewById<TextView>(ViewIds.selfCheckBatteryBtnTv).setOnClickListener {
        AutoStartHelper.requestIgnoreBatteryOptimizations(this);
      }
    }
  }

  private lateinit var settingsAdapter: SelfCheckSettingsAdapter
  private lateinit var settingsDataList: List<AutoStartHelper.IntentWrapper>

  private lateinit var imagesAdapter: SelfCheckImagesAdapter
  private lateinit var imagesDataList: List<AutoStartHelper.ImageWrapper>

  private fun loadSettingsData() {
    settingsDataList = AutoStartHelper.getResolvableItems(this)
    imagesDataList = AutoStartHelper.getTips(this)
  }

  @SuppressLint("SetTextI18n")
  private fun initViews() {
    findViewById<ImageView>(ViewIds.selfCheckBackIv).setOnClickListener { finish() }

    findViewById<TextView>(ViewIds.selfCheckImagesTipTv).apply {
        text = "${AutoStartHelper.getBrandName(this@SelfCheckActivity)}手机设置方法如下："
    }

    findViewById<TextView>(ViewIds.selfCheckImagesTipBtnTv).setOnClickListener {
        SelfCheckImageActivity.start(this@SelfCheckActivity)
    }

    settingsAdapter = SelfCheckSettingsAdapter(this)
    findViewById<RecyclerView>(ViewIds.selfCheckSettingsRv).apply {
        layoutManager = LinearLayoutManager(this@SelfCheckActivity)
        adapter = settingsAdapter
        // Nested scrolling is turned off so this list scrolls along with the enclosing ScrollView.
        isNestedScrollingEnabled = false
    }

    settingsAdapter.setData(settingsDataList)

    // With no tips for this brand the images list is hidden and imagesAdapter stays uninitialised,
    // so it must not be read in that case.
    if (imagesDataList.isNotEmpty()) {
        imagesAdapter = SelfCheckImagesAdapter(this)
        findViewById<RecyclerView>(ViewIds.selfCheckImagesRv).apply {
            layoutManager = LinearLayoutManager(
                    this@SelfCheckActivity,
                    LinearLayoutManager.HORIZONTAL,
                    false
            )
            adapter = imagesAdapter
        }

        imagesAdapter.setData(imagesDataList)
    } else {
        findViewById<RecyclerView>(ViewIds.selfCheckImagesRv).visibility = View.GONE
    }


    // Scrolling to the top after binding makes the screen open at its start once both lists are
    // filled.
    findViewById<ScrollView>(ViewIds.selfCheckScrollView).smoothScrollTo(0, 0)
  }
}
