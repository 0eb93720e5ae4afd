/*
 * Shows a bottom picker dialog with three colour rows and hands the confirmed colour to the
 * caller's callback. newInstance maps a type string to the preset selection and attaches the
 * callback, and onCreateDialog inflates the layout, styles the window and wires the rows. Tapping
 * a row writes the shared selection and redraws the check marks. Confirm passes the selection to
 * the callback and dismisses. updateColorViews reads dialogView, so it only works after
 * onCreateDialog has inflated it.
 */
package com.solrodor.ferryman.shunlu

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment
import app.common.ViewIds
import com.solrodor.ferryman.R
import com.solrodor.ferryman.model.shunlu.ShunluColorType

/**
 * Bottom-sheet picker for Blue, Yellow or Green. The selection lives in the companion, so all
 * instances share it and it outlives each dialog. The callback belongs to the instance and is let
 * go on dismiss; a dialog that the system re-creates has none and closes itself.
 */
class ShunluCarTypeColorFragment : DialogFragment() {

    /**
     * Set only by newInstance; an instance built any other way leaves it unset, which
     * onCreateDialog checks for.
     */
    private lateinit var callback: (ShunluColorType) -> Unit

    companion object {
        /**
         * Stays null until newInstance gets a known type string or a row is tapped.
         */
        private var selectedColorType: ShunluColorType? = null

        fun newInstance(type: String, callback: (ShunluColorType) -> Unit): ShunluCarTypeColorFragment {
            // A type string matching none of the three leaves the selection as it was, so an
            // earlier dialog's choice carries over.
            when (type) {
                ShunluColorType.Blue.type -> ShunluCarTypeColorFragment.selectedColorType = ShunluColorType.Blue
                ShunluColorType.Yellow.type -> ShunluCarTypeColorFragment.selectedColorType = ShunluColorType.Yellow
                ShunluColorType.Green.type -> ShunluCarTypeColorFragment.selectedColorType = ShunluColorType.Green
            }

            return ShunluCarTypeColorFragment().also { it.callback = callback }
        }
    }

    private lateinit var dialogView: View

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // The callback is kept across a configuration change but otherwise swapped for a no-op, so
        // the caller's lambda is no longer held; with no activity attached the check is null !=
        // true, which also clears it.
        if (activity?.isChangingConfigurations != true) {
            callback = {}
        }
    }

    @SuppressLint("SetTextI18n")
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // A dialog the system re-creates comes from the no-argument constructor, so it gets a
        // default dialog that is dismissed at once.
        if (!::callback.isInitialized) return super.onCreateDialog(savedInstanceState).also { dismiss() }

        dialogView = View.inflate(activity, R.layout.fragment_shunlu_car_type_color, null)

        //create dialog and view

        val dialog = Dialog(activity!!)
        dialog.setContentView(dialogView)
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(true)

        //dialog style

        dialog.window?.run {
            setBackgroundDrawableResource(android.R.color.transparent)
            setWindowAnimations(R.style.NXPickerViewStyle)
            // Bottom gravity and a width equal to the screen width in pixels make the dialog span
            // the bottom edge.
            val params: WindowManager.LayoutParams? = attributes
            params?.run {
                gravity = Gravity.BOTTOM
                width = this@ShunluCarTypeColorFragment.resources.displayMetrics.widthPixels
            }
            attributes = params
        }

        // Marks the preset colour so a reopened picker shows the earlier choice.
        if (ShunluCarTypeColorFragment.selectedColorType != null) {
            updateColorViews()
        }

        dialogView.findViewById<ConstraintLayout>(ViewIds.shunluCarTypeColorBlueCl)
                .setOnClickListener {
                    ShunluCarTypeColorFragment.selectedColorType = ShunluColorType.Blue
                    updateColorViews()
                }
        dialogView.findViewById<ConstraintLayout>(ViewIds.shunluCarTypeColorYellowCl)
                .setOnClickListener {
                    ShunluCarTypeColorFragment.selectedColorType = ShunluColorType.Yellow
                    updateColorViews()

                }
        dialogView.findViewById<ConstraintLayout>(ViewIds.shunluCarTypeColorGreenCl)
                .setOnClickListener {
                    ShunluCarTypeColorFragment.selectedColorType = ShunluColorType.Green
                    updateColorViews()

                }

        dialogView.findViewById<TextView>(ViewIds.shunluCarTypeColorConfirmTv)
                .setOnClickListener {

                    // Only updateColorViews enables confirm, and it runs only after a colour is
                    // set, which the non-null assertion relies on.
                    callback(ShunluCarTypeColorFragment.selectedColorType!!)
                    dismiss()
                }

        return dialog
    }

    /**
     * Shows exactly one check mark, the one matching the shared selection, hides the other two,
     * and enables confirm; a null selection changes no mark but still enables confirm.
     */
    private fun updateColorViews() {

        when (ShunluCarTypeColorFragment.selectedColorType) {
            ShunluColorType.Blue -> {
                dialogView.findViewById<ImageView>(ViewIds.shunluCarTypeColorBlueIv)
                        .visibility = View.VISIBLE
                dialogView.findViewById<ImageView>(ViewIds.shunluCarTypeColorYellowIv)
                        .visibility = View.GONE
                dialogView.findViewById<ImageView>(ViewIds.shunluCarTypeColorGreenIv)
                        .visibility = View.GONE
            }
            ShunluColorType.Yellow -> {
                dialogView.findViewById<ImageView>(ViewIds.shunluCarTypeColorBlueIv)
                        .visibility = View.GONE
                dialogView.findViewById<ImageView>(ViewIds.shunluCarTypeColorYellowIv)
                        .visibility = View.VISIBLE
                dialogView.findViewById<ImageView>(ViewIds.shunluCarTypeColorGreenIv)
                        .visibility = View.GONE
            }
            ShunluColorType.Green -> {
                dialogView.findViewById<ImageView>(ViewIds.shunluCarTypeColorBlueIv)
                        .visibility = View.GONE
                dialogView.findViewById<ImageView>(ViewIds.shunluCarTypeColorYellowIv)
                        .visibility = View.GONE
                dialogView.findViewById<ImageView>(ViewIds.shunluCarTypeColorGreenIv)
                        .visibility = View.VISIBLE
            }
            null -> {}
        }
        dialogView.findViewById<TextView>(ViewIds.shunluCarTypeColorConfirmTv)
                .isEnabled = true
    }

    /**
     * Adds nothing beyond the superclass; the shared selection is not reset here, so it outlives
     * this view.
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }

}
