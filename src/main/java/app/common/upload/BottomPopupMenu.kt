/*
 * Shows a list of text options as a full-screen popup anchored to the bottom of a window. The
 * constructor inflates the layout and binds the items, so showInActivity or showPopup can be
 * called right away. Tapping an item reports the row view and position and then dismisses. Tapping
 * the background or the cancel button only dismisses. Every dismissal calls onDismissListener.
 */
package app.common.upload

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.ListView
import android.widget.PopupWindow
import app.common.shared.AppUtils2
import com.solrodor.ferryman.R

class BottomPopupMenu(
    private val context: Context,
    private val items: Array<String>,
    val onItemClickListener: ((View, Int) -> Unit),
    val onDismissListener: (() -> Unit)
) {
    lateinit var popupWindow: PopupWindow
    private lateinit var popupMenuListView: ListView


    init {
        initViews()
        setupAdapter(items)
    }

    private fun initViews() {
        @SuppressLint("InflateParams")
        val contentView =
            LayoutInflater.from(context).inflate(R.layout.layout_bottom_popup_menu, null)
        popupMenuListView = contentView.findViewById(R.id.popupMenuLv)
        val cancelBtn = contentView.findViewById<Button>(R.id.cancelBtn)
        // Matching the parent in both directions lets the translucent background cover the screen.
        // A tap outside the list therefore lands on contentView and closes the menu.
        popupWindow = PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        // Being focusable lets the popup take key events such as Back, so it can be closed that
        // way.
        popupWindow.isFocusable = true
        popupWindow.isTouchable = true
        popupWindow.isOutsideTouchable = true
        popupWindow.animationStyle = R.style.PopupWindowAnimation
        popupWindow.setBackgroundDrawable(AppUtils2.getAppDrawable(R.color.trans_black50))
        popupWindow.setOnDismissListener {
            onDismissListener.invoke()
        }
        contentView.setOnClickListener {
            popupWindow.dismiss()
        }
        // The listener runs before dismiss, so onItemClickListener always fires ahead of
        // onDismissListener.
        popupMenuListView.setOnItemClickListener { _, view, position, _ ->
            onItemClickListener.invoke(view, position)
            popupWindow.dismiss()
        }

        cancelBtn.setOnClickListener {
            popupWindow.dismiss()
        }
    }

    private fun setupAdapter(dataList: Array<String>) {
        val adapter = ArrayAdapter(
            context, // 指定上下文
            R.layout.layout_bottom_popupmenu_item,  // 指定列表项布局
            R.id.itemTv,


            dataList
        )
        //将适配器绑定到控件
        popupMenuListView.adapter = adapter

    }

    /**
     * Does nothing when context is not an Activity. Any exception while reaching the decor view or
     * showing the popup is ignored.
     */
    fun showInActivity() {
        (context as? Activity)?.let {
            try {
                val view = it.window.decorView
                showPopup(view)
            } catch (e: Exception) {
            }
        }
    }

    fun showPopup(parent: View) {
        try {
            // The guard keeps the same window from being shown twice.
            if (!popupWindow.isShowing) {
                popupWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

}
