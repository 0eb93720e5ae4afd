/*
 * Hosts a statistics page and a date-selection page in one container, switching between them by
 * hiding and showing fragments rather than replacing them. Both show methods first look for a
 * fragment already registered under its tag, so a fragment the fragment manager restored is reused
 * instead of added twice. currentFragment tracks which of the two is visible. The companion object
 * keeps the chosen dates in static state shared by every instance, and its getters turn that list
 * into start and end labels in two formats, falling back to a default week when nothing is chosen.
 */
package com.solrodor.ferryman.mission.history.general

import android.os.Bundle
import android.view.KeyEvent
import app.common.base.BaseActivity2
import com.solrodor.ferryman.R
import com.solrodor.ferryman.base.BaseFragment
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.Locale

class HistoryStatsActivity : BaseActivity2() {
    private var historyStatsFragment: HistoryStatsFragment? = null
    private var dateSelectFragment: HisStatsDateSelectFragment? = null
    /**
     * Whichever of the two fragments was last shown; onKeyDown compares against it to decide
     * whether Back leaves the date page or the activity.
     */
    private var currentFragment: BaseFragment? = null

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        setContentView(R.layout.activity_history_stats)
        // Clears any dates left in the static list by an earlier instance, so each new screen
        // starts with the default range.
        selectedDates = ArrayList()
        showStatsFragment()
    }

    fun showStatsFragment() {
        val transaction = supportFragmentManager.beginTransaction()
        if (historyStatsFragment == null) {
            if (supportFragmentManager.findFragmentByTag("historyStatsFragment") == null) {
                historyStatsFragment = HistoryStatsFragment.createFragment()
                transaction.add(R.id.hisStatsContainerFl, historyStatsFragment!!, "historyStatsFragment")
            } else {
                historyStatsFragment = supportFragmentManager.findFragmentByTag("historyStatsFragment") as HistoryStatsFragment
                // A restored stats fragment means the date fragment may have been restored visible
                // too, so it is hidden in the same transaction.
                supportFragmentManager.findFragmentByTag("dateSelectFragment")?.let { transaction.hide(it) }
            }
        }
        // Hiding is skipped on the very first show, when currentFragment is still null, and when
        // this fragment is already the current one.
        if (currentFragment != null && historyStatsFragment != currentFragment) {
            transaction.hide(currentFragment!!)
        }
        transaction.show(historyStatsFragment!!)
        currentFragment = historyStatsFragment
        transaction.commit()
        // Data is requested on every show, including the return from date selection, so the stats
        // follow whatever range the companion now holds.
        historyStatsFragment?.requestData()
    }

    fun showDateSelectFragment() {
        val transaction = supportFragmentManager.beginTransaction()
        if (dateSelectFragment == null) {
            if (supportFragmentManager.findFragmentByTag("dateSelectFragment") == null) {
                dateSelectFragment = HisStatsDateSelectFragment()
                transaction.add(R.id.hisStatsContainerFl, dateSelectFragment!!, "dateSelectFragment")
            } else {
                dateSelectFragment = supportFragmentManager.findFragmentByTag("dateSelectFragment") as HisStatsDateSelectFragment
            }
        }
        // A newly added fragment is visible by default, so show is only needed when switching away
        // from the other fragment.
        if (currentFragment != null && dateSelectFragment != currentFragment) {
            transaction.hide(currentFragment!!)
            transaction.show(dateSelectFragment!!)
        }
        currentFragment = dateSelectFragment
        transaction.commit()
    }

    // Back from the date selection returns to the stats page instead of closing the activity.
    override fun onKeyDown(keyCode: Int, keyEvent: KeyEvent?): Boolean {
        // Key code 4 is the Back key; any other key, or Back while the stats page is current, goes
        // to the default handling.
        if (keyCode != 4 || dateSelectFragment == null || currentFragment != dateSelectFragment) {
            return super.onKeyDown(keyCode, keyEvent)
        }
        showStatsFragment()
        return true
    }

    companion object {
        /**
         * Shared by every instance through the companion; setSelectedDates replaces this list
         * reference rather than copying its contents.
         */
        private var selectedDates: MutableList<Date> = ArrayList()
        private var startDateText: String = ""
        private var endDateText: String = ""
        private var weekDateText: String = ""
        private var monthDateText: String = ""
        val dateFormat: SimpleDateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.CHINESE)
        val shortDateFormat: SimpleDateFormat = SimpleDateFormat("MM.dd", Locale.CHINESE)

        fun setSelectedDates(list: MutableList<Date>) {
            selectedDates = list
        }

        fun getSelectedDates(): MutableList<Date> {
            return selectedDates
        }

        // Without a selection the range defaults to the seven days up to yesterday.
        fun getStartDateText(): String {
            // The start label comes from the last element and the end label from the first, so for
            // three chosen dates the start is the third and the end the first.
            return if (selectedDates.isEmpty()) {
                val calendar = Calendar.getInstance()
                calendar.add(Calendar.DAY_OF_YEAR, -1)
                formatDate(dateFormat, calendar.time)
            } else {
                formatDate(dateFormat, selectedDates.last())
            }
        }

        /**
         * Same choice as getStartDateText, in the short month.day form without a year.
         */
        fun getStartDateShortText(): String {
            return if (selectedDates.isEmpty()) {
                val calendar = Calendar.getInstance()
                calendar.add(Calendar.DAY_OF_YEAR, -1)
                formatDate(shortDateFormat, calendar.time)
            } else {
                formatDate(shortDateFormat, selectedDates.last())
            }
        }

        /**
         * Mirrors getStartDateText with the first element, or seven days back, so with no
         * selection the end label is the earlier of the two default days.
         */
        fun getEndDateText(): String {
            return if (selectedDates.isEmpty()) {
                val calendar = Calendar.getInstance()
                calendar.add(Calendar.DAY_OF_YEAR, -7)
                formatDate(dateFormat, calendar.time)
            } else {
                formatDate(dateFormat, selectedDates.first())
            }
        }

        fun getEndDateShortText(): String {
            return if (selectedDates.isEmpty()) {
                val calendar = Calendar.getInstance()
                calendar.add(Calendar.DAY_OF_YEAR, -7)
                formatDate(shortDateFormat, calendar.time)
            } else {
                formatDate(shortDateFormat, selectedDates.first())
            }
        }

        fun formatDate(simpleDateFormat: SimpleDateFormat, date: Date): String {
            return simpleDateFormat.format(date)
        }
    }
}
