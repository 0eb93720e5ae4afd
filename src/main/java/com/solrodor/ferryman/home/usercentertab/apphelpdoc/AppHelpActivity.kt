/*
 * Shows a three-page help screen: a ViewPager holding two list fragments (version notes and
 * problem solving) and a static guide fragment, with three tab labels above it. Taps on the labels
 * and swipes both move the pager. onPageSelected keeps currentTab in step, restyles the labels and
 * asks the shown list page to load its data. The pager adapter writes the fragment instances it
 * really attaches back into the activity's fields, so later requestData calls reach the live
 * fragments. onResume reloads the current list page each time the screen comes back.
 */
package com.solrodor.ferryman.home.usercentertab.apphelpdoc

import android.os.Bundle
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import app.common.ViewIds
import app.common.base.BaseActivity2
import app.common.shared.AppUtils2
import com.solrodor.ferryman.R

class AppHelpActivity: BaseActivity2() {

    /**
     * The pager adapter stores the instances it actually shows here, so the activity can call
     * requestData on exactly the fragments being shown.
     */
    private var versionFragment = AppHelpFragment.newInstance(TabType.VersionInfoTab)

    /**
     * Page 1, replaced in the same way as versionFragment by the adapter's instantiateItem.
     */
    private var problemFragment = AppHelpFragment.newInstance(TabType.ProblemTab)

    /**
     * Page 2, the guide, which is never reloaded because its list is built inside the fragment
     * itself.
     */
    private val guideFragment = AppHelpGuideFragment.newInstance()

    /**
     * Selected page index, 0 to 2, set only by onPageSelected. updateTabStyles and requestData
     * read it to pick the label to highlight and the fragment to reload.
     */
    private var currentTab = 0

    /**
     * Wires the back arrow to finish and each tab label to its page index. Setting currentItem to
     * a different page fires onPageSelected, which is what updates currentTab.
     */
    private fun bindClickListeners() {
        findViewById<ImageView>(ViewIds.appHelpBackIv).setOnClickListener {
            finish()
        }
        findViewById<TextView>(ViewIds.appHelpVersionInfoTv).setOnClickListener {
            findViewById<ViewPager>(ViewIds.appHelpVp).currentItem = 0
            updateTabStyles()
        }
        findViewById<TextView>(ViewIds.appHelpProblemTv).setOnClickListener {
            findViewById<ViewPager>(ViewIds.appHelpVp).currentItem = 1
            updateTabStyles()
        }
        findViewById<TextView>(ViewIds.appHelpGuideTv).setOnClickListener {
            findViewById<ViewPager>(ViewIds.appHelpVp).currentItem = 2
            updateTabStyles()
        }
    }

    /**
     * Highlights the label for currentTab with white text on the blue background and greys the
     * other two; a value outside 0 to 2 leaves all labels unchanged. Example: currentTab 1 makes
     * the problem label blue and the version and guide labels grey.
     */
    private fun updateTabStyles() {
        when (currentTab) {
            0 -> {
                findViewById<TextView>(ViewIds.appHelpVersionInfoTv).setTextColor(AppUtils2.getThemeColorAlt(R.color.white))
                findViewById<TextView>(ViewIds.appHelpVersionInfoTv).setBackgroundResource(R.drawable.bg_blue_btn)
                findViewById<TextView>(ViewIds.appHelpProblemTv).setTextColor(AppUtils2.getThemeColorAlt(R.color.color_666666))
                findViewById<TextView>(ViewIds.appHelpProblemTv).setBackgroundResource(R.drawable.bg_gray_btn)
                findViewById<TextView>(ViewIds.appHelpGuideTv).setTextColor(AppUtils2.getThemeColorAlt(R.color.color_666666))
                findViewById<TextView>(ViewIds.appHelpGuideTv).setBackgroundResource(R.drawable.bg_gray_btn)
            }
            1 -> {
                findViewById<TextView>(ViewIds.appHelpVersionInfoTv).setTextColor(AppUtils2.getThemeColorAlt(R.color.color_666666))
                findViewById<TextView>(ViewIds.appHelpVersionInfoTv).setBackgroundResource(R.drawable.bg_gray_btn)
                findViewById<TextView>(ViewIds.appHelpProblemTv).setTextColor(AppUtils2.getThemeColorAlt(R.color.white))
                findViewById<TextView>(ViewIds.appHelpProblemTv).setBackgroundResource(R.drawable.bg_blue_btn)
                findViewById<TextView>(ViewIds.appHelpGuideTv).setTextColor(AppUtils2.getThemeColorAlt(R.color.color_666666))
                findViewById<TextView>(ViewIds.appHelpGuideTv).setBackgroundResource(R.drawable.bg_gray_btn)
            }
            2 -> {
                findViewById<TextView>(ViewIds.appHelpVersionInfoTv).setTextColor(AppUtils2.getThemeColorAlt(R.color.color_666666))
                findViewById<TextView>(ViewIds.appHelpVersionInfoTv).setBackgroundResource(R.drawable.bg_gray_btn)
                findViewById<TextView>(ViewIds.appHelpProblemTv).setTextColor(AppUtils2.getThemeColorAlt(R.color.color_666666))
                findViewById<TextView>(ViewIds.appHelpProblemTv).setBackgroundResource(R.drawable.bg_gray_btn)
                findViewById<TextView>(ViewIds.appHelpGuideTv).setTextColor(AppUtils2.getThemeColorAlt(R.color.white))
                findViewById<TextView>(ViewIds.appHelpGuideTv).setBackgroundResource(R.drawable.bg_blue_btn)
            }
        }
    }

    private fun initView() {
        val vp = findViewById<ViewPager>(ViewIds.appHelpVp)
        // Keeps one page alive on each side of the current one, so while the middle page is shown
        // all three pages stay attached.
        vp.offscreenPageLimit = 1
        vp.adapter = HelpPagerAdapter(supportFragmentManager)
        vp.addOnPageChangeListener(object: ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            // Example: swiping to position 1 sets currentTab to 1, turns the problem label blue
            // and reloads problemFragment. Position 2 only restyles, since the guide page needs no
            // request.
            override fun onPageSelected(position: Int) {
                currentTab = position
                updateTabStyles()
                when (position) {
                    0 -> {
                        versionFragment.requestData()
                    }
                    1 -> {
                        problemFragment.requestData()
                    }
                }
            }
        })
    }

    /**
     * setContentView must come first, because initView and bindClickListeners look their views up
     * in the inflated layout.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_app_help)
        initView()
        bindClickListeners()
    }

    override fun onResume() {
        super.onResume()
        // Posted, so that it runs once the pager has laid out and handed over the fragments it
        // shows (after a restore, the restored ones).
        findViewById<ViewPager>(ViewIds.appHelpVp).post { requestData() }
    }

    /**
     * Reloads only the list page for currentTab; on the guide page (2) it does nothing.
     */
    private fun requestData() {
        when (currentTab) {
            0 -> {
                versionFragment.requestData()
            }
            1 -> {
                problemFragment.requestData()
            }
        }
    }

    /**
     * Hands out the three pages in fixed order: 0 is version info, 1 is problems, and any other
     * position is the guide.
     */
    inner class HelpPagerAdapter(fragmentManager: FragmentManager): FragmentPagerAdapter(fragmentManager) {

        override fun getCount() = 3

        /**
         * super.instantiateItem reuses a fragment the FragmentManager already holds under this
         * page's tag, such as one restored after recreation, and calls getItem only when none
         * exists. Recording its result keeps the activity's fields on the attached instances. The
         * casts require pages 0 and 1 to be AppHelpFragment.
         */
        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val fragment = super.instantiateItem(container, position)
            when (position) {
                0 -> versionFragment = fragment as AppHelpFragment
                1 -> problemFragment = fragment as AppHelpFragment
            }
            return fragment
        }

        override fun getItem(position: Int): Fragment {
            return when (position) {
                0 -> {
                    versionFragment
                }
                1 -> {
                    problemFragment
                }
                else -> {
                    guideFragment
                }
            }
        }

    }

    /**
     * Tab kind given to AppHelpFragment. Its value travels through the arguments bundle and is
     * mapped back, and the object itself is passed to AppHelpListTask.
     */
    sealed class TabType(val value: Int) {
        //版本说明
        object VersionInfoTab: TabType(1)
        //问题解决
        object ProblemTab: TabType(2)
    }

}
