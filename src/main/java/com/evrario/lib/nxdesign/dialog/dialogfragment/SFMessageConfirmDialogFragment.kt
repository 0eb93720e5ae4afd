/*
 * Builds and shows a confirm dialog that the user cannot cancel, made of a title, a message and a
 * row or stack of buttons. The nested builder collects the settings, and build() copies them,
 * together with the host activity, into a new fragment. showIfNeeded then shows that fragment
 * under a tag equal to the class name. onCreateDialog passes the work to createDialog, which
 * inflates one of two layouts depending on whether a title is set, then adds the buttons through
 * MenuLayout. Every dismiss path ends in dismissAllowingStateLoss, which releases the host and the
 * buttons.
 */
package com.evrario.lib.nxdesign.dialog.dialogfragment

import android.app.Dialog
import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import app.dialog.button.ButtonMessageWrapper
import app.dialog.button.ButtonStatus
import app.dialog.button.ThemeManager
import app.dialog.button.DialogButtonBase
import app.dialog.button.R
import app.dialog.button.utils.HtmlFormatter
import com.evrario.lib_ui_view_menulayout.MenuLayout

class SFMessageConfirmDialogFragment : DialogFragment() {
    /**
     * Button order sets the layout position and background of each button; the list is cleared on
     * dismiss.
     */
    private val buttons = ArrayList<ButtonMessageWrapper>()
    /**
     * An empty or null title selects the simpler layout that has no title view.
     */
    private var title: CharSequence? = ""
    private var message: CharSequence? = null
    private var centerMessage: Boolean = false
    private var onCloseListener: ((SFMessageConfirmDialogFragment) -> Unit)? = null
    private var htmlContent = false
    /**
     * Set only by build() and cleared on dismiss; a null value makes showIfNeeded do nothing and
     * makes onCreateDialog close the dialog.
     */
    private var hostActivity: FragmentActivity? = null
    /**
     * Assigned in createDialog only when a title is present, so read it only on that path.
     */
    private lateinit var titleView: TextView
    private lateinit var contentView: TextView
    private lateinit var closeView: ImageView
    private lateinit var menuLayout: MenuLayout

    /**
     * Routes a plain dismiss through the state-loss variant, so dismissing after the activity has
     * saved its state does not throw.
     */
    override fun dismiss() {
        dismissAllowingStateLoss()
    }

    override fun dismissAllowingStateLoss() {
        // The lookup needs hostActivity, so it must run before the host is cleared on the next
        // line.
        val current = hostActivity?.supportFragmentManager?.findFragmentByTag(SFMessageConfirmDialogFragment::class.java.name)
        hostActivity = null
        buttons.clear()
        // The dialog is dismissed when it is registered under the shared class-name tag or still
        // belongs to a fragment manager, such as a pending show; otherwise only the host and
        // buttons are released. With hostActivity null, a later showIfNeeded returns at once.
        if (current == this || fragmentManager != null) {
            super.dismissAllowingStateLoss()
        }
    }

    // Only build() sets the host, buttons and text. A dialog that the system re-creates has none
    // of them, so it closes itself rather than stay on screen with no way out.
    override fun onCreateDialog(savedInstanceState: Bundle?) =
        if (hostActivity == null) super.onCreateDialog(savedInstanceState).also { dismiss() } else createDialog()

    private fun createDialog(): Dialog {
        val messageView: View
        // In the untitled layout centerMessage has no effect; only the titled branch applies it.
        if (title.isNullOrEmpty()) {
            messageView = View.inflate(activity, R.layout.lib_dialog_simple_message_confirm, null)
            contentView = messageView.findViewById(R.id.tv_content)
            if (!message.isNullOrEmpty()) {
                if (htmlContent) {
                    contentView.text = HtmlFormatter().format(message.toString())
                } else {
                    contentView.text = message
                }
                contentView.visibility = View.VISIBLE
            } else {
                contentView.visibility = View.GONE
            }
        } else {
            messageView = View.inflate(activity, R.layout.lib_dialog_message_confirm, null)
            titleView = messageView.findViewById(R.id.tv_title)
            val titleString = title
            // A plain String title always goes through HtmlFormatter, while other CharSequence
            // values, such as spanned text, are set as they are; the message, by contrast, is
            // formatted only when htmlContent is set.
            if (titleString is String) {
                titleView.text = HtmlFormatter().format(titleString)
            } else {
                titleView.text = title
            }
            contentView = messageView.findViewById(R.id.tv_content)
            if (centerMessage) {
                contentView.gravity = Gravity.CENTER
            }
            if (!message.isNullOrEmpty()) {
                if (htmlContent) {
                    contentView.text = HtmlFormatter().format(message.toString())
                } else {
                    contentView.text = message
                }
                contentView.visibility = View.VISIBLE
            } else {
                contentView.visibility = View.GONE
            }
        }

        menuLayout = messageView.findViewById(R.id.menulayout)
        closeView = messageView.findViewById(R.id.iv_close)
        // Needs the fragment to be attached to an activity, which holds while the dialog is being
        // created.
        val dialog = Dialog(activity!!, R.style.NXDialogStyle)
        dialog.setContentView(messageView)
        // The dialog takes 76% of the screen width
        val display = activity!!.window.windowManager.defaultDisplay
        val dialogWindow = dialog.window
        val lp = dialogWindow!!.attributes
        // For example, a display 1080 px wide gives 1080 × 0.76 = 820.8, which truncates to 820
        // px.
        lp.width = (display.width * 0.76).toInt()
        dialog.window!!.attributes = lp
        // Back presses and outside touches are ignored, so only a button or the close icon can end
        // the dialog.
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)

        val groupButtons = buttons
        // Must run before the loop, because it removes any old children and sets the column count
        // that the new buttons fill.
        val isStackLayout = configureMenuLayout()
        groupButtons.forEachIndexed { index, buttonMessageWrapper ->
            val textView = createButtonView(buttonMessageWrapper, index, groupButtons.size, isStackLayout)
            textView.setOnClickListener {
                // A button with a delegate gets this fragment and stays open unless the delegate
                // dismisses it; a button without one closes the Dialog directly instead of going
                // through this fragment's dismiss override.
                buttonMessageWrapper.btnClickDelegate?.invoke(this) ?: dialog.dismiss()
            }
            menuLayout.addView(textView)
        }
        // builder code sets no close listener other than null, so the icon is shown only when a
        // listener has been assigned some other way.
        if (onCloseListener == null) {
            closeView.visibility = View.GONE
        } else {
            closeView.visibility = View.VISIBLE
        }
        closeView.setOnClickListener {
            onCloseListener?.invoke(this)
        }
        return dialog
    }

    /**
     * Gives each button its shape by position. For three stacked buttons, indexes 0 and 1 are
     * plain white and index 2 gets the bottom-rounded drawable. For two side-by-side buttons,
     * index 0 gets the left drawable and index 1 the right.
     */
    private fun createButtonView(buttonWrapper: ButtonMessageWrapper, position: Int, size: Int, isStackLayout: Boolean): TextView {
        val textView = TextView(activity)
        // A button with the theme status is drawn in fake bold; every button takes its enabled
        // state and text color from its status.
        if (buttonWrapper.btnStatus is ButtonStatus.ButtonStatusTheme) {
            textView.paint.isFakeBoldText = true
        }
        textView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ThemeManager.dpToPx(45f))
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
        textView.gravity = Gravity.CENTER
        textView.text = buttonWrapper.name
        textView.isEnabled = buttonWrapper.btnStatus.isEnabled
        if (isStackLayout) {
            if (position == size - 1) {
                textView.setBackgroundResource(R.drawable.lib_dialog_bottom_btn)
            } else {
                textView.setBackgroundColor(activity!!.resources.getColor(R.color.lib_dialog_white))
            }
        } else {
            if (position == 0) {
                textView.setBackgroundResource(R.drawable.lib_dialog_left_btn)
            } else if (position == size - 1) {
                textView.setBackgroundResource(R.drawable.lib_dialog_right_btn)
            } else {
                textView.setBackgroundColor(activity!!.resources.getColor(R.color.lib_dialog_white))
            }
        }
        textView.setTextColor(activity!!.resources.getColor(buttonWrapper.btnStatus.color))
        return textView
    }

    // Two buttons sit side by side; any other count is stacked vertically
    private fun configureMenuLayout(): Boolean {
        menuLayout.removeAllViews()
        // For example, three buttons give one per line and return true (stacked), two give two per
        // line and return false, and zero buttons count as stacked with nothing added.
        if (buttons.size == 2) {
            menuLayout.setNumberPerLine(2)
        } else {
            menuLayout.setNumberPerLine(1)
        }
        return buttons.size != 2
    }

    /**
     * Returns without showing when there is no host, when this instance is already registered
     * under the tag, when the host is finishing, or when its state is saved; an ordinary show
     * commit would throw in that last case.
     */
    fun showIfNeeded() {
        if (hostActivity?.supportFragmentManager == null) return
        val dialog = hostActivity?.supportFragmentManager?.findFragmentByTag(SFMessageConfirmDialogFragment::class.java.name)
        if (dialog == this) return
        if (hostActivity == null || !hostActivity!!.isFinishing) {
            if (hostActivity?.supportFragmentManager?.isStateSaved != true) {
                show(hostActivity!!.supportFragmentManager.beginTransaction(), SFMessageConfirmDialogFragment::class.java.name)
            }
        }
    }

    /**
     * Collects settings across chained calls; each call returns the same builder.
     */
    class MessageConfirmBuilder(private val fragmentActivity: FragmentActivity) : DialogButtonBase() {

        private val buttons = ArrayList<ButtonMessageWrapper>()

        private var title: CharSequence = ""
        private var message: CharSequence? = null
        private var centerMessage: Boolean = false
        private var onCloseListener: ((SFMessageConfirmDialogFragment) -> Unit)? = null
        private var htmlContent = false

        fun title(title: CharSequence): MessageConfirmBuilder {
            this.title = title
            return this@MessageConfirmBuilder
        }

        fun message(message: CharSequence?): MessageConfirmBuilder {
            this.message = message
            return this@MessageConfirmBuilder
        }

        /**
         * Stores the HTML as the message and sets the flag; a later message() call replaces the
         * text but leaves the flag set.
         */
        fun html(html: String): MessageConfirmBuilder {
            this.htmlContent = true
            this.message = html
            return this@MessageConfirmBuilder
        }

        fun addButton(btnMessageWrapper: ButtonMessageWrapper): MessageConfirmBuilder {
            buttons.add(btnMessageWrapper)
            return this@MessageConfirmBuilder
        }

        /** No close icon: the dialog shows one only when it has a close listener. */
        fun hideCancel(): MessageConfirmBuilder {
            onCloseListener = null
            return this@MessageConfirmBuilder
        }

        fun enableCenter(): MessageConfirmBuilder {
            centerMessage = true
            return this@MessageConfirmBuilder
        }

        override fun build(): SFMessageConfirmDialogFragment {
            val dialogFragment = SFMessageConfirmDialogFragment()
            dialogFragment.title = title
            dialogFragment.message = message
            dialogFragment.centerMessage = centerMessage
            dialogFragment.htmlContent = htmlContent
            dialogFragment.onCloseListener = onCloseListener
            dialogFragment.buttons.addAll(buttons)
            // Clearing the list means a reused builder starts the next dialog with no buttons,
            // while its text and flags carry over.
            buttons.clear()
            // The host link is what enables showIfNeeded and lets onCreateDialog build the real
            // dialog.
            dialogFragment.hostActivity = fragmentActivity
            dialogFragment.isCancelable = false
            return dialogFragment
        }
    }

}
