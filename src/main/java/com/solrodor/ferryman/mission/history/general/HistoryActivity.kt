/*
 * Hosts the day and month history lists as two GeneralHistoryFrag instances in R.id.flContent. It
 * switches between them by detaching one and attaching the other in a single transaction. The tags
 * "dayFrag" and "monthFrag" let the show methods reuse fragments the FragmentManager restored
 * after recreation instead of adding duplicates. onCreate shows the day list first, and
 * showDayFragment and showMonthFragment are the public switch points.
 */
package com.solrodor.ferryman.mission.history.general

import android.app.Activity
import android.content.Intent
import android.os.Bundle

import androidx.fragment.app.Fragment

import app.common.base.BaseActivity2

import com.solrodor.ferryman.R
import com.solrodor.ferryman.model.HistoryDDSAllRespType

class HistoryActivity:BaseActivity2(){

    companion object {
        fun start(activity:Activity){
            activity.startActivity(Intent(activity,HistoryActivity::class.java))
        }
    }
    /**
     * Each is set on its first show, either newly created or looked up by tag.
     */
    lateinit var dayFragment : GeneralHistoryFrag
    lateinit var monthFragment : GeneralHistoryFrag

    /**
     * Null until the first show call, including after recreation, which lets showDayFragment tell
     * a fresh start from a switch.
     */
    var currentFragment: Fragment ?=null

    fun showDayFragment(){
        val supportFM = supportFragmentManager
        val ft = supportFM.beginTransaction()

        if (!::dayFragment.isInitialized) {
            if (supportFM.findFragmentByTag("dayFrag") == null) {
                dayFragment = GeneralHistoryFrag.newInstance(HistoryDDSAllRespType.DAY.type)
                ft.add(R.id.flContent, dayFragment, "dayFrag")
            } else {
                dayFragment = supportFM.findFragmentByTag("dayFrag") as GeneralHistoryFrag
            }
        }
        // Switching from the other list detaches it and attaches the day list in the same
        // transaction.
        currentFragment?.let {
            if (dayFragment!=it) {
                ft.detach(it)
                ft.attach(dayFragment)
            }
        }
        // After recreation, the restored day fragment may be detached if the month list was last
        // shown, so it is reattached and the month fragment detached.
        if (currentFragment == null && dayFragment.isDetached) {
            ft.attach(dayFragment)
            supportFM.findFragmentByTag("monthFrag")?.let { ft.detach(it) }
        }
        currentFragment=dayFragment
        // commit schedules the transaction to run later instead of applying it immediately.
        ft.commit()
    }
    
    fun showMonthFragment(){
        val supportFM = supportFragmentManager
        val ft = supportFM.beginTransaction()
        if (!::monthFragment.isInitialized) {

            if (supportFM.findFragmentByTag("monthFrag") == null) {
                monthFragment = GeneralHistoryFrag.newInstance(HistoryDDSAllRespType.MONTH.type)
                ft.add(R.id.flContent, monthFragment, "monthFrag")
            } else {
                monthFragment = supportFM.findFragmentByTag("monthFrag") as GeneralHistoryFrag
            }
        }

        currentFragment?.let {
            if (monthFragment!=it) {
                ft.detach(it)
                ft.attach(monthFragment)
            }
        }
        currentFragment=monthFragment
        ft.commit()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_history)

        showDayFragment()
    }

}
