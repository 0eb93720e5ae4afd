/*
 * Assembles an alert-style Dialog from the lib_pass_dialog_alert layout, using fields set directly
 * or through the chainable setters. Nothing is created until build, which reads the fields at that
 * moment, so they must be set first. Button listeners, however, are read when a button is pressed.
 * An optional contentView and bodyView replace parts of the layout. A missing button text hides
 * that button and gives the other one the single-button background.
 */
package d.g.h.c.view

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.text.Html
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import lib.pass.ui.core.R

class DialogBuilder(private val mContext: Context) {

    var titleText: CharSequence = ""
    var contentText: CharSequence? = null
    var positiveText: CharSequence? = null
    var positiveListener: ((dialog: Dialog, which: Int) -> Unit)? = null
    var negativeText: CharSequence? = null
    var negativeListener: ((dialog: Dialog, which: Int) -> Unit)? = null
    var keyListener: DialogInterface.OnKeyListener? = null
    var cancelListener: DialogInterface.OnCancelListener? = null
    var contentView: View? = null
    var bodyView: View? = null

    fun build(): Dialog {
        val dialog = Dialog(mContext, R.style.Dialog)
        dialog.setContentView(R.layout.lib_pass_dialog_alert)
        // WRAP_CONTENT on both axes sizes the window to its layout instead of the screen.
        dialog.window!!.setLayout(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        val title: TextView = dialog.findViewById(R.id.tv_title)
        val content: TextView = dialog.findViewById(R.id.tv_content)
        val btnCancel: Button = dialog.findViewById(R.id.btn_cancel)
        val btnOk: Button = dialog.findViewById(R.id.btn_ok)


        // Content is parsed as HTML; the string template turns a null contentText into the literal
        // text "null".
        content.text = Html.fromHtml("$contentText")
        // With no title, the heading is hidden and the content gets lib_pass_25dp side margins and
        // lib_pass_30dp top and bottom margins instead.
        if (titleText.isEmpty()) {
            title.visibility = View.GONE
            val lp = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
            val verticalMargin = mContext.resources.getDimensionPixelSize(R.dimen.lib_pass_30dp)
            val horizontalMargin = mContext.resources.getDimensionPixelSize(R.dimen.lib_pass_25dp)
            lp.setMargins(horizontalMargin, verticalMargin, horizontalMargin, verticalMargin)
            content.layoutParams = lp
        } else {
            title.visibility = View.VISIBLE
            title.text = titleText
        }

        // A custom contentView is shown in ll_main in place of the scrolling text. It is detached
        // from any current parent first, because addView rejects a view that already has one.
        contentView?.let {
            val llContentView: LinearLayout = dialog.findViewById(R.id.ll_main)
            llContentView.visibility = View.VISIBLE
            (it.parent as? ViewGroup)?.removeView(it)
            llContentView.addView(it, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT)

            val scrollView: ScrollView = dialog.findViewById(R.id.scrollView)
            scrollView.visibility = View.GONE
        }

        // bodyView replaces everything inside ll_content and fills it on both axes.
        bodyView?.let {
            val llContent: LinearLayout = dialog.findViewById(R.id.ll_content)
            llContent.visibility = View.VISIBLE
            llContent.removeAllViews()
            (it.parent as? ViewGroup)?.removeView(it)
            llContent.addView(it, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT)
        }

        // Each button dismisses the dialog before calling its listener, always with which = 0. A
        // null negativeText hides Cancel and gives OK the full-width bottom background.
        negativeText?.let {
            btnCancel.text = it
            btnCancel.setOnClickListener {
                dialog.dismiss()
                negativeListener?.invoke(dialog, 0)
            }
        } ?: let {
            btnCancel.visibility = View.GONE
            @Suppress("DEPRECATION")
            btnOk.setBackgroundDrawable(mContext.resources.getDrawable(R.drawable.lib_pass_dialog_bottom_btn))
        }

        // Likewise, a null positiveText hides OK; when both texts are null, neither button is
        // shown.
        positiveText?.let {
            btnOk.text = it
            btnOk.setOnClickListener {
                dialog.dismiss()
                positiveListener?.invoke(dialog, 0)
            }
        } ?: let {
            btnOk.visibility = View.GONE
            @Suppress("DEPRECATION")
            btnCancel.setBackgroundDrawable(mContext.resources.getDrawable(R.drawable.lib_pass_dialog_bottom_btn))
        }


        keyListener?.let {
            dialog.setOnKeyListener(it)
        }

        cancelListener?.let {
            dialog.setOnCancelListener(it)
        }

        return dialog
    }

    /**
     * Each setter returns this builder so that calls can be chained.
     */
    fun setTitle(title: CharSequence) = apply {
        titleText = title
    }

    fun setContent(content: CharSequence) = apply {
        contentText = content
    }

    fun setPositiveButton(text: CharSequence?, listener: (dialog: Dialog, value: Int) -> Unit) = apply {
        positiveText = text
        positiveListener = listener
    }

    fun setNegativeButton(text: CharSequence?, listener: (dialog: Dialog, value: Int) -> Unit) = apply {
        negativeText = text
        negativeListener = listener
    }
}
