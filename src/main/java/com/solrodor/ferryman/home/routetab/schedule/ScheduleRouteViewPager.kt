/*
 * A pager tab strip whose own tab row is hidden at construction, so other controls switch its
 * pages.
 */
package com.solrodor.ferryman.home.routetab.schedule

import android.content.Context
import android.util.AttributeSet
import android.view.View
import app.calendar.AppPagerTabStrip

class ScheduleRouteViewPager : AppPagerTabStrip {
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

    init {
        getmPagerTabs().visibility = View.GONE
    }
}
