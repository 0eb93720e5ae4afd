/*
 * Binds one RiderVehicleModel into the vehicle edit item and turns taps into picker dialogs. Each
 * edit is reported through onChangeListener as a (VehicleEditType, String) pair. bindItem keeps
 * the item's views in fields, and the dialog callbacks later write into those fields, so a
 * callback updates the views of the item bound most recently. The transport type list is read once
 * from the activity and keeps its selection flags across rebinds. updateLayoutVisibility is called
 * both on bind and after a transport type is picked, and it shows the license-related rows only
 * when the type is null or contains the checked label.
 */
package app.vehicle.adapter

import android.annotation.SuppressLint
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.common.shared.AppUtils2
import app.ui.list.BaseMultiAdapter
import app.ui.list.ItemDelegate
import app.ui.list.ItemViewHolder
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import com.solrodor.ferryman.R
import com.solrodor.ferryman.home.usercentertab.vehicle.DateDialogFragment
import com.solrodor.ferryman.home.usercentertab.vehicle.VehicleEditActivity
import com.solrodor.ferryman.home.usercentertab.vehicle.VehicleInfoDialogFragment
import com.solrodor.ferryman.model.RiderVehicleModel
import com.solrodor.ferryman.model.vehicle.VehicleEditType
import com.solrodor.ferryman.model.vehicle.VehicleTypeModel
import com.evrario.lib.licenseplate.LicensePlateNumberDialogFragment

/**
 * 车辆列表项的适配器和视图处理类
 * 负责绑定单条车辆信息，并处理视图交互逻辑。
 */
class VehicleItemDelegate(private val activity: VehicleEditActivity) : BaseMultiAdapter<RiderVehicleModel>(activity), ItemDelegate {

    /**
     * These fields are null until the first bindItem, and each bind replaces them. That is why
     * every use goes through a safe call.
     */
    private var drivePicLayout: ConstraintLayout? = null
    private var plateNumLayout: ConstraintLayout? = null
    private var registerDateLayout: ConstraintLayout? = null
    private var expiredDateLayout: ConstraintLayout? = null
    private var vehicleTypeLayout: ConstraintLayout? = null

    private var drivePicFrontLayout: FrameLayout? = null
    private var drivePicBackLayout: FrameLayout? = null

    private var plateNumText: TextView? = null
    private var plateErrorText: TextView? = null

    private var registerDateText: TextView? = null
    private var expiredDateText: TextView? = null
    private var vehicleTypeText: TextView? = null
    private var assetAttrText: TextView? = null
    private var carLengthText: TextView? = null
    private var vehicleTypeRecycler: RecyclerView? = null

    /**
     * Loaded once in init from the activity's options map under TRANSPORT_TYPE with an unchecked
     * cast. The click handler changes the isSelected flags on this same list in place.
     */
    private var vehicleTypes: List<VehicleTypeModel>? = null

    /** 数据变更监听 */
    var onChangeListener: ((VehicleEditType, String) -> Unit)? = null

    // ----------------- 初始化 ----------------- //
    init {
        // Registers this instance as its own delegate, so the base adapter sends bindItem calls
        // here.
        addItemDelegate(this)
        vehicleTypes = activity.vehicleTypeOptions[VehicleEditType.TRANSPORT_TYPE] as List<VehicleTypeModel>?
    }

    // ----------------- 业务逻辑 ----------------- //
    private fun onPlateNumberChanged(plateNumber: String, vehicleType: String) {
        // The error label's visibility follows AppUtils2.isValidVehicle for this plate and vehicle
        // type. The listener is told about the plate whether or not it is valid.
        if (AppUtils2.isValidVehicle(plateNumber, vehicleType)) {
            plateErrorText?.visibility = View.GONE
        } else {
            plateErrorText?.visibility = View.VISIBLE
        }
        onChangeListener?.invoke(VehicleEditType.PLATE_NUMBER, plateNumber)
    }

    @SuppressLint("SetTextI18n")
    override fun bindItem(holder: ItemViewHolder, data: RiderVehicleModel, viewType: Int, position: Int, dataIndex: Int) {
        val itemView = holder.itemView

         //缓存视图引用
        drivePicLayout = itemView.findViewById(R.id.vehicleItemDrivePicCl)

        drivePicFrontLayout = itemView.findViewById(R.id.vehicleItemDrivePicFrontFl)
        drivePicBackLayout = itemView.findViewById(R.id.vehicleItemDrivePicBackFl)
        plateNumLayout = itemView.findViewById(R.id.vehicleItemPlateNumCl)
        registerDateLayout = itemView.findViewById(R.id.vehicleItemDriveRegisterCl)
        expiredDateLayout = itemView.findViewById(R.id.vehicleItemDriveExpiredCl)
        vehicleTypeLayout = itemView.findViewById(R.id.vehicleItemVehicleTypeCl)

        plateNumText = itemView.findViewById(R.id.vehicleItemPlateNumTv)
        plateErrorText = itemView.findViewById(R.id.vehicleItemPlateNumErrorMsgTv)

        registerDateText = itemView.findViewById(R.id.vehicleItemDriveRegisterContentTv)
        expiredDateText = itemView.findViewById(R.id.vehicleItemDriveExpiredContentTv)
        vehicleTypeText = itemView.findViewById(R.id.vehicleItemVehicleTypeContentTv)
        assetAttrText = itemView.findViewById(R.id.vehicleItemAssetAttrContentTv)
        carLengthText = itemView.findViewById(R.id.vehicleItemCarLengthContentTv)

        vehicleTypeRecycler = itemView.findViewById(R.id.vehicleTypeRv)

        // 更新布局显示状态
        updateLayoutVisibility(data)

        // 设置行驶证照片
        VehicleFormHelper.bindDrivingLicensePics(activity, data)

        // The plate is shown as it is, without the placeholder styling the other text fields get.
        plateNumText?.text = data.vehicle_number
        VehicleFormHelper.setTextOrPlaceholder(activity, registerDateText, data.registerTime)
        VehicleFormHelper.setTextOrPlaceholder(activity, expiredDateText, data.expiredTime)
        VehicleFormHelper.setTextOrPlaceholder(activity, vehicleTypeText, data.car_type)
        VehicleFormHelper.setTextOrPlaceholder(activity, assetAttrText, data.asset_type)
        VehicleFormHelper.setTextOrPlaceholder(activity, carLengthText, data.carLength)

        // ----------------- 设置点击事件 -----------------
        plateNumText?.setOnClickListener {
            val vehicleNumber = data.vehicle_number

            // The dialog opens with the plate from the bound model. On confirm, the new plate goes
            // to the validator, the listener and the text view, while data.vehicle_number is left
            // as it is.
            LicensePlateNumberDialogFragment.LicensePlateDialogBuilder(activity)
                .setTitle("车牌号") // 自定义标题
                .setPlateNumber(vehicleNumber ?: "") // 重要：初始化车牌号
                .setOnConfirm { _, newPlate ->
                    onPlateNumberChanged(newPlate ?: "", data.vehicle_type ?: "")
                    plateNumText?.text = newPlate // 更新 UI 显示
                }
                .build()
                .showIfNeeded()
        }
        // 车牌初始化验证
        val vehicleNumber = data.vehicle_number
        // A null or empty plate skips both validation and the listener call when the item is
        // bound.
        vehicleNumber?.let {
            if (!it.isNullOrEmpty())
                onPlateNumberChanged(it, data.vehicle_type ?: "")
        }

        // ----------------- 弹窗点击事件 -----------------
        vehicleTypeLayout?.setOnClickListener { showVehicleInfoDialog(VehicleEditType.VEHICLE_TYPE) }
        // These two rows are looked up on each bind rather than kept in fields, and findViewById
        // is typed as non-null here.
        itemView.findViewById<ConstraintLayout>(R.id.vehicleItemAssetAttrCl).setOnClickListener { showVehicleInfoDialog(VehicleEditType.ASSET_ATTRIBUTE) }
        itemView.findViewById<ConstraintLayout>(R.id.vehicleItemCarLengthCl).setOnClickListener { showVehicleInfoDialog(VehicleEditType.CAR_LENGTH) }

        // The register date uses the full year-month-day picker. The expired date hides the day
        // spinner and so produces a year-month string.
        registerDateLayout?.setOnClickListener { showDatePickerDialog(false, VehicleEditType.CAR_REGISTER_DATE, data.registerTime) }
        expiredDateLayout?.setOnClickListener { showDatePickerDialog(true, VehicleEditType.CAR_EXPIRED_DATE, data.expiredTime) }

        // ----------------- 适配 RecyclerView -----------------
        vehicleTypeRecycler?.layoutManager = FlexboxLayoutManager(activity, FlexDirection.ROW, FlexWrap.WRAP)
        // A new adapter is made on each bind, but it is given the shared vehicleTypes list, so
        // earlier selections still show.
        val adapter = VehicleTypeAdapter(activity)
        vehicleTypeRecycler?.adapter = adapter
        adapter.setData(vehicleTypes)

        // ----------------- RecyclerView item 点击 -----------------
        adapter.setOnItemClickListener { model, pos ->
            vehicleTypes?.get(pos)?.isSelected = true
            // The clicked position is marked selected, and every item whose content differs is
            // cleared. Then the model's vehicle_type is updated and the visibility is worked out
            // again at once, so picking a type without the label hides the license rows straight
            // away.
            vehicleTypes?.filter { it.content != model.content }?.forEach { it.isSelected = false }
            adapter.setData(vehicleTypes)
            data.vehicle_type = model.content
            onChangeListener?.invoke(VehicleEditType.TRANSPORT_TYPE, model.content)
            updateLayoutVisibility(data)
        }
    }

    override fun getSpanSize(viewType: Int): Int = R.layout.item_vehicle_list

    // ----------------- 弹窗方法 -----------------
    private fun showDatePickerDialog(hideDaySpinner: Boolean, type: VehicleEditType, initialDate: String?) {
        val dialog = DateDialogFragment.newInstance(hideDaySpinner, type, initialDate) { year, month, day ->
            val dateStr = if (hideDaySpinner) "$year-${month + 1}" else "$year-${month + 1}-$day"
            // Only the two date types update a text view. Any other type just notifies the
            // listener.
            when (type) {
                VehicleEditType.CAR_REGISTER_DATE -> VehicleFormHelper.setTextOrPlaceholder(activity, registerDateText, dateStr)
                VehicleEditType.CAR_EXPIRED_DATE -> VehicleFormHelper.setTextOrPlaceholder(activity, expiredDateText, dateStr)
                else -> {}
            }
            onChangeListener?.invoke(type, dateStr)
        }
        dialog.show(activity.supportFragmentManager, "DateDialogFragment")
    }

    private fun showVehicleInfoDialog(type: VehicleEditType) {
        // Returns without showing a dialog when the activity has no options for this type.
        val infoList = activity.vehicleTypeOptions[type] as List<VehicleTypeModel>? ?: return
        VehicleInfoDialogFragment.newInstance(VehicleFormHelper.getTypeTitle(type), infoList) { index ->
            val content = infoList[index].content
            when (type) {
                VehicleEditType.ASSET_ATTRIBUTE -> VehicleFormHelper.setTextOrPlaceholder(activity, assetAttrText, content)
                VehicleEditType.VEHICLE_TYPE -> VehicleFormHelper.setTextOrPlaceholder(activity, vehicleTypeText, content)
                VehicleEditType.CAR_LENGTH -> VehicleFormHelper.setTextOrPlaceholder(activity, carLengthText, content)
                else -> {}
            }
            onChangeListener?.invoke(type, content)
        }.show(activity.supportFragmentManager, "VehicleInfoDialogFragment")
    }

    // ----------------- 布局显示控制 -----------------
    private fun updateLayoutVisibility(data: RiderVehicleModel) {
        // 根据车辆类型决定是否显示布局
        if (data.vehicle_type != null && data.vehicle_type!!.contains("四轮车").not()) {
            drivePicLayout?.visibility = View.GONE
            plateNumLayout?.visibility = View.GONE
            registerDateLayout?.visibility = View.GONE
            expiredDateLayout?.visibility = View.GONE
            vehicleTypeLayout?.visibility = View.GONE
        } else {
            drivePicLayout?.visibility = View.VISIBLE
            plateNumLayout?.visibility = View.VISIBLE
            registerDateLayout?.visibility = View.VISIBLE
            expiredDateLayout?.visibility = View.VISIBLE
            vehicleTypeLayout?.visibility = View.VISIBLE
        }
    }
}
