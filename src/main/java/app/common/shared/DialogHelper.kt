/*
 * Builds the app's dialogs in two ways. The `create*` methods inflate a layout into a plain
 * `Dialog`, set its width to 76% of the display width, set back-press and outside-touch
 * cancelling, bind text, route clicks to a listener interface and return the dialog unshown, so
 * the caller must call `show()`. The `show*` methods instead chain `ThemeManager`'s message-dialog
 * builder and display the result at once through `showIfNeeded()`. No state is shared between
 * calls; each call builds a new dialog.
 */
package app.common.shared

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.graphics.Point
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import app.dialog.button.ButtonMessageWrapper
import app.dialog.button.ButtonStatus.ButtonStatusBlack
import app.dialog.button.ButtonStatus.ButtonStatusTheme
import app.dialog.button.ThemeManager
import com.solrodor.ferryman.R
import com.evrario.lib_ui_view_loadingprogress.LoadingProgressView

object DialogHelper {

    /**
     * Needs an Activity context, since it is cast below and any other Context throws
     * ClassCastException. Neither back press nor an outside tap closes the dialog, so with
     * needCloseBtn false only the listener's onConfirm can dismiss it.
     */
    fun createCarInfoAlert(context: Context, title: String, message: String, needCloseBtn: Boolean, listener: AlertListener): Dialog {

        val customView = View.inflate(context, R.layout.dialog_car_info_alert, null)
        val dialog = Dialog(context, R.style.NXDialogStyle)
        dialog.setContentView(customView)
        val window = (context as Activity).window
        val display = window.windowManager.defaultDisplay
        val lp = dialog.window?.attributes
        val size = Point()
        display.getSize(size)
        // The width is truncated by toInt. For example, a display 1080 px wide gives 820.8, so the
        // width becomes 820 px. The height stays at the window's existing attribute value.
        lp?.width = (size.x * 0.76).toInt()
        // The modified attributes are assigned back so the window applies the new width.
        dialog.window?.attributes = lp
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)

        val titleTv = customView.findViewById<TextView>(R.id.titleCarInfoAlertTv)
        val contentTv = customView.findViewById<TextView>(R.id.contentCarInfoAlertTv)
        val addInfoTv = customView.findViewById<TextView>(R.id.addInfoCarInfoAlertTv)
        val closeLl = customView.findViewById<LinearLayout>(R.id.closeCarInfoAlertLl)

        titleTv.text = title
        contentTv.text = message
        // GONE removes the close row from layout entirely rather than leaving an empty gap.
        closeLl.visibility = if (!needCloseBtn) View.GONE else View.VISIBLE
        closeLl.setOnClickListener { dialog.dismiss() }
        // This tap does not dismiss the dialog. The listener gets the dialog and decides whether
        // to close it.
        addInfoTv.setOnClickListener { listener.onConfirm(dialog) }
        return dialog
    }

    /**
     * Back press cancels this dialog but an outside tap does not. None of its click targets
     * dismiss it, so each OptionListener callback must dismiss the dialog when needed. Needs an
     * Activity context for the cast.
     */
    fun create50OptionDialog(context: Context, title: String, message: String, needLookUp: Boolean, listener: OptionListener): Dialog {
        val customView = View.inflate(context, R.layout.dialog_50option_tip, null)
        val dialog = Dialog(context, R.style.NXDialogStyle)
        dialog.setContentView(customView)
        val window = (context as Activity).window
        val display = window.windowManager.defaultDisplay
        val lp = dialog.window?.attributes
        val size = Point()
        display.getSize(size)
        lp?.width = (size.x * 0.76).toInt()
        dialog.window?.attributes = lp
        dialog.setCancelable(true)
        dialog.setCanceledOnTouchOutside(false)

        val cancelTv = customView.findViewById<TextView>(R.id.cancel50OptionTv)
        val confirmTv = customView.findViewById<TextView>(R.id.confirm50OptionTv)
        val lookUpLl = customView.findViewById<LinearLayout>(R.id.lookUp50OptionLl)
        val notAlertLl = customView.findViewById<LinearLayout>(R.id.donNotAlert50OptionLl)
        val notAlertIv = customView.findViewById<ImageView>(R.id.donNotAlert50OptionIv)
        val titleTv = customView.findViewById<TextView>(R.id.title50OptionTv)
        val contentTv = customView.findViewById<TextView>(R.id.content50OptionTv)

        titleTv.text = title
        contentTv.text = message
        // When needLookUp is false the look-up row is GONE, so onLookUp cannot fire.
        if (needLookUp) {
            lookUpLl.visibility = View.VISIBLE
        } else {
            lookUpLl.visibility = View.GONE
        }
        cancelTv.setOnClickListener { listener.onCancel(dialog) }
        confirmTv.setOnClickListener { listener.onConfirm(dialog) }
        notAlertLl.setOnClickListener {
            listener.onNotAlertChecked(dialog)
            // Every tap calls onNotAlertChecked again. The icon is only ever set to the selected
            // drawable here and is never reset.
            notAlertIv.background = ContextCompat.getDrawable(context, R.drawable.ic_scan_list_selected)
        }
        lookUpLl.setOnClickListener {
            listener.onLookUp(dialog)
        }
        return dialog
    }


    /**
     * Works with any Context because no Activity cast is made. The show and dismiss listeners
     * switch the progress view on and off, so it is active only while the dialog is visible.
     */
    fun createLoadingDialog(context: Context): Dialog {
        val customView = View.inflate(context, R.layout.lib_dialog_loading, null)
        val dialogView = customView.findViewById<LinearLayout>(R.id.dialog_view)
        val loadingView = customView.findViewById<LoadingProgressView>(R.id.loading_view)
        val dialog = Dialog(context, R.style.NXLoadingDialogStyle)
        dialog.setCancelable(true)
        dialog.setCanceledOnTouchOutside(false)
        dialog.setOnShowListener { loadingView?.setShow(true) }
        dialog.setOnDismissListener { loadingView?.setShow(false) }
        // Only the dialog_view subtree is used as content, sized to 140 by 140 dp through the
        // helper's dp-to-pixel conversion.
        dialog.setContentView(dialogView, LinearLayout.LayoutParams(AppUtils2.dpToPx(context, 140.0f), AppUtils2.dpToPx(context, 140.0f)))

        return dialog
    }

    /**
     * Suppresses the lint warning about building display text by concatenation, which the two
     * template strings below do.
     */
    @SuppressLint("SetTextI18n")
    fun createCrossRouteAlert(context: Context, time: String, name: String, listener: CrossRouteListener): Dialog {
        val customView = View.inflate(context, R.layout.dialog_cross_route_alert, null)
        val dialog = Dialog(context, R.style.NXDialogStyle)
        dialog.setContentView(customView)
        val window = (context as Activity).window
        val display = window.windowManager.defaultDisplay
        val lp = dialog.window?.attributes
        val size = Point()
        display.getSize(size)
        lp?.width = (size.x * 0.76).toInt()
        dialog.window?.attributes = lp
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)

        val contentTv = customView.findViewById<TextView>(R.id.contentCrossRouteAlertTv)
        val belongTv = customView.findViewById<TextView>(R.id.belongCrossRouteAlertTv)
        val confirmTv = customView.findViewById<TextView>(R.id.confirmCrossRouteAlertTv)

        // The time and name arguments are inserted into fixed message templates exactly as passed.
        contentTv.text = "您有接驳运单预计${time}分钟后将跨班次，请尽快入仓！"
        belongTv.text = "跨班次运单所属收派员$name"
        // The listener runs before the dialog is dismissed, so it still sees the dialog showing.
        confirmTv.setOnClickListener {
            listener.onConfirm()
            dialog.dismiss()
        }

        return dialog
    }

    /**
     * A message whose first character is "<" goes through the builder's html method, and any other
     * message through message. The cancel button only dismisses. The confirm button passes the
     * DialogFragment to actionConfirm without dismissing it, so actionConfirm must close it. An
     * empty okText falls back to the default confirm label.
     */
    fun showCancelConfirm(activity: FragmentActivity , title: String , message: String , okText:String, actionConfirm: (DialogFragment) -> Unit) {
        ThemeManager.createMessageDialogBuilder(activity)
                .title(title)
                .let { if (message.startsWith("<")) it.html(message) else it.message(message) }
                .addButton(ButtonMessageWrapper(name = "取消", btnStatus = ButtonStatusBlack, btnClickDelegate = { dialog ->
                    dialog.dismiss()
                }))
                .addButton(ButtonMessageWrapper(name = if(okText.isEmpty()) "确认" else okText, btnStatus = ButtonStatusTheme, btnClickDelegate = { dialog ->
                    actionConfirm(dialog)
                }))
                .build()
                .showIfNeeded()
    }

    /**
     * Uses the FragmentActivity's window directly, so no cast is needed. The dialog cannot be
     * cancelled, and the button only notifies the listener, so the caller must keep the returned
     * Dialog to dismiss it. An empty title hides the title view, while the message and button text
     * are always set.
     */
    fun createCountdownDialog(activity: FragmentActivity, title:String, message:String, btnText : String, listener: CountdownListener): Dialog {
        val customView = View.inflate(activity, R.layout.dialog_countdown_tips, null)
        val btn = customView.findViewById<Button>(R.id.btn)
        val tvTitle = customView.findViewById<TextView>(R.id.tv_title)
        val tvContent = customView.findViewById<TextView>(R.id.tv_content)
        val dialog = Dialog(activity, R.style.NXDialogStyle)
        dialog.setContentView(customView)
        val window = activity.window
        val display = window.windowManager.defaultDisplay
        val lp = dialog.window?.attributes
        val size = Point()
        display.getSize(size)
        lp?.width = (size.x * 0.76).toInt()
        dialog.window?.attributes = lp
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
        btn.text = btnText
        tvTitle.text = title
        tvContent.text = message
        if(title.isEmpty()){//title 为空都不显示
            tvTitle.visibility = View.GONE
        }
        btn.setOnClickListener {
            listener.onClick()
        }

        return dialog
    }

    /**
     * Needs an Activity context for the cast. This is the only create method whose dialog closes
     * on both back press and an outside tap, and its button dismisses it directly without any
     * listener.
     */
    fun createTaskDetailDialog(context: Context): Dialog {
        val customView = View.inflate(context, R.layout.dialog_taskdetail_tip, null)
        val btn = customView.findViewById<TextView>(R.id.btn)
        val dialog = Dialog(context, R.style.NXDialogStyle)
        dialog.setContentView(customView)
        val window = (context as Activity).window
        val display = window.windowManager.defaultDisplay
        val lp = dialog.window?.attributes
        val size = Point()
        display.getSize(size)
        lp?.width = (size.x * 0.76).toInt()
        dialog.window?.attributes = lp
        dialog.setCancelable(true)
        dialog.setCanceledOnTouchOutside(true)

        btn.setOnClickListener {
           dialog.dismiss()
        }

        return dialog
    }

    /**
     * hideCancel asks the builder to drop its cancel control, leaving the single themed button.
     * okText defaults to empty, which falls back to the default label. actionConfirm must dismiss
     * the DialogFragment itself.
     */
    fun showSingleButtonTip(activity: FragmentActivity, title: String, message: String, okText : String = "", actionConfirm: (DialogFragment) -> Unit){
        ThemeManager.createMessageDialogBuilder(activity)
                .title(title)
                .message(message)
                .hideCancel()
                .addButton(ButtonMessageWrapper(name = if(okText.isEmpty()) "我知道了" else okText, btnStatus = ButtonStatusTheme, btnClickDelegate = { dialog ->
                    actionConfirm(dialog)
                }))
                .build()
                .showIfNeeded()
    }

    /**
     * Same as showSingleButtonTip except that hideCancel is not called. The message is always
     * treated as plain text, with no "<" check.
     */
    fun showAcknowledgeTip(activity: FragmentActivity, title: String, message: String, okText : String, actionConfirm: (DialogFragment) -> Unit){
        ThemeManager.createMessageDialogBuilder(activity)
                        .title(title)
                        .message(message)
                        .addButton(ButtonMessageWrapper(name = if(okText.isEmpty()) "我知道了" else okText, btnStatus = ButtonStatusTheme, btnClickDelegate = { dialog ->
                            actionConfirm(dialog)
                        }))
                         .build()
                            .showIfNeeded()
    }

    /**
     * Receives the dialog because createCarInfoAlert's add-info tap does not dismiss it.
     */
    interface AlertListener {
        fun onConfirm(dialog: Dialog)
    }

    /**
     * Each callback matches one click target in create50OptionDialog and receives the dialog so
     * the implementation can dismiss it.
     */
    interface OptionListener {
        fun onNotAlertChecked(dialog: Dialog)

        fun onCancel(dialog: Dialog)

        fun onConfirm(dialog: Dialog)

        fun onLookUp(dialog: Dialog)
    }

    /**
     * Takes no dialog because createCrossRouteAlert dismisses the dialog itself after onConfirm
     * returns.
     */
    interface CrossRouteListener {
        fun onConfirm()
    }

    /**
     * Takes no dialog, so an implementation that needs to close the countdown dialog must hold the
     * Dialog returned by createCountdownDialog.
     */
    interface CountdownListener{
        fun onClick()
    }

}
