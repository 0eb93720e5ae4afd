/*
 * Builds a modal input dialog with a title, an optional message rendered from HTML, an edit field
 * and a row of buttons, and sizes it to a fraction of the screen width. onCreateDialog calls
 * createDialog, which inflates layoutRes, binds the views into fields and builds one TextView per
 * entry in buttons through createButton. Each button passes the current input text to its
 * delegate, or dismisses the dialog if it has none. Every dismissal goes through
 * dismissAllowingStateLoss, which clears hostActivity and buttons and only dismisses when this
 * instance is the fragment registered under the class name tag.
 */
package com.evrario.lib.nxdesign.dialog.dialogfragment

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.Html
import android.text.InputFilter
import android.text.InputType
import android.text.TextUtils
import android.text.TextWatcher
import android.text.method.ScrollingMovementMethod
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity

import app.dialog.button.ButtonInputWrapper
import app.dialog.button.ButtonStatus
import app.ui.lib.design.dialog.R
import app.dialog.button.ThemeManager

import com.evrario.lib_ui_view_menulayout.MenuLayout
import com.evrario.lib_ui_view_quickdel_edittext.QuickDelEditView

class SFInputConfirmDialogFragment : DialogFragment() {

    private var title: TextView? = null
    private var messageView: TextView? = null
    private var errorView: TextView? = null
    private var inputView: QuickDelEditView? = null
    private var inputContainer: RelativeLayout? = null
    private var menuLayout: MenuLayout? = null
    private var closeButton: ImageView? = null

    /**
     * Buttons in display order; the list size also sets how many buttons MenuLayout places on one
     * line, so they all share a single row.
     */
    private var buttons: ArrayList<ButtonInputWrapper> = ArrayList()
    private var hint: String? = null
    private var accentColorRes = R.color.lib_dialog_red
    private var titleText: CharSequence? = null
    private var messageText: CharSequence? = null
    private var layoutRes = R.layout.lib_dialog_withtitle_input_confirm
    /**
     * Fraction of the display width given to the window; on a display 1080 pixels wide the window
     * becomes (1080 * 0.76).toInt() = 820 pixels.
     */
    private val widthRatio = 0.76
    /**
     * When set, the close icon is shown and calls this with the dialog and the current input text,
     * rather than dismissing.
     */
    private var confirmCallback: ((dismiss: SFInputConfirmDialogFragment, text: String) -> Unit)? = null
    /**
     * Checked before activity when looking up the fragment manager during dismissal.
     */
    private var hostActivity: FragmentActivity? = null
    private var inputFilters: Array<InputFilter>? = null
    private var initialText: String? = null
    private var inputType:Int = InputType.TYPE_CLASS_TEXT

    /**
     * Sends every dismiss through the state-loss variant so the tag check below always applies.
     */
    override fun dismiss() {
        dismissAllowingStateLoss()
    }

    override fun dismissAllowingStateLoss() {
        // If no fragment, or a different instance, holds the class name tag, the call only clears
        // hostActivity and buttons and leaves the dialog up.
        val backStackFragment =
            (hostActivity ?: activity)?.supportFragmentManager?.findFragmentByTag(SFInputConfirmDialogFragment::class.java.name)
        hostActivity = null
        buttons.clear()
        if (backStackFragment == this) {
            // The keyboard is hidden before the base dismissal, while the input view still has a
            // window token.
            hideKeyboard(inputView)
            super.dismissAllowingStateLoss()
        }
    }

    /**
     * Needs an attached activity because of the !! dereferences, and fills the view fields as a
     * side effect, so callers may only read inputView after this returns.
     */
    private fun createDialog(): Dialog {
        val inflater = activity!!.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val dialogView = inflater.inflate(layoutRes, null)

        messageView = dialogView.findViewById(R.id.content)
        errorView = dialogView.findViewById(R.id.tv_dialog_input_confirm_error)
        inputView = dialogView.findViewById(R.id.et_dialog_input_confirm)
        inputContainer = dialogView.findViewById(R.id.rl_dialog_input_confirm)
        messageView?.movementMethod = ScrollingMovementMethod()
        menuLayout = dialogView.findViewById(R.id.menulayout)
        closeButton = dialogView.findViewById(R.id.iv_dialog_input_close)

        val dialog = Dialog(activity, R.style.NXDialogStyle)

        menuLayout?.removeAllViews()
        menuLayout?.setNumberPerLine(buttons.size)

        var i = 0
        for (button in buttons) {
            val buttonView = createButton(button, i, buttons.size)
            // With a delegate the dialog stays open; the delegate gets this fragment and must
            // dismiss it itself.
            buttonView.setOnClickListener {
                if (button.btnClickDelegate != null) {
                    button.btnClickDelegate!!.invoke(this, inputView?.text.toString())
                } else {
                    dialog.dismiss()
                }
            }
            menuLayout?.addView(buttonView)
            i++
        }
        if (inputFilters != null) {
            inputView?.filters = inputFilters
        }
        // The title view is only bound when there is title text; otherwise the title keeps
        // whatever the layout defines.
        if (!titleText.isNullOrEmpty()) {
            title = dialogView.findViewById(R.id.title)
            // Plain strings are rendered as HTML, other char sequences as they are
            if (titleText is String) title?.text =
                Html.fromHtml(titleText as String) else title?.text = titleText
        }
        // A null or empty message removes the message view with GONE, so it takes no space.
        if (!TextUtils.isEmpty(messageText)) {
            if (messageText is String) messageView?.text =
                Html.fromHtml(messageText as String) else messageView?.text = messageText
            messageView?.visibility = View.VISIBLE
        } else messageView?.visibility = View.GONE

        inputView?.setTextCursorDrawable(ThemeManager.getThemeAccent())
        inputView?.hint = hint
        if (initialText != null) {
            inputView?.setText(initialText)
        }
        // Without a confirmCallback the close icon keeps the visibility the layout gives it.
        confirmCallback?.let { callback ->
            closeButton?.visibility = View.VISIBLE
            closeButton?.setOnClickListener { callback(this, inputView?.text.toString()) }
        }

        inputView?.addTextChangedListener(object :TextWatcher{
            override fun afterTextChanged(s: Editable?) {
                clearError()
                // Moves the cursor to the end after every edit, even one made mid-text; for "abc"
                // the selection becomes 3.
                inputView?.setSelection(s?.length ?: 0)
                inputView?.requestFocus()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

        })

        dialog.setContentView(dialogView)

        val display = (activity!!.windowManager).defaultDisplay

        val lp = dialog.window!!.attributes
        lp.width = (display.width * widthRatio).toInt()
        dialog.window!!.attributes = lp
        // Cancel is turned off on both the Dialog and the fragment, so back presses and outside
        // touches do nothing and only buttons or dismiss close it.
        dialog.setCancelable(false)
        isCancelable = false
        dialog.setCanceledOnTouchOutside(false)
        return dialog
    }

    /**
     * The background depends on position: index 0 gets the left drawable, count - 1 the right and
     * any other the middle one. A single button matches index 0 first and so gets the left
     * drawable.
     */
    private fun createButton(button: ButtonInputWrapper, index: Int, count: Int): TextView {
        val buttonView = TextView(activity)
        if (button.btnStatus is ButtonStatus.ButtonStatusTheme) {
            buttonView.paint.isFakeBoldText = true
        }
        buttonView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        if (index == 0) {
            buttonView.background =
                activity!!.resources.getDrawable(R.drawable.lib_dialog_left_btn)
        } else if (index == count - 1) {
            buttonView.background =
                activity!!.resources.getDrawable(R.drawable.lib_dialog_right_btn)
        } else {
            buttonView.background =
                activity!!.resources.getDrawable(R.drawable.lib_dialog_middle_btn)
        }
        buttonView.gravity = Gravity.CENTER
        buttonView.text = button.name
        buttonView.setTextSize(
            TypedValue.COMPLEX_UNIT_DIP, 16f
        )
        // btnStatus must be non-null here or the !! throws; its color is a resource id, and its
        // isEnabled decides whether the button takes clicks.
        buttonView.setTextColor(
            activity!!.resources.getColor(button.btnStatus!!.color)
        )
        buttonView.isClickable = true
        buttonView.isEnabled = button.btnStatus!!.isEnabled
        return buttonView
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = createDialog()
        // The input type is set only after createDialog, because inputView is bound there.
        inputView?.inputType = inputType
        showKeyboard(inputView)
        return dialog
    }

    private fun hideKeyboard(v: View?) {
        if (v == null || v.context == null) return
        val imm = v.context
            .getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(v.windowToken, 0)
    }
    /**
     * INVISIBLE hides the error text but keeps its space, so the layout does not shift, and the
     * input container gets its default background back.
     */
    private fun clearError(){
        errorView?.visibility = View.INVISIBLE
        inputContainer?.setBackgroundResource(R.drawable.lib_dialog_input_bg)
    }

    private fun showKeyboard(v: View?) {
        if (v == null || v.context == null) return
        val imm = v.context
            .getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        v.requestFocus()
        // Delayed so the dialog window is ready to receive the keyboard
        v.postDelayed({ imm.showSoftInput(v, 0) }, 200)
    }
}
