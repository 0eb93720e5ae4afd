/*
 * Shows a bottom-anchored tip dialog before an OCR photo is taken, with a picture and wording
 * chosen from a ShunluOcrType. newInstance puts the type and the camera callback on the instance,
 * and onCreateDialog reads both. The confirm action closes the dialog and then runs the callback;
 * cancel only closes it.
 */
package com.solrodor.ferryman.shunlu

import android.annotation.SuppressLint
import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import com.solrodor.ferryman.R
import com.solrodor.ferryman.model.shunlu.ShunluOcrType
import kotlinx.android.synthetic.main.fragment_shunlu_camera_tip.view.*

class ShunluPhotoTipFragment : DialogFragment() {

    companion object {
        fun newInstance(type: ShunluOcrType, onCameraClick: () -> Unit): ShunluPhotoTipFragment {
            val fragment = ShunluPhotoTipFragment()
            fragment.type = type
            fragment.callback = onCameraClick
            return fragment
        }
    }

    /**
     * type and callback belong to the instance that newInstance made. A dialog that the system
     * re-creates has neither, as the screen that gave them is gone, and closes itself.
     */
    private lateinit var type: ShunluOcrType

    private lateinit var callback: () -> Unit

    private lateinit var dialogView: View

    @SuppressLint("SetTextI18n")
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Only callback is checked, because newInstance always sets type and callback together.
        if (!::callback.isInitialized) return super.onCreateDialog(savedInstanceState).also { dismiss() }
        dialogView = View.inflate(activity, R.layout.fragment_shunlu_camera_tip, null)

        val dialog = Dialog(activity!!)
        dialog.setContentView(dialogView)
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(true)

        dialog.window?.apply {
            setBackgroundDrawableResource(android.R.color.transparent)
            setWindowAnimations(R.style.NXPickerViewStyle)
            val layoutParams: WindowManager.LayoutParams? = attributes
            layoutParams?.gravity = Gravity.BOTTOM
            // The window spans the full screen width at the bottom, and its background is
            // transparent so only the layout's own shape shows.
            layoutParams?.width = resources.displayMetrics.widthPixels
            attributes = layoutParams
        }

        dialogView.shunluCameraTipIv.setImageResource(type.cameraTipResource)
        // Types are matched by their ocrType value. ManCarPhoto gets a stroked card and vehicle
        // wording, while every other type gets a white background and a sentence built from its
        // title.
        if (type.ocrType == ShunluOcrType.ManCarPhoto.ocrType) {
            dialogView.shunluCameraTipIv.setBackgroundResource(R.drawable.bg_white_corner5_stroke)
            dialogView.shunluCameraTipTv.text = "在光线充足的情况下，保证车身、车牌清晰无遮挡"
        } else {
            dialogView.shunluCameraTipIv.setBackgroundResource(R.color.white)
            dialogView.shunluCameraTipTv.text = "请确保" + type.title + "，边框完整，图片清晰"
        }

        dialogView.shunluCameraConfirmLl.setOnClickListener {
            // The dialog is closed before the callback runs, so it is already gone when the camera
            // flow starts.
            dismiss()
            callback.invoke()
        }

        dialogView.shunluCameraCancelTv.setOnClickListener{
            dismiss()
        }

        return dialog
    }
}
