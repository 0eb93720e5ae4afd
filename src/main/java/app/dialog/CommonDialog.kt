/*
 * Wraps a bottom-anchored, full-width Dialog built from a fixed layout holding a title, an OK
 * button and a container for one caller-supplied view. The OK button runs dismissListener, which
 * by default just closes the dialog through dismiss.
 */
package app.dialog

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.TextView
import com.solrodor.ferryman.R

class CommonDialog(val context: Context) {
    val dialog : Dialog = Dialog(context, R.style.Dialog)
    private var dismissListener : DialogInterface.OnClickListener? = DialogInterface.OnClickListener { _, _ -> dismiss() }

    private val titleView : TextView
    val okView : TextView
    private val customViewContainer : FrameLayout

    init{
        dialog.setContentView(R.layout.dialog_common_list)
        dialog.window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
        dialog.window.setGravity(Gravity.BOTTOM)
        titleView = dialog.findViewById(R.id.title)
        okView = dialog.findViewById(R.id.ok)
        okView.setOnClickListener { _ ->
            if(dismissListener != null){
                dismissListener!!.onClick(dialog, 0)
            }
        }
        customViewContainer = dialog.findViewById(R.id.custom_view)
    }

    fun dismiss(){
        // Nothing happens when the dialog is not showing, and any exception from dismiss is
        // printed instead of thrown.
        if(dialog.isShowing){
            try{
                dialog.dismiss()
            }catch(e: Exception){
                e.printStackTrace()
            }
        }
    }

    fun setCustomView(view : View){
        // Clearing first means only the most recently set view is shown.
        customViewContainer.removeAllViews()
        customViewContainer.addView(view)
    }

    fun setTitle(text: String) {
        titleView.visibility = View.VISIBLE
        titleView.text = text
    }
}
