/*
 * Shows a picker of VehicleTypeModel options in a wrapping flexbox grid, pinned to the screen
 * bottom, and reports the confirmed choice by index. newInstance stores the title, the caller's
 * list, a callback and a working copy in companion fields, and onCreateDialog reads them there, so
 * each dialog shows whatever the latest newInstance call stored. Taps change selection only on the
 * copy. Confirm writes the chosen state onto the caller's list and calls back; closing any other
 * way leaves that list as it was.
 */
package com.solrodor.ferryman.home.usercentertab.vehicle

import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import app.common.ViewIds
import app.vehicle.adapter.VehicleTypeAdapter
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import com.solrodor.ferryman.R
import com.solrodor.ferryman.model.vehicle.VehicleTypeModel

class VehicleInfoDialogFragment : DialogFragment() {

    private lateinit var dialogView: View

    /**
     * Set by item taps. While it is still null, confirm only dismisses, without touching the
     * caller's list or calling back.
     */
    private var selectedIndex: Int? = null
    private var selectedType: VehicleTypeModel? = null
    
    companion object {
        private var title: String? = null
        private var typeModels: List<VehicleTypeModel>? = null
        private var copiedTypeModels: List<VehicleTypeModel>? = null
        private lateinit var confirmCallback: (Int) -> Unit
        fun newInstance(
            title: String,
            typeModels: List<VehicleTypeModel>,
            confirmCallback: (Int) -> Unit
        ): VehicleInfoDialogFragment {
            VehicleInfoDialogFragment.title = title
            this.typeModels = typeModels
            this.confirmCallback = confirmCallback
            copiedTypeModels = copyTypeModels(typeModels)
            return VehicleInfoDialogFragment()
        }

        /**
         * Builds new VehicleTypeModel objects, so toggling isSelected while browsing does not
         * change the caller's models.
         */
        fun copyTypeModels(datas: List<VehicleTypeModel>): List<VehicleTypeModel> {
            val mutableList = mutableListOf<VehicleTypeModel>()
            for (data in datas) {
                mutableList.add(VehicleTypeModel(data.content, data.isSelected))
            }
            return mutableList
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        dialogView = View.inflate(
            activity,
            R.layout.fragment_vehicle_type,
            null
        )
        val dialog = Dialog(activity!!).apply {
            setContentView(dialogView)
            setCancelable(false)
            setCanceledOnTouchOutside(true)
            window?.apply {
                setBackgroundDrawableResource(android.R.color.transparent)
                setWindowAnimations(R.style.NXPickerViewStyle)
                // Bottom gravity plus full screen width lays the dialog along the screen bottom.
                // The attributes are assigned back so the changes take effect.
                attributes?.apply {
                    gravity = Gravity.BOTTOM
                    width = resources.displayMetrics.widthPixels
                    window?.attributes = this
                }
            }
        }
        val vehicleTypeTitleTv = dialogView.findViewById<TextView>(ViewIds.vehicleTypeTitleTv)
        vehicleTypeTitleTv.text = title
        val vehicleTypeRv = dialogView.findViewById<RecyclerView>(ViewIds.vehicleTypeRv)
        vehicleTypeRv.layoutManager = FlexboxLayoutManager(activity, FlexDirection.ROW, FlexWrap.WRAP)

        val vehicleTypeAdapter = VehicleTypeAdapter(activity!!).apply {
            setOnItemClickListener { model, it ->
                selectedIndex = it
                selectedType = model
                // 将该项勾上
                copiedTypeModels?.get(it)?.isSelected = true
                // 然后把其他的选择取消
                copiedTypeModels?.forEach { typeModel ->
                    if (typeModel.content != model.content) {
                        typeModel.isSelected = false
                    }
                }
                val vehicleTypeConfirmTv = dialogView.findViewById<TextView>(ViewIds.vehicleTypeConfirmTv)
                vehicleTypeConfirmTv.isEnabled = true
                setData(copiedTypeModels)
            }
        }
        vehicleTypeRv.adapter = vehicleTypeAdapter
        vehicleTypeAdapter.setData(copiedTypeModels)
        val vehicleTypeConfirmTv = dialogView.findViewById<TextView>(ViewIds.vehicleTypeConfirmTv)
        // Confirm applies the same select-one rule to the original typeModels, then passes the
        // index, which refers to positions in the list given to newInstance.
        vehicleTypeConfirmTv.setOnClickListener {
            // 点击确定的时候才把更新设置到原始数据上
            selectedIndex?.let {
                typeModels?.get(it)?.isSelected = true
                typeModels?.forEach { typeModel ->
                    if (typeModel.content != selectedType?.content) {
                        typeModel.isSelected = false
                    }
                }
                confirmCallback(it)
            }

            dismiss()
        }
        return dialog
    }
}
