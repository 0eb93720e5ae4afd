/*
 * Lets a rider view and edit the first vehicle in RiderManager's rider info, or a blank
 * RiderVehicleModel if there is none. onCreate builds option lists for each picker field, shows
 * the single model through a VehicleItemDelegate list, and wires the submit button. Each field
 * change from the adapter is written straight into vehicleModel and re-runs the form check that
 * enables submit. Submitting reads the two licence-photo upload states from PictureHelper, stops
 * four-wheel vehicles until both photos are uploaded, then sends every field through
 * VehicleInfoUploadTask. While info is incomplete and isConfigEnabled9 is true, both the back key
 * and the title bar's left view are blocked.
 */
package com.solrodor.ferryman.home.usercentertab.vehicle

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.common.ViewIds
import app.common.base.TitleBarActivity
import app.vehicle.adapter.VehicleItemDelegate
import app.common.shared.AppPrefs
import app.common.shared.AppUtils2
import app.courier.support.RiderManager
import app.request.RequestManager
import app.upload.ImageCaptureView
import app.upload.PictureHelper
import com.solrodor.ferryman.R
import com.solrodor.ferryman.model.RiderVehicleModel
import com.solrodor.ferryman.model.vehicle.VehicleEditType
import com.solrodor.ferryman.model.vehicle.VehicleTypeModel
import com.solrodor.ferryman.network.FerryOnSubscriberListener
import com.solrodor.ferryman.network.task.VehicleInfoUploadTask
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class VehicleEditActivity : TitleBarActivity() {

    companion object {
        fun start(activity: Activity) {
            val intent = Intent(activity, VehicleEditActivity::class.java)
            activity.startActivity(intent)
        }
    }

    override fun getDefaultTitle(): String {
        return "车辆信息维护"
    }

    /**
     * Option lists for each picker field, filled once by initData; in each list the entry whose
     * text equals the model's current value starts selected.
     */
    val vehicleTypeOptions: MutableMap<VehicleEditType, List<VehicleTypeModel>> =
        mutableMapOf()

    /**
     * firstOrNull returns the list element itself, so setFieldValue edits land on the same object
     * held in RiderManager's rider info, not on a copy.
     */
    private var vehicleModel: RiderVehicleModel = RiderManager.getInstance().riderInfo
        .vehicle_list.firstOrNull() ?: RiderVehicleModel()
    private lateinit var listAdapter: VehicleItemDelegate

    /**
     * The three lists are matched by position: selectedModels[i], keys[i] and typeOptions[i] must
     * describe the same field, or the wrong option gets marked. For example, a vehicle_type of 三轮车
     * yields a TRANSPORT_TYPE list of four models with only the third selected, and a null value
     * selects none.
     */
    private fun initData() {
        val selectedModels = arrayOf(
            vehicleModel.vehicle_type,
            vehicleModel.asset_type,
            vehicleModel.car_type,
            vehicleModel.carLength,
        )
        val keys = listOf(
            VehicleEditType.TRANSPORT_TYPE,
            VehicleEditType.ASSET_ATTRIBUTE,
            VehicleEditType.VEHICLE_TYPE,
            VehicleEditType.CAR_LENGTH
        )
        val typeOptions = listOf(
            listOf("四轮车(新能源)", "四轮车(燃油)", "三轮车", "二轮车"),
            listOf("公司购", "员工自带", "公司租贷"),
            listOf("面包车", "金杯车", "依维柯", "轻卡", "其他车型"),
            listOf("0.5T/1.8M", "1T/2.7M", "1.5T/3.5M", "1.5T/4.2M", "3T/5.2M", "5T/6.2M", "7T/7.6M")
        )
        for (index in typeOptions.indices) {
            val typeStrings = typeOptions[index]
            val models = mutableListOf<VehicleTypeModel>()
            for (typeString in typeStrings) {
                models.add(VehicleTypeModel(typeString, typeString == selectedModels[index]))
            }
            vehicleTypeOptions[keys[index]] = models
        }
    }

    /**
     * Back is refused only when info is incomplete and isConfigEnabled9 is true;
     * updateLeftViewVisibility hides the title's left view under the same condition, so neither
     * way out works then.
     */
    override fun onBackPressed() {
        val noCompleted = !RiderManager.getInstance()
            .isVehicleInfoComplete() && RiderManager.getInstance().isConfigEnabled9()
        if (noCompleted) {
            AppUtils2.showSuccessToast("请完善车辆信息")
        } else {
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentLayout(R.layout.activity_vehicle_list)
        initData()
        initView()
        bindSubmitButton()
        updateLeftViewVisibility()
    }

    private fun bindSubmitButton() {
        val vehicleSubmitTv = findViewById<TextView>(ViewIds.vehicleSubmitTv)
        vehicleSubmitTv.setOnClickListener {
            submitVehicleInfo()
        }
    }

    /**
     * The condition is the negation of onBackPressed's block, so the left view shows exactly when
     * back is allowed. It runs once from onCreate and is not re-run after edits.
     */
    private fun updateLeftViewVisibility() {
        val visible =
            RiderManager.getInstance()
                .isVehicleInfoComplete() || !RiderManager.getInstance().isConfigEnabled9()
        titleView.getmLeftView().visibility = if (visible) View.VISIBLE else View.GONE
    }

    @SuppressLint("SetTextI18n")
    private fun initView() {
        listAdapter = VehicleItemDelegate(this)
        listAdapter.onChangeListener = { model, s ->
            setFieldValue(model, s)
            // 必填表单全部填充才允许提交
            val allChoose = isFormValid()
            val vehicleSubmitTv = findViewById<TextView>(ViewIds.vehicleSubmitTv)
            vehicleSubmitTv.isEnabled = allChoose
        }
        val vehicleListRv = findViewById<RecyclerView>(ViewIds.vehicleListRv)
        vehicleListRv.layoutManager = LinearLayoutManager(this)
        listAdapter.setData(listOf(vehicleModel))
        vehicleListRv.adapter = listAdapter
        // time is in seconds and Date takes milliseconds, hence the * 1000: 86400 becomes
        // 86,400,000 ms. A zero or negative time leaves the label as laid out.
        if (vehicleModel.time > 0) {
            val sf = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
            val vehicleListTimeTv = findViewById<TextView>(ViewIds.vehicleListTimeTv)
            vehicleListTimeTv.text = "数据更新时间:${sf.format(Date(vehicleModel.time * 1000))}"
        }
        val vehicleSubmitTv = findViewById<TextView>(ViewIds.vehicleSubmitTv)
        // Submit starts disabled even if the loaded model is already complete; it is enabled only
        // after a field change passes isFormValid.
        vehicleSubmitTv.isEnabled = false
    }

    /**
     * Any VehicleEditType not listed falls into else and is dropped, so a new field needs its own
     * branch here to be saved.
     */
    private fun setFieldValue(model: VehicleEditType, value: String?) {
        when (model) {
            VehicleEditType.PLATE_NUMBER -> {
                vehicleModel.vehicle_number = value
            }

            VehicleEditType.ASSET_ATTRIBUTE -> {
                vehicleModel.asset_type = value
            }

            VehicleEditType.VEHICLE_TYPE -> {
                vehicleModel.car_type = value
            }

            VehicleEditType.CAR_EXPIRED_DATE -> {
                vehicleModel.expiredTime = value
            }

            VehicleEditType.CAR_REGISTER_DATE -> {
                vehicleModel.registerTime = value
            }

            VehicleEditType.CAR_LENGTH -> {
                vehicleModel.carLength = value
            }

            VehicleEditType.TRANSPORT_TYPE -> {
                vehicleModel.vehicle_type = value
            }

            else -> {}
        }
    }

    /**
     * A null vehicle_type always fails. Types containing 四轮车 need a plate that
     * AppUtils2.isValidVehicle accepts for that type, plus register date, expiry date, car type
     * and asset type. Any other type needs only asset_type, so 二轮车 with an asset type passes with
     * no plate.
     */
    private fun isFormValid(): Boolean {
        // 非四轮车需要上传的字段和逻辑加到这里
        if (vehicleModel.vehicle_type != null) {
            if (vehicleModel.vehicle_type != null && vehicleModel.vehicle_type!!.contains("四轮车")) {
                if (AppUtils2.isValidVehicle(
                        vehicleModel.vehicle_number ?: "",
                        vehicleModel.vehicle_type ?: ""
                    ) &&
                    vehicleModel.registerTime != null &&
                    vehicleModel.expiredTime != null &&
                    vehicleModel.car_type != null &&
                    vehicleModel.asset_type != null
                ) {
                    return true
                }
            } else {
                if (vehicleModel.asset_type != null) {
                    return true
                }
            }
        }
        return false
    }

    /**
     * A missing or empty photo lookup counts as WAITING with an empty url, so vehicles that are
     * not four-wheel can be submitted with no photos.
     */
    private fun submitVehicleInfo() {
        val zm =
            PictureHelper.find(this, R.id.vehicleItemDrivePicFrontFl)
        val zmStatus =
            if (zm.isNullOrEmpty()) ImageCaptureView.UploadState.WAITING else zm[0].getStatus()
        val zmUrl = if (zm.isNullOrEmpty()) "" else zm[0].getData().source


        val fm =
            PictureHelper.find(this, R.id.vehicleItemDrivePicBackFl)
        val fmStatus =
            if (fm.isNullOrEmpty()) ImageCaptureView.UploadState.WAITING else fm[0].getStatus()
        val fmUrl = if (fm.isNullOrEmpty()) "" else fm[0].getData().source

        // Only four-wheel types require both photos. The front is checked first, so when both are
        // missing only the front message appears.
        if (vehicleModel.vehicle_type != null && vehicleModel.vehicle_type!!.contains("四轮车")) {
            if (zmStatus != ImageCaptureView.UploadState.SUCCESS || zmUrl.isEmpty()) {
                AppUtils2.showSuccessToast("主页图片未上传成功")
                return
            }
            if (fmStatus != ImageCaptureView.UploadState.SUCCESS || fmUrl.isEmpty()) {
                AppUtils2.showSuccessToast("副页图片未上传成功")
                return
            }
        }
        showLoadingDialog()
        val task = VehicleInfoUploadTask(
            vehicleModel.vehicle_type ?: "",
            vehicleModel.asset_type ?: "",
            vehicleModel.car_type ?: "",
            vehicleModel.vehicle_number ?: "",
            zmUrl,
            fmUrl,
            vehicleModel.registerTime ?: "",
            vehicleModel.expiredTime ?: "",
            vehicleModel.carLength ?: "",
        )
        RequestManager.getInstance()
            .register(task)
            .request(object : FerryOnSubscriberListener<Boolean>() {
                override fun onResultSuccess(b: Boolean?) {
                    // 上传车辆信息成功 该记标志位了
                    AppPrefs.setFirstVehicleCheck(false)
                    AppUtils2.showSuccessToast("提交成功")
                    finish()
                }

                override fun onExceptionFailure(e: Throwable?) {
                    super.onExceptionFailure(e)
                    AppUtils2.showSuccessToast(e?.message ?: "网络异常，请稍后重试")
                }

                // The loading dialog shown before the request is dismissed here, not in each
                // result branch.
                override fun onFinish() {
                    dismissLoadingDialog()
                }

                override fun onResultFailure(code: Int, message: String?) {
                    super.onResultFailure(code, message)
                    AppUtils2.showSuccessToast(message ?: "提交失败")
                }
            })
    }


}
