/*
 * Provides the date-range picker screen for the history stats, hosted in HistoryStatsActivity. It
 * keeps no selection of its own. applySelectedDates copies the dates stored in
 * HistoryStatsActivity into the picker when the view is created and whenever the fragment is
 * unhidden. The confirm button writes the picker's selection back and then switches to the stats
 * fragment. The back icon switches without saving, so unconfirmed picks are overwritten the next
 * time the fragment is shown.
 */
package com.solrodor.ferryman.mission.history.general

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.solrodor.ferryman.R
import com.solrodor.ferryman.base.BaseFragment
import com.solrodor.ferryman.lib.commonui.calender.datepicker.SFDatePickerView
import java.util.Calendar

class HisStatsDateSelectFragment : BaseFragment() {
    private var rootView: View? = null

    @SuppressLint("InflateParams")
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // rootView is assigned here, before applySelectedDates reads it below.
        rootView = inflater.inflate(R.layout.fragment_select_date,null,false)

        val minDate = Calendar.getInstance()
        val maxDate = Calendar.getInstance()
        val defaultDate = Calendar.getInstance()
        // The selectable window runs from 180 days ago through today, with yesterday as the
        // default date.
        minDate.add(Calendar.DAY_OF_YEAR, -180)
        maxDate.add(Calendar.DAY_OF_YEAR, 0)
        defaultDate.add(Calendar.DAY_OF_YEAR, -1)
        rootView?.findViewById<SFDatePickerView>(R.id.datepicker)?.selectRange(
            minDate.time,
            maxDate.time,
            defaultDate.time,
            31
        )
        applySelectedDates()
        return rootView!!
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Runs only when the fragment becomes visible; show and hide do not recreate the view, so
        // this call is what loads dates confirmed since the last display.
        if (!hidden){
            applySelectedDates()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<ImageView>(R.id.hisStatsDateBackIv).setOnClickListener {
            (requireActivity() as HistoryStatsActivity).showStatsFragment()
        }

        requireView().findViewById<TextView>(R.id.hisStatsConfirmTv).setOnClickListener {
            // A missing picker or selection is stored as an empty list, which makes the next
            // applySelectedDates fall back to its default range.
            val selectedDates = rootView?.findViewById<SFDatePickerView>(R.id.datepicker)?.selectedDate ?: mutableListOf()
            HistoryStatsActivity.setSelectedDates(selectedDates)
            (requireActivity() as HistoryStatsActivity).showStatsFragment()
        }
    }

    /**
     * The picker is cleared first so earlier marks do not mix with the new ones. A single stored
     * date is selected on its own; with more, only the first and last entries are selected, so a
     * three-day list marks just its first and third entries.
     */
    fun applySelectedDates() {
        rootView?.findViewById<SFDatePickerView>(R.id.datepicker)
            ?.datePickerView?.clearSelectedDates()
        if (HistoryStatsActivity.getSelectedDates().isNotEmpty()) {
            if (HistoryStatsActivity.getSelectedDates().size == 1) {
                rootView?.findViewById<SFDatePickerView>(R.id.datepicker)?.datePickerView?.selectDate(
                    HistoryStatsActivity.getSelectedDates()[0]
                )
            } else {
                rootView?.findViewById<SFDatePickerView>(R.id.datepicker)?.datePickerView?.selectDate(
                    HistoryStatsActivity.getSelectedDates().first()
                )
                rootView?.findViewById<SFDatePickerView>(R.id.datepicker)?.datePickerView?.selectDate(
                    HistoryStatsActivity.getSelectedDates().last()
                )
            }
        } else {
            // With nothing stored, this preselects from 7 days ago through yesterday.
            val minCalendar = Calendar.getInstance()
            minCalendar.add(Calendar.DAY_OF_YEAR, -7)

            val maxCalendar = Calendar.getInstance()
            maxCalendar.add(Calendar.DAY_OF_YEAR, -1)
            rootView?.findViewById<SFDatePickerView>(R.id.datepicker)?.datePickerView?.selectDate(
                minCalendar.time
            )
            rootView?.findViewById<SFDatePickerView>(R.id.datepicker)?.datePickerView?.selectDate(
                maxCalendar.time
            )
        }
    }


    /**
     * Adds nothing to the base behaviour; rootView is replaced on the next onCreateView.
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }
}
