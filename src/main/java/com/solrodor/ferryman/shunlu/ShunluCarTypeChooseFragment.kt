/*
 * Shows a full-width dialog at the bottom of the screen where the user picks a vehicle type, one
 * of four lengths and an axle count, and returns the picks as a ShunluTypeChooseViewModel through
 * a callback. Callers use newInstance, which stores the starting model in a companion field and
 * gives the callback to the new instance. onCreateDialog builds the view, preloads the model's
 * picks through bindViewModel and gives each option a click listener. Each listener writes one of
 * three fields, then calls a select helper that repaints that option group and rechecks whether
 * commit is enabled. Commit sends the three values and dismisses, and dismissing clears the shared
 * model unless the activity is changing configuration.
 */
package com.solrodor.ferryman.shunlu

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import app.common.ViewIds
import app.common.shared.AppUtils2
import com.solrodor.ferryman.R
import com.solrodor.ferryman.model.shunlu.ShunluCarType
import com.solrodor.ferryman.model.shunlu.ShunluCarTypeItemModel
import com.solrodor.ferryman.model.shunlu.ShunluTypeChooseViewModel

class ShunluCarTypeChooseFragment : DialogFragment() {

    /**
     * Assigned in onCreateDialog after the callback check, and every helper below reads it, so
     * none of them may run before that assignment.
     */
    private lateinit var dialogView: View
    /**
     * A null here, in carLength or in axleCount means that group has no pick yet, and
     * updateCommitButton enables commit only when all three are non-null.
     */
    private var carType: ShunluCarType? = null
    private var carLength: String? = null
    private var axleCount: Int? = null

    /**
     * The callback belongs to the instance that newInstance made: a dialog that the system
     * re-creates has none, as the screen that gave it is gone, and closes itself.
     */
    private lateinit var callback: (ShunluTypeChooseViewModel) -> Unit

    /**
     * The model is kept on the companion, not in arguments. The most recent newInstance call
     * decides what any instance binds to.
     */
    companion object {
        /**
         * Shared by every instance of the fragment, so only one starting model exists at a time.
         */
        private var viewModel: ShunluTypeChooseViewModel? = null

        fun newInstance(
            model: ShunluTypeChooseViewModel?,
            callback: (ShunluTypeChooseViewModel) -> Unit
        ): ShunluCarTypeChooseFragment {
            // The model is stored before the fragment is built, and the callback is set on the new
            // instance before the caller can show it, so onCreateDialog finds both.
            this.viewModel = model
            return ShunluCarTypeChooseFragment().also { it.callback = callback }
        }
    }

    /**
     * Dismissing outside a configuration change clears the shared model, so a later
     * newInstance(null) starts with nothing selected, and replaces this instance's callback with
     * one that does nothing.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        if (activity?.isChangingConfigurations != true) {
            viewModel = null
            callback = {}
        }
    }

    /**
     * Runs after every pick so the button follows the three fields; for example, with type and
     * axle set but carLength null, the button stays disabled.
     */
    private fun updateCommitButton() {
        val btn = dialogView.findViewById<TextView>(ViewIds.shunluCarTypeCommitTv)
        btn.isEnabled = (carType != null) && (carLength != null) && (axleCount != null)
    }

    /**
     * 选择车长
     */
    private fun selectLengthOptionView(targetView: TextView) {
        // Every length option is reset to unselected and the normal text color first, so exactly
        // one length shows as picked after the call. The method only repaints; the callers set
        // carLength before calling it.
        dialogView.findViewById<TextView>(ViewIds.shunluCarTypeLength1Tv).let {
            it.isSelected = false
            dialogView.findViewById<TextView>(ViewIds.shunluCarTypeLength1Tv)
                .setTextColor(AppUtils2.getThemeColor(R.color.color_333333))
        }
        dialogView.findViewById<TextView>(ViewIds.shunluCarTypeLength2Tv).let {
            it.isSelected = false
            dialogView.findViewById<TextView>(ViewIds.shunluCarTypeLength2Tv)
                .setTextColor(AppUtils2.getThemeColor(R.color.color_333333))
        }
        dialogView.findViewById<TextView>(ViewIds.shunluCarTypeLength3Tv).let {
            it.isSelected = false
            dialogView.findViewById<TextView>(ViewIds.shunluCarTypeLength3Tv)
                .setTextColor(AppUtils2.getThemeColor(R.color.color_333333))
        }
        dialogView.findViewById<TextView>(ViewIds.shunluCarTypeLength4Tv).let {
            it.isSelected = false
            dialogView.findViewById<TextView>(ViewIds.shunluCarTypeLength4Tv)
                .setTextColor(AppUtils2.getThemeColor(R.color.color_333333))
        }
        // The target is highlighted even if it is hidden, so it is the callers' job to keep a
        // hidden option out of this call.
        targetView.isSelected = true
        targetView.setTextColor(AppUtils2.getThemeColor(R.color.color_2D92FD))
        updateCommitButton()
    }

    /**
     * 选择车辆类型
     */
    private fun selectCarTypeOptionView(targetView: TextView) {
        // Like the length helper, this resets all six type options before highlighting the target,
        // and it does not write carType; each listener sets carType first, so updateCommitButton
        // at the end sees the new value.
        dialogView.findViewById<TextView>(ViewIds.shunluCarTypeXiangshiTv).let {
            it.isSelected = false
            dialogView.findViewById<TextView>(ViewIds.shunluCarTypeXiangshiTv)
                .setTextColor(AppUtils2.getThemeColor(R.color.color_333333))
        }
        dialogView.findViewById<TextView>(ViewIds.shunluCarTypePingbanTv).let {
            it.isSelected = false
            dialogView.findViewById<TextView>(ViewIds.shunluCarTypePingbanTv)
                .setTextColor(AppUtils2.getThemeColor(R.color.color_333333))
        }
        dialogView.findViewById<TextView>(ViewIds.shunluCarTypeGaolanTv).let {
            it.isSelected = false
            dialogView.findViewById<TextView>(ViewIds.shunluCarTypeGaolanTv)
                .setTextColor(AppUtils2.getThemeColor(R.color.color_333333))
        }
        dialogView.findViewById<TextView>(ViewIds.shunluCarTypeLengcangcheTv).let {
            it.isSelected = false
            dialogView.findViewById<TextView>(ViewIds.shunluCarTypeLengcangcheTv)
                .setTextColor(AppUtils2.getThemeColor(R.color.color_333333))
        }
        dialogView.findViewById<TextView>(ViewIds.shunluCarTypeYiticheTv).let {
            it.isSelected = false
            dialogView.findViewById<TextView>(ViewIds.shunluCarTypeYiticheTv)
                .setTextColor(AppUtils2.getThemeColor(R.color.color_333333))
        }
        dialogView.findViewById<TextView>(ViewIds.shunluCarTypeTezhongTv).let {
            it.isSelected = false
            dialogView.findViewById<TextView>(ViewIds.shunluCarTypeTezhongTv)
                .setTextColor(AppUtils2.getThemeColor(R.color.color_333333))
        }
        targetView.isSelected = true
        targetView.setTextColor(AppUtils2.getThemeColor(R.color.color_2D92FD))
        // 冷藏车不显示1.8米选项，已选的1.8米会被清除
        if (targetView == dialogView.findViewById<TextView>(ViewIds.shunluCarTypeLengcangcheTv)) {
            dialogView.findViewById<TextView>(ViewIds.shunluCarTypeLength1Tv).let {
                it.visibility = View.GONE
            }
            if (carLength == "1.8米") {
                dialogView.findViewById<TextView>(ViewIds.shunluCarTypeLength1Tv).let {
                    it.isSelected = false
                    it.setTextColor(AppUtils2.getThemeColor(R.color.color_333333))
                }
                carLength = null
            }
        } else {
            dialogView.findViewById<TextView>(ViewIds.shunluCarTypeLength1Tv).let {
                it.visibility = View.VISIBLE
            }
        }
        // After a cold-chain pick has cleared "1.8米", this disables commit until another length is
        // chosen.
        updateCommitButton()
    }

    private fun bindViewModel() {
        // Both this map and the when below match by typeName, so the model's vehicleTypeName must
        // equal a ShunluCarType typeName exactly, with no conversion.
        val carTypeValuesMap = mapOf(
            ShunluCarType.XiangShiChe.typeName to dialogView.findViewById<TextView>(ViewIds.shunluCarTypeXiangshiTv),
            ShunluCarType.PingBanChe.typeName to dialogView.findViewById<TextView>(ViewIds.shunluCarTypePingbanTv),
            ShunluCarType.GaoLanChe.typeName to dialogView.findViewById<TextView>(ViewIds.shunluCarTypeGaolanTv),
            ShunluCarType.LengCangChe.typeName to dialogView.findViewById<TextView>(ViewIds.shunluCarTypeLengcangcheTv),
            ShunluCarType.YiTiChe.typeName to dialogView.findViewById<TextView>(ViewIds.shunluCarTypeYiticheTv),
            ShunluCarType.TeZhong.typeName to dialogView.findViewById<TextView>(ViewIds.shunluCarTypeTezhongTv)
        )
        // Turns the stored name back into an enum constant; a name that matches none gives null,
        // which leaves commit disabled.
        carType = when (viewModel?.carType?.vehicleTypeName) {
            ShunluCarType.XiangShiChe.typeName -> ShunluCarType.XiangShiChe
            ShunluCarType.PingBanChe.typeName -> ShunluCarType.PingBanChe
            ShunluCarType.GaoLanChe.typeName -> ShunluCarType.GaoLanChe
            ShunluCarType.LengCangChe.typeName -> ShunluCarType.LengCangChe
            ShunluCarType.YiTiChe.typeName -> ShunluCarType.YiTiChe
            ShunluCarType.TeZhong.typeName -> ShunluCarType.TeZhong
            else -> null
        }
        val carLengthValuesMap = mapOf(
            "1.8米" to dialogView.findViewById<TextView>(ViewIds.shunluCarTypeLength1Tv),
            "2.7米" to dialogView.findViewById<TextView>(ViewIds.shunluCarTypeLength2Tv),
            "3.5米" to dialogView.findViewById<TextView>(ViewIds.shunluCarTypeLength3Tv),
            "4.2米" to dialogView.findViewById<TextView>(ViewIds.shunluCarTypeLength4Tv)
        )
        // Copied as stored; the click listeners only ever write one of the four length keys used
        // in the map below.
        carLength = viewModel?.carLength
        // The stored length must be one of the four keys, or the !! throws. It is applied before
        // the car type, so the cold-chain type clears a stored "1.8米".
        selectLengthOptionView(carLengthValuesMap[viewModel?.carLength]!!)
        // The stored type name must be one of the six keys above, or the !! throws a
        // NullPointerException.
        selectCarTypeOptionView(carTypeValuesMap[viewModel?.carType?.vehicleTypeName]!!)
        // The axle group has one option, so binding always picks 2 and highlights it, and nothing
        // ever clears it.
        axleCount = 2
        dialogView.findViewById<TextView>(ViewIds.shunluCarTypeAxleTv).let {
            it.isSelected = true
            dialogView.findViewById<TextView>(ViewIds.shunluCarTypeAxleTv)
                .setTextColor(AppUtils2.getThemeColor(R.color.color_2D92FD))
        }
        updateCommitButton()
    }

    @SuppressLint("SetTextI18n")
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // On this path the default dialog is returned before dialogView is set, so none of the
        // view code below runs.
        if (!::callback.isInitialized) return super.onCreateDialog(savedInstanceState).also { dismiss() }
        dialogView = View.inflate(activity, R.layout.fragment_shunlu_car_type_choose, null)
        // The dialog is built here rather than by DialogFragment so its window can be styled
        // below.
        val dialog = Dialog(activity!!)
        dialog.setContentView(dialogView)
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(true)
        val window = dialog.window
        // A transparent window background lets the layout's own background show around its edges.
        window?.setBackgroundDrawableResource(android.R.color.transparent)
        window?.setWindowAnimations(R.style.NXPickerViewStyle)
        val params = window?.attributes
        // Bottom gravity plus a width equal to the screen's pixel width places the dialog as a
        // full-width panel along the bottom of the screen.
        params?.gravity = Gravity.BOTTOM
        params?.width = resources.displayMetrics.widthPixels
        window?.attributes = params

        // With no model, the three fields stay null and no option is highlighted, so the user must
        // pick each group.
        if (viewModel != null) {
            bindViewModel()
        }

        // The listeners are attached after binding, so preloading sets the fields and repaints
        // directly without going through the clicks.
        dialogView.findViewById<TextView>(ViewIds.shunluCarTypeXiangshiTv).let {
            it.setOnClickListener {
                carType = ShunluCarType.XiangShiChe
                selectCarTypeOptionView(dialogView.findViewById(ViewIds.shunluCarTypeXiangshiTv))
            }
        }
        dialogView.findViewById<TextView>(ViewIds.shunluCarTypePingbanTv).let {
            it.setOnClickListener {
                carType = ShunluCarType.PingBanChe
                selectCarTypeOptionView(dialogView.findViewById(ViewIds.shunluCarTypePingbanTv))
            }
        }
        dialogView.findViewById<TextView>(ViewIds.shunluCarTypeGaolanTv).let {
            it.setOnClickListener {
                carType = ShunluCarType.GaoLanChe
                selectCarTypeOptionView(dialogView.findViewById(ViewIds.shunluCarTypeGaolanTv))
            }
        }
        dialogView.findViewById<TextView>(ViewIds.shunluCarTypeLengcangcheTv).let {
            it.setOnClickListener {
                carType = ShunluCarType.LengCangChe
                selectCarTypeOptionView(dialogView.findViewById(ViewIds.shunluCarTypeLengcangcheTv))
            }
        }
        dialogView.findViewById<TextView>(ViewIds.shunluCarTypeYiticheTv).let {
            it.setOnClickListener {
                carType = ShunluCarType.YiTiChe
                selectCarTypeOptionView(dialogView.findViewById(ViewIds.shunluCarTypeYiticheTv))
            }
        }
        dialogView.findViewById<TextView>(ViewIds.shunluCarTypeTezhongTv).let {
            it.setOnClickListener {
                carType = ShunluCarType.TeZhong
                selectCarTypeOptionView(dialogView.findViewById(ViewIds.shunluCarTypeTezhongTv))
            }
        }
        dialogView.findViewById<TextView>(ViewIds.shunluCarTypeLength1Tv).let {
            it.setOnClickListener {
                // Each length listener stores the same string that bindViewModel uses as a map
                // key, so a committed length can be bound again when the dialog is next opened.
                carLength = "1.8米"
                selectLengthOptionView(dialogView.findViewById(ViewIds.shunluCarTypeLength1Tv))
            }
        }
        dialogView.findViewById<TextView>(ViewIds.shunluCarTypeLength2Tv).let {
            it.setOnClickListener {
                carLength = "2.7米"
                selectLengthOptionView(dialogView.findViewById(ViewIds.shunluCarTypeLength2Tv))
            }
        }
        dialogView.findViewById<TextView>(ViewIds.shunluCarTypeLength3Tv).let {
            it.setOnClickListener {
                carLength = "3.5米"
                selectLengthOptionView(dialogView.findViewById(ViewIds.shunluCarTypeLength3Tv))
            }
        }
        dialogView.findViewById<TextView>(ViewIds.shunluCarTypeLength4Tv).let {
            it.setOnClickListener {
                carLength = "4.2米"
                selectLengthOptionView(dialogView.findViewById(ViewIds.shunluCarTypeLength4Tv))
            }
        }
        // Tapping the single axle option sets the same value and highlight that bindViewModel
        // applies, so it only matters when no model was bound.
        dialogView.findViewById<TextView>(ViewIds.shunluCarTypeAxleTv).let {
            it.setOnClickListener {
                axleCount = 2
                dialogView.findViewById<TextView>(ViewIds.shunluCarTypeAxleTv).let { v ->
                    v.isSelected = true
                    dialogView.findViewById<TextView>(ViewIds.shunluCarTypeAxleTv)
                        .setTextColor(AppUtils2.getThemeColor(R.color.color_2D92FD))
                }
                updateCommitButton()
            }
        }
        dialogView.findViewById<TextView>(ViewIds.shunluCarTypeCommitTv).let {
            it.setOnClickListener {
                // The !! rely on the button being enabled only while all three fields are
                // non-null. A new item model is built from the chosen constant's typeCode and
                // typeName, so the caller receives a fresh ShunluTypeChooseViewModel and not the
                // one passed to newInstance.
                callback.invoke(
                    ShunluTypeChooseViewModel(
                        ShunluCarTypeItemModel(carType!!.typeCode, carType!!.typeName),
                        carLength!!,
                        axleCount!!
                    )
                )
                // Dismissing after the callback runs onDismiss, which clears the shared model
                // unless the activity is changing configuration.
                dismiss()
            }
        }
        return dialog
    }
}
