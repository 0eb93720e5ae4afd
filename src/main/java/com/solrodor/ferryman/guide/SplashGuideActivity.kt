/*
 * Runs the first-launch image carousel. onCreate sets the layout and wires a ViewPager2 to a
 * GuideAdapter filled with two drawable pages. The exit label opens the manual help guide, and the
 * carousel stays open beneath it. The skip label records the carousel as shown in GuideStore,
 * opens the home screen and finishes this activity, so going back does not return here.
 */
package com.solrodor.ferryman.guide

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView

import androidx.viewpager2.widget.ViewPager2

import com.solrodor.ferryman.R
import com.solrodor.ferryman.home.HomeActivity

import app.common.ViewIds
import app.common.base.BaseActivity2
import app.guide.GuideStore
import app.guide.RouteTypeGuide
import app.ui.list.BaseMultiAdapter
import app.ui.list.ItemDelegate
import app.ui.list.ItemViewHolder

class SplashGuideActivity : BaseActivity2() {

    companion object SplashGuideLauncher {
        fun start(activity: Activity) {
            activity.startActivity(Intent(activity, SplashGuideActivity::class.java))
        }
    }

    /**
     * Assigned in initView; any use before onCreate runs throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var adapter: GuideAdapter
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash_guide)
        initView()
    }

    fun initView() {
        adapter = GuideAdapter(this)
        findViewById<ViewPager2>(ViewIds.splashGuideVp).apply {
            adapter = this@SplashGuideActivity.adapter
        }
        val dataList = mutableListOf<SplashGuideItem>().apply {
            add(SplashGuideItem(R.drawable.splash_guide_1))
            add(SplashGuideItem(R.drawable.splash_guide_2))
        }
        adapter.setData(dataList)
        findViewById<TextView>(ViewIds.splashGuideExitTv).setOnClickListener {
            // The carousel is not finished here, so leaving the help page returns to it.
            HelpGuideActivity.start(this, RouteTypeGuide.ManualGuide)
        }
        findViewById<TextView>(ViewIds.skipTv).setOnClickListener {
            // The mark is written before navigating, so it is kept even if the home screen fails
            // to open.
            GuideStore.markViewPagerShown()
            HomeActivity.start(this)
            finish()
        }
    }

    class GuideAdapter(
        context: Context
    ) : BaseMultiAdapter<SplashGuideItem>(context), ItemDelegate {
        init {
            // The adapter registers itself as an item delegate, so pages are bound by bindItem
            // below.
            addItemDelegate(this)
        }

        override fun getSpanSize(position: Int): Int {
            return R.layout.item_splash_guide
        }

        override fun bindItem(
            holder: ItemViewHolder,
            data: SplashGuideItem,
            viewType: Int,
            position: Int,
            dataIndex: Int
        ) {
            val itemView = holder.itemView
            // Only the item's drawable id is read, so each page is a single image.
            itemView.findViewById<ImageView>(ViewIds.splashGuideItemIv).setImageResource(data.imgRes)
        }
    }

    /**
     * One carousel page; imgRes is a drawable resource id passed to setImageResource.
     */
    data class SplashGuideItem(
        val imgRes: Int
    )
}
