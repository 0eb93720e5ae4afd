/*
 * A title bar that inflates lib_pass_widget_title_bar into itself and offers setters for the
 * title, the left button's background and click handler, and the right button's text, colour and
 * click handler. The child views are reached through synthetic properties, which resolve only
 * because inflation runs during construction.
 */
package com.evrario.pass.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout

import androidx.annotation.DrawableRes
import kotlinx.android.synthetic.main.lib_pass_widget_title_bar.view.*
import lib.pass.sdk.ui.R

class PassTitleBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    RelativeLayout(context, attrs, defStyleAttr) {

    init {
        inflateLayout(context)
    }

    private fun inflateLayout(context: Context) {
        View.inflate(context, R.layout.lib_pass_widget_title_bar, this)
    }

    fun setRightButton(rightText: String, textColor: Int) {
        pass_btn_right.text = rightText
        // textColor is a colour int, not a resource id.
        pass_btn_right.setTextColor(textColor)
    }

    fun setLeftDrawable(@DrawableRes resId: Int) {
        // The drawable is applied as the button's background, not as an image.
        lib_pass_btn_left.setBackgroundResource(resId)
    }

    fun setLeftOnClickListener(onClickListener: View.OnClickListener) {
        lib_pass_btn_left.setOnClickListener(onClickListener)
    }

    fun setOnRightClickListener(onClickListener: View.OnClickListener) {
        pass_btn_right.setOnClickListener(onClickListener)
    }

    fun setTitleContent(title: String) {
        passTitleTv.text = title
    }
}
