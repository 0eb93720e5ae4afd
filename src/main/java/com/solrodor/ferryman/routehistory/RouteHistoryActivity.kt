/*
 * Hosts two route-history lists in the content frame, one by day and one by month, both built from
 * the same fragment class with a different type argument, and switches between them. Each show
 * method finds or creates its fragment, hides whichever one is current and shows the target in a
 * single transaction, then records the target as current. Fragments are looked up by tag before
 * being created, so ones the fragment manager restores after re-creation are reused rather than
 * added a second time.
 */
package com.solrodor.ferryman.routehistory

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.common.base.BaseActivity2
import com.solrodor.ferryman.R
import com.solrodor.ferryman.model.HistoryDDSAllRespType

class RouteHistoryActivity : BaseActivity2() {

    companion object {

        fun start(activity: FragmentActivity) {
            activity.startActivity(Intent(activity, RouteHistoryActivity::class.java))
        }
    }

    /**
     * Cached handles to the two lists; null until the matching show method first runs, including
     * again after the activity is re-created.
     */
    private var dayFragment: GeneralRouteHistoryFrag? = null
    private var monthFragment: GeneralRouteHistoryFrag? = null
    /**
     * The list currently visible, used to decide what to hide; null until the first show call.
     */
    private var currentFragment: Fragment? = null

    fun showDayFragment() {
        val transaction = supportFragmentManager.beginTransaction()
        if (dayFragment == null) {
            val tag = "dayFrag"
            // After re-creation the manager already holds the tagged fragment, so adding a new one
            // here would stack two day lists in the frame.
            if (supportFragmentManager.findFragmentByTag(tag) == null) {
                dayFragment = GeneralRouteHistoryFrag.newInstance(HistoryDDSAllRespType.DAY.type)
                transaction.add(R.id.flContent, dayFragment!!, tag)
            } else {
                dayFragment = supportFragmentManager.findFragmentByTag(tag) as GeneralRouteHistoryFrag
            }

        }
        val current = currentFragment

        // On the first call, when nothing is current yet, the day list is shown and any restored
        // month list is hidden. Hide/show is skipped when the day list is already current.
        // Switching hides instead of removing, so each list keeps its state.
        if (current != null && dayFragment != current) {
            transaction.hide(current)
            transaction.show(dayFragment!!)
        } else if (current == null) {
            transaction.show(dayFragment!!)
            supportFragmentManager.findFragmentByTag("monthFrag")?.let { transaction.hide(it) }
        }

        currentFragment = dayFragment

        // Commits even after the state is saved, so a late switch does not throw, though such a
        // change may not survive a restore.
        transaction.commitAllowingStateLoss()
    }

    fun showMonthFragment() {
        val transaction = supportFragmentManager.beginTransaction()
        if (monthFragment == null) {
            val tag = "monthFrag"

            if (supportFragmentManager.findFragmentByTag(tag) == null) {
                monthFragment = GeneralRouteHistoryFrag.newInstance(HistoryDDSAllRespType.MONTH.type)
                transaction.add(R.id.flContent, monthFragment!!, tag)
            } else {
                monthFragment = supportFragmentManager.findFragmentByTag(tag) as GeneralRouteHistoryFrag
            }

        }
        val current = currentFragment

        // Hides the old list and shows this one only when another list is current and differs from
        // this one.
        if (current != null && monthFragment != current) {
            transaction.hide(current)
            transaction.show(monthFragment!!)
        }

        currentFragment = monthFragment

        transaction.commitAllowingStateLoss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_route_history)
        // Every launch, and every re-creation, opens on the day list.
        showDayFragment()
    }

}
