/*
 * Lets a route list tip show at most three times, with the count stored in shared preferences.
 */
package com.solrodor.ferryman.model

import app.common.shared.AppPrefs

class RouteListTipModel {
    //当前提示次数
    private var showCount = AppPrefs.prefs.getInt("routeListShowCount", 0)

    //最大提示次数
    private val maxShowCount = 3

    //是否可以提示
    private fun canShow() = showCount < maxShowCount

    fun show(): Boolean {
        if (canShow()) {
            showCount += 1
            val editor = AppPrefs.prefs.edit()
            // Saving the raised count keeps the limit across new instances.
            editor.putInt("routeListShowCount", showCount)
            editor.apply()
            return true
        }
        return false
    }
}
