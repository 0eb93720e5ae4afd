/*
 * Supplies a plain ScrollView as the refreshable view and allows a pull down only while that view
 * is scrolled to its very top.
 */
package com.solrodor.ferryman.lib.thirdpartyui.pulltorefresh

import android.content.Context
import android.util.AttributeSet
import android.widget.ScrollView

/**
 * Pull-to-refresh around a ScrollView.
 */
class PullToRefreshScrollView(context: Context, attrs: AttributeSet? = null) :
    PullToRefreshBase<ScrollView>(context, attrs) {

    override fun createRefreshableView(context: Context, attrs: AttributeSet?) = ScrollView(context)

    override fun isReadyForPull() = refreshableView.scrollY == 0
}
