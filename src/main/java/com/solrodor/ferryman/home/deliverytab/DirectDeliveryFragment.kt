/*
 * Hosts a two-tab delivery screen whose pages are lists of waiting and finished deliveries, and
 * switches the bottom action tiles according to whether a list reports itself empty. Tab clicks
 * and swipes both update selectedPage, restyle the tab titles and reload the newly shown list. The
 * fragment is itself a Runnable that a Handler reposts every second to show an evening warning
 * while waiting waybills exist and to reload the waiting list after midnight. The bottom tiles
 * open the scan screen once camera and storage permission is granted.
 */
package com.solrodor.ferryman.home.deliverytab

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.viewpager.widget.ViewPager
import app.common.ViewIds
import androidx.fragment.app.FragmentPagerAdapter
import app.common.shared.AppUtils2
import app.common.shared.PermissionRequester
import com.solrodor.ferryman.R
import com.solrodor.ferryman.home.deliverytab.delivery.DeliveryScanActivity
import java.util.Calendar

/**
 * Implements Runnable so the fragment can post itself to its own handler as the repeating timer
 * task.
 */
class DirectDeliveryFragment : Fragment(), Runnable {


    companion object {


    }


    /**
     * Both lists are created once in initView and handed out by the pager adapter, so the same
     * instances receive the calls made here.
     */
    private lateinit var waitingFragment: DeliveryListFragment
    private lateinit var finishedFragment: DeliveryListFragment

    private lateinit var vpAdapter: FragmentPagerAdapter

    /**
     * A Handler built without arguments uses the looper of the thread that constructs the
     * fragment.
     */
    private val handler = Handler()

    /**
     * Mirrors the ViewPager position: 0 is the waiting list and 1 the finished list.
     */
    private var selectedPage = 0

    /**
     * Gives the selected tab the darker color and a visible indicator, and the other tab the
     * lighter color with a hidden indicator; any other value changes nothing.
     */
    private fun updateTabStyles() {
        when (selectedPage) {
            0 -> {
                requireView().findViewById<TextView>(ViewIds.waitTitleTv).setTextColor(AppUtils2.getThemeColorAlt(R.color.color_333333))
                requireView().findViewById<ImageView>(ViewIds.waitTitleIv).visibility = View.VISIBLE

                requireView().findViewById<TextView>(ViewIds.finishedTitleTv).setTextColor(AppUtils2.getThemeColorAlt(R.color.color_666666))
                requireView().findViewById<ImageView>(ViewIds.finishedTitleIv).visibility = View.INVISIBLE
            }
            1 -> {
                requireView().findViewById<TextView>(ViewIds.waitTitleTv).setTextColor(AppUtils2.getThemeColorAlt(R.color.color_666666))
                requireView().findViewById<ImageView>(ViewIds.waitTitleIv).visibility = View.INVISIBLE

                requireView().findViewById<TextView>(ViewIds.finishedTitleTv).setTextColor(AppUtils2.getThemeColorAlt(R.color.color_333333))
                requireView().findViewById<ImageView>(ViewIds.finishedTitleIv).visibility = View.VISIBLE
            }
        }
    }

    /**
     * Requires the inflated view, and must assign both lateinit lists before the adapter asks for
     * pages or run reads waitingFragment.
     */
    fun initView() {

        waitingFragment = DeliveryListFragment.newInstance(DeliveryListFragment.Companion.DeliveryListType.Waiting)
        waitingFragment.setStatusText(requireView().findViewById(ViewIds.waitTitleTv))
        // Both lists report to the same bottom area, so the most recent callback from either list
        // decides which tiles are shown.
        waitingFragment.setEmptyListener {
            Log.e("DirectDeliveryFragment", "WaitingFragment updateBottomUICallback:$it")
            updateBottomUi(it)
        }

        finishedFragment = DeliveryListFragment.newInstance(DeliveryListFragment.Companion.DeliveryListType.Finished)
        finishedFragment.setStatusText(requireView().findViewById(ViewIds.finishedTitleTv))
        finishedFragment.setEmptyListener {
            Log.e("DirectDeliveryFragment", "finishedFragment updateBottomUICallback:$it")
            updateBottomUi(it)
        }

        vpAdapter = DeliveryPagerAdapter(childFragmentManager)

        val viewPager: ViewPager = requireView().findViewById(ViewIds.directDeliveryVp)
        // With only two pages, a limit of 1 keeps both list fragments alive while either is shown.
        viewPager.offscreenPageLimit = 1
        viewPager.adapter = vpAdapter
        viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageSelected(position: Int) {
                selectedPage = position
                updateTabStyles()

                refreshCurrentFragment()
            }
        })

        // Setting currentItem fires onPageSelected only when the page actually changes, which
        // updates selectedPage and reloads; on the current tab only the restyle happens.
        requireView().findViewById<TextView>(ViewIds.waitTitleTv).setOnClickListener {
            viewPager.currentItem = 0
            updateTabStyles()
        }

        requireView().findViewById<TextView>(ViewIds.finishedTitleTv).setOnClickListener {
            viewPager.currentItem = 1
            updateTabStyles()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
            inflater.inflate(R.layout.fragment_direct_delivery, container, false)


    /**
     * Clears queued ticks here as well in case one is still pending.
     */
    override fun onDestroy() {
        super.onDestroy()
        handler.removeCallbacksAndMessages(null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // initView must come first because the timer's run reads waitingFragment.
        initView()

        startWarningTimer()
    }

    override fun run() {
        val calendar = Calendar.getInstance()
        val hour = calendar.get(Calendar.HOUR_OF_DAY)
        val minute = calendar.get(Calendar.MINUTE)
        val second = calendar.get(Calendar.SECOND)

        val warningTv = requireView().findViewById<TextView>(ViewIds.warningTv)
        // Shows the warning from 20:00 until midnight only on the waiting tab with waybills
        // present; at 21:15 on tab 0 with waybills it is visible, and on tab 1 it is gone.
        warningTv.visibility = if (hour in 20..24 && selectedPage == 0 && waitingFragment.hasWaybills()) View.VISIBLE else View.GONE

        // Runs on every tick from 00:00:01 through 00:59:59, skipping only exactly 00:00:00, so
        // the waiting list may reload once per second during that hour.
        if (hour == 0 && (minute > 0 || second > 0)) {
            waitingFragment.reloadIfNotEmpty()
        }

        // Re-posting itself keeps the one-second loop alive until onDestroyView clears the handler.
        // Without it the warning would be checked only once.
        handler.postDelayed(this, 1000L)
    }

    /**
     * The first check runs one second after the view is created.
     */
    private fun startWarningTimer() {
        handler.postDelayed(this, 1000L)
    }

    /**
     * Casts the context to AppCompatActivity, so the host must be one; the scan screen opens only
     * after the permission callback runs, with scanType 1 from the handover tiles and 2 from the
     * market tile.
     */
    private fun startScan(scanType: Int) {

        PermissionRequester.requestCameraStorage(context as AppCompatActivity) {
            val intent = Intent(context, DeliveryScanActivity::class.java)
            intent.putExtra("scanType", scanType)
            startActivity(intent)
        }
    }

    /**
     * An empty list shows only the single empty-state handover tile; otherwise both the handover
     * and market tiles show. Listeners are reset on each call.
     */
    private fun updateBottomUi(listEmpty: Boolean) {
        if (listEmpty) {
            //显示提货分拨
            requireView().findViewById<ConstraintLayout>(ViewIds.handoverClEmpty).visibility = View.VISIBLE
            requireView().findViewById<ConstraintLayout>(ViewIds.handoverCl).visibility = View.GONE
            requireView().findViewById<ConstraintLayout>(ViewIds.marketCl).visibility = View.GONE

            requireView().findViewById<ConstraintLayout>(ViewIds.handoverClEmpty).setOnClickListener {
                startScan(1)
            }
        } else {
            //显示分拨
            requireView().findViewById<ConstraintLayout>(ViewIds.handoverClEmpty).visibility = View.GONE
            requireView().findViewById<ConstraintLayout>(ViewIds.handoverCl).visibility = View.VISIBLE
            requireView().findViewById<ConstraintLayout>(ViewIds.marketCl).visibility = View.VISIBLE

            requireView().findViewById<ConstraintLayout>(ViewIds.handoverCl).setOnClickListener {
                startScan(1)
            }

            requireView().findViewById<ConstraintLayout>(ViewIds.marketCl).setOnClickListener {
                startScan(2)
            }
        }

    }

    /**
     * Reloads only the list currently shown.
     */
    private fun refreshCurrentFragment() {
        if (selectedPage == 0) {
            waitingFragment.requestData()
        } else {
            finishedFragment.requestData()
        }
    }


    override fun onDestroyView() {
        super.onDestroyView()
        handler.removeCallbacksAndMessages(null)
    }


    /**
     * Returns the prebuilt instances instead of creating new ones; any position other than 0
     * yields the finished list.
     */
    inner class DeliveryPagerAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {

        override fun getCount(): Int {
            return 2
        }

        override fun getItem(position: Int): Fragment {
            return when (position) {
                0 -> waitingFragment
                else -> finishedFragment
            }
        }
    }

}
