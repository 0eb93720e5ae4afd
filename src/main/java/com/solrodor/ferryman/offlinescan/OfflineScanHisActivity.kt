package com.solrodor.ferryman.offlinescan

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.viewpager.widget.ViewPager
import app.common.ViewIds
import app.common.base.BaseActivity2
import androidx.fragment.app.FragmentPagerAdapter
import app.common.shared.AppPrefs
import app.common.shared.AppUtils2
import com.solrodor.ferryman.R

/**
 * Hosts two tabs: page 0 lists records not yet uploaded, page 1 lists uploaded ones. The same
 * order is used by pageIndex, refreshTabs and the pager adapter.
 */
class OfflineScanHisActivity : BaseActivity2() {

    /**
     * Mirrors the ViewPager's current item and is set only from onPageSelected.
     */
    private var pageIndex = 0

    private fun switchToUploaded() {
        findViewById<ViewPager>(ViewIds.offlineScanHisVp).currentItem = 1
    }

    /**
     * Both counts come from one read of the record, so they always add up to the list size. For
     * example, 5 items with 2 uploaded shows "未上传 3" and "已上传 2".
     */
    @SuppressLint("SetTextI18n")
    private fun updateCounts() {
        // 未上传
        val record = AppPrefs.getOfflineScanRecord()
        val needUploadCount = record.list.count { item ->
            !item.isUpload
        }

        findViewById<TextView>(ViewIds.offlineScanHisTitleNeedUploadTv).text =
                "未上传 $needUploadCount"

        // 已上传
        val uploadedCount = record.list.count { item ->
            item.isUpload
        }
        findViewById<TextView>(ViewIds.offlineScanHisTitleUploadedTv).text =
                "已上传 $uploadedCount"
    }

    /**
     * Counts are re-read on every tab change. Only the visible tab's fragment list is refreshed. A
     * pageIndex other than 0 or 1 leaves the tab styling unchanged.
     */
    private fun refreshTabs() {
        updateCounts()

        when (pageIndex) {
            0 -> {
                findViewById<TextView>(ViewIds.offlineScanHisTitleNeedUploadTv).setTextColor(
                        AppUtils2.getThemeColorAlt(R.color.color_333333)
                )
                findViewById<ImageView>(ViewIds.offlineScanHisTitleNeedUploadIv).visibility =
                        View.VISIBLE
                findViewById<TextView>(ViewIds.offlineScanHisTitleUploadedTv).setTextColor(
                        AppUtils2.getThemeColorAlt(R.color.color_666666)
                )
                findViewById<ImageView>(ViewIds.offlineScanHisTitleUploadedIv).visibility =
                        View.INVISIBLE

                needUploadFragment.refreshList()
            }
            1 -> {
                findViewById<TextView>(ViewIds.offlineScanHisTitleNeedUploadTv).setTextColor(
                        AppUtils2.getThemeColorAlt(R.color.color_666666)
                )
                findViewById<ImageView>(ViewIds.offlineScanHisTitleNeedUploadIv).visibility =
                        View.INVISIBLE
                findViewById<TextView>(ViewIds.offlineScanHisTitleUploadedTv).setTextColor(
                        AppUtils2.getThemeColorAlt(R.color.color_333333)
                )
                findViewById<ImageView>(ViewIds.offlineScanHisTitleUploadedIv).visibility =
                        View.VISIBLE

                uploadedFragment.refreshList()
            }
        }
    }


    private lateinit var needUploadFragment: OfflineScanHisFragment
    private lateinit var uploadedFragment: OfflineScanHisFragment
    private lateinit var vpAdapter: FragmentPagerAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_offline_scan_his)

        initView()
    }

    fun initView() {
        // The fragments must exist before the adapter is attached, because getItem returns these
        // lateinit fields.
        needUploadFragment =
                OfflineScanHisFragment.newInstance(OfflineScanHisFragment.Factory.UploadType.NeedUpload)
        uploadedFragment =
                OfflineScanHisFragment.newInstance(OfflineScanHisFragment.Factory.UploadType.Uploaded)

        vpAdapter = OfflineScanHisPagerAdapter(this.supportFragmentManager)

        findViewById<ViewPager>(ViewIds.offlineScanHisVp).apply {
            // There are only two pages, so a limit of 1 keeps both fragments alive while
            // switching.
            offscreenPageLimit = 1

            adapter = vpAdapter

            addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrolled(
                    position: Int,
                    positionOffset: Float,
                    positionOffsetPixels: Int
                ) {
                }

                override fun onPageSelected(position: Int) {
                    pageIndex = position
                    refreshTabs()
                }

                override fun onPageScrollStateChanged(state: Int) {
                }

            })
        }

        findViewById<ImageView>(ViewIds.offlineScanBackIv).setOnClickListener {
            finish()
        }

        // refreshTabs is not called here, so the initial tab styling comes from the layout until
        // the first tab change.
        updateCounts()

        findViewById<ConstraintLayout>(ViewIds.offlineScanHisTitleNeedUploadCl).setOnClickListener {
            // Setting currentItem to the page already shown does not fire onPageSelected, so
            // refreshTabs is called directly. When the page does change, refreshTabs runs twice.
            findViewById<ViewPager>(ViewIds.offlineScanHisVp).currentItem = 0
            refreshTabs()
        }

        findViewById<ConstraintLayout>(ViewIds.offlineScanHisTitleUploadedCl).setOnClickListener {
            findViewById<ViewPager>(ViewIds.offlineScanHisVp).currentItem = 1
            refreshTabs()
        }
    }

    inner class OfflineScanHisPagerAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {
        override fun getCount(): Int {
            return 2
        }

        /**
         * Any position other than 0 maps to the uploaded list.
         */
        override fun getItem(position: Int): Fragment {
            return when (position) {
                0 -> needUploadFragment
                else -> uploadedFragment
            }
        }
    }
}
