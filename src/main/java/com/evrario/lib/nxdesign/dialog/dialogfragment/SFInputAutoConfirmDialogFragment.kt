/*
 * Dialog fragment that collects a fixed-length code. Text typed into editText is mirrored into one
 * TextView cell per digit inside a MenuLayout, and confirmListener fires as soon as the entry
 * length reaches digitStyle.level. onCreateDialog calls buildDialog, which binds all the lateinit
 * views, so nothing may touch them before that call. Back press and outside touch cannot close the
 * dialog. Both dismiss paths go through dismissAllowingStateLoss, which acts only on the instance
 * registered under the class-name tag. Set title, digitStyle and the listeners before the dialog
 * is built, because they are read only there.
 */
package com.evrario.lib.nxdesign.dialog.dialogfragment

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.Html
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

import app.dialog.button.ButtonStateBase
import app.dialog.button.ThemeManager
import com.evrario.lib.nxdesign.dialog.R

import com.evrario.lib_ui_view_menulayout.MenuLayout
import com.evrario.lib_ui_view_quickdel_edittext.QuickDelEditView

class SFInputAutoConfirmDialogFragment : DialogFragment() {

    private lateinit var titleView: TextView
    private lateinit var tipView: TextView
    private lateinit var inputView: QuickDelEditView
    private lateinit var inputAreaLayout: RelativeLayout
    private lateinit var lengthInputLayout: RelativeLayout
    private lateinit var editText: EditText
    private lateinit var menuLayout: MenuLayout
    private lateinit var closeIcon: ImageView

    /**
     * Called with this dialog and the full entry whenever the text length equals the digit count.
     * It can fire again if the text is edited and refilled.
     */
    var confirmListener: ((SFInputAutoConfirmDialogFragment, String) -> Unit)? = null

    /**
     * When null at build time, the close icon is hidden. Otherwise tapping the icon passes the
     * current text, which may be shorter than the digit count.
     */
    var cancelListener: ((SFInputAutoConfirmDialogFragment, String) -> Unit)? = null

    val layoutRes = R.layout.lib_dialog_input_auto_confirm
    /**
     * Fraction of the default display width given to the window. For example, a 1080px display
     * yields 864px.
     */
    private val widthRatio = 0.8

    /**
     * A String is parsed as HTML. Any other CharSequence is shown as is, and null or empty hides
     * the title.
     */
    var title: CharSequence? = ""

    private var tipColorRes = R.color.lib_dialog_red

    var digitStyle: ButtonStateBase = ButtonStateBase.ButtonStateDefault

    /**
     * When non-null, its fragment manager is used ahead of the attached activity's in
     * dismissAllowingStateLoss.
     */
    private var hostActivity: FragmentActivity? = null

    private var inputType = InputType.TYPE_CLASS_TEXT

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = buildDialog()
        // This must follow buildDialog, since inputView is bound only there.
        inputView.inputType = inputType
        showKeyboard(editText)
        return dialog
    }

    private fun buildDialog(): Dialog {
        // Requires an attached fragment; activity!! throws otherwise.
        val inflater = activity!!.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val view = inflater.inflate(layoutRes, null)
        titleView = view.findViewById(R.id.title)
        tipView = view.findViewById(R.id.tv_dialog_input_confirm_error)
        inputAreaLayout = view.findViewById(R.id.rl_input_area)
        inputView = view.findViewById(R.id.et_dialog_input)
        lengthInputLayout = view.findViewById(R.id.rl_length_input_area)
        editText = view.findViewById(R.id.et)
        menuLayout = view.findViewById(R.id.menulayout)
        closeIcon = view.findViewById(R.id.iv_dialog_input_close)
        val dialog = Dialog(activity!!, R.style.NXDialogStyle)
        dialog.setContentView(view)
        val window = dialog.window
        val windowManager = activity!!.windowManager
        val defaultDisplay = windowManager.defaultDisplay
        val lp = window!!.attributes
        lp.width = (defaultDisplay.width * widthRatio).toInt()
        window.attributes = lp

        // The dialog and the fragment are both made non-cancelable, so only the close icon or code
        // can dismiss.
        dialog.setCancelable(false)
        isCancelable = false
        dialog.setCanceledOnTouchOutside(false)

        if (!title.isNullOrEmpty()) {
            when (val temp = title) {
                is String -> titleView.text = Html.fromHtml(temp)
                else -> titleView.text = temp
            }
            titleView.visibility = View.VISIBLE
        } else {
            titleView.visibility = View.GONE
        }
        // level is both the number of cells and the maximum input length. Levels 3–6 get centered
        // tip text and nonzero cell spacing.
        val digit = digitStyle.level
        when (digit) {
            3, 4, 5, 6 -> {
                tipView.gravity = Gravity.CENTER
            }
            else -> {
                tipView.gravity = Gravity.START
            }
        }
        lengthInputLayout.visibility = View.VISIBLE
        buildDigitViews(digit)

        // Capping the length at digit keeps len at or below the cell count, so every getChildAt(i)
        // index below stays within the built cells.
        editText.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(digit))
        editText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable?) {
                if (editable?.isNotEmpty() == true) {
                    hideTip()
                }
                // len is 0 when the editable is null or empty, which clears every cell.
                val len = if (editable?.isNotEmpty() == true) editable.length else 0
                // Mirror each typed character into its digit cell
                for (i in 0 until digit) {
                    if (i < len) {
                        // Cell i shows character i. For example, with digit 4 and text "12", the
                        // cells read "1", "2", empty, empty.
                        val textView = menuLayout.getChildAt(i) as TextView
                        textView.text = editable!![i].toString()
                    } else {
                        val textView = menuLayout.getChildAt(i) as TextView
                        textView.text = null
                    }
                }
                // Fires automatically once all digits are entered
                if (len == digit) {
                    this@SFInputAutoConfirmDialogFragment.confirmListener?.invoke(this@SFInputAutoConfirmDialogFragment, editable.toString())
                }
            }
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })
        // Disabling long-press blocks the field's selection menu, so the text changes only through
        // typing.
        editText.isLongClickable = false

        if (cancelListener == null) {
            closeIcon.visibility = View.GONE
        } else {
            closeIcon.visibility = View.VISIBLE
            closeIcon.setOnClickListener {
                // Inside this lambda, `this` is the fragment, so the listener receives the dialog
                // itself.
                this@SFInputAutoConfirmDialogFragment.cancelListener?.invoke(this, editText.text.toString())
            }
        }

        return dialog
    }

    /**
     * Does nothing when view is null.
     */
    private fun hideKeyboard(view: View?) {
        view?.context ?: return
        (view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
            .hideSoftInputFromWindow(view.windowToken, 0)
    }

    /**
     * Routes plain dismiss through the state-loss variant, so the tag check applies to both.
     */
    override fun dismiss() {
        dismissAllowingStateLoss()
    }

    override fun dismissAllowingStateLoss() {
        val fm = (hostActivity ?: activity)?.supportFragmentManager

        // Dismisses only when this instance is the one registered under the class-name tag in
        // the host activity's manager; otherwise nothing happens.
        val fragment: Fragment? = fm?.findFragmentByTag(SFInputAutoConfirmDialogFragment::class.java.name)
        // Cleared before the check, so a later call uses the attached activity's manager.
        hostActivity = null
        // A different or missing instance under the tag leaves the dialog open and the keyboard as
        // is.
        if (fragment == this) {
            hideKeyboard(editText)
            super.dismissAllowingStateLoss()
        }
    }

    private fun hideTip() {
        tipView.visibility = View.INVISIBLE
    }

    private fun buildDigitViews(digit: Int) {
        // Clearing first keeps a rebuild from appending a second set of cells.
        menuLayout.removeAllViews()
        menuLayout.setNumberPerLine(digit)
        // Horizontal gap by digit count: 3 or 4 gives 10dp, 5 gives 13dp, 6 gives 3dp, and any
        // other count gives 0.
        var space = 0f
        when (digit) {
            3, 4 -> space = 10f
            5 -> space = 13f
            6 -> space = 3f
        }
        menuLayout.setDeviderHorizontal(ThemeManager.dpToPx(space).toFloat())
        for (i in 0 until digit) {
            val textView = TextView(activity!!)
            // Each cell is a 40dp square with 30dp bold black centered text.
            textView.layoutParams = ViewGroup.LayoutParams(ThemeManager.dpToPx(40f), ThemeManager.dpToPx(40f))
            textView.setBackgroundResource(R.drawable.lib_dialog_shape_rect_grey)
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 30f)
            textView.paint.isFakeBoldText = true
            textView.setTextColor(activity!!.resources.getColor(R.color.lib_dialog_black))
            textView.gravity = Gravity.CENTER
            menuLayout.addView(textView)
        }
    }

    private fun showKeyboard(view: View?) {
        view?.context ?: return
        val imm = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // Focus is taken immediately, while the keyboard request is posted to run 200 ms later on
        // the view's queue.
        view.requestFocus()
        view.postDelayed(KeyboardShowRunnable(imm, view), 200)
    }

    /**
     * Holds the manager and the view so the delayed post can call showSoftInput with no flags.
     */
    class KeyboardShowRunnable(private val manager: InputMethodManager, private val view: View) : Runnable {

        override fun run() {
            manager.showSoftInput(view, 0)
        }

    }


}
