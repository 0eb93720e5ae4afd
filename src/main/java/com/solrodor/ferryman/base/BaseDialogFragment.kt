/*
 * Base for full-screen dialog fragments that cannot be cancelled. Subclasses supply a layout id
 * and an initView hook. onCreateDialog inflates that layout into a plain Dialog and gives the
 * window a transparent background and the size of the display. It then calls initView with the
 * root, which is also kept in dialogView for subclass use.
 */
package com.solrodor.ferryman.base

import android.annotation.SuppressLint
import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.View
import androidx.fragment.app.DialogFragment
import java.util.HashMap

abstract class BaseDialogFragment : DialogFragment() {

    private var cachedViews: HashMap<Int, View>? = null
    lateinit var dialogView: View

    abstract fun getLayoutId(): Int
    abstract fun initView(view: View)

    @SuppressLint("SetTextI18n")
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {

        val context = activity
        dialogView = View.inflate(context, getLayoutId(), null)
        // The fragment flag and both dialog flags are cleared, so neither the back key nor an
        // outside tap closes the dialog; only code can dismiss it.
        isCancelable = false
        val dialog = Dialog(activity!!)
        dialog.setContentView(dialogView)
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
        val window = dialog.window
        window?.setBackgroundDrawableResource(android.R.color.transparent)
        val params = window?.attributes
        params?.gravity = Gravity.CENTER
        // Width and height are taken from the display's pixel size, so the window spans the whole
        // screen.
        params?.width = resources.displayMetrics.widthPixels
        params?.height = resources.displayMetrics.heightPixels

        window?.attributes = params

        // initView runs last, after dialogView is assigned and the window is set up, so subclasses
        // can safely read dialogView inside it.
        initView(dialogView)

        return dialog
    }

    open fun clearCachedViews() {
        cachedViews?.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearCachedViews()
    }

}
