/*
 * Wraps each subclass page in a shared layout with a title bar whose back arrow calls popFragment.
 * The final onCreateView inflates that frame, sets up the title bar, and then inserts the view
 * from createContentView into contentFl.
 */
package com.evrario.pass.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.evrario.pass.R
import com.evrario.pass.ui.view.PassTitleBar
import kotlinx.android.synthetic.main.lib_pass_fragment_pass_base_title.view.*

abstract class PassTitleFragment : PassBaseFragment() {

    private lateinit var mRootView: View
    private lateinit var mTitleView: PassTitleBar


    private fun initTitleBar() {
        mTitleView = mRootView.findViewById(R.id.titleView)
        mTitleView?.apply {
            setLeftDrawable(R.drawable.lib_pass_navbar_icon_back)
            setLeftOnClickListener { popFragment() }

            // This hook runs before createContentView, so a subclass cannot rely on its content
            // views inside it.
            onTitleBarCreated(this)
        }
    }

    final override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        mRootView = inflater.inflate(R.layout.lib_pass_fragment_pass_base_title, container, false)
        val contentFl = mRootView.contentFl

        // mRootView must be assigned before this call, because initTitleBar finds the title bar
        // inside it.
        initTitleBar()
        contentFl.addView(createContentView(inflater, container, savedInstanceState))

        return mRootView
    }

    abstract fun createContentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View

    /**
     * 获取titleBar之后可配置其它属性
     */
    open fun onTitleBarCreated(titleView: PassTitleBar) {}
}
