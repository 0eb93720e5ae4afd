/*
 * Shows a vehicle's certification record and, for some statuses, lets the driver retake three
 * photos, pick plate color and vehicle type, enter weight and volume, and resubmit. launch
 * serializes a ShunluVehicle into the Intent, and onCreate parses it back before initView chooses
 * between a read-only layout and an editable one based on vehicleStatus. In edit mode each
 * listener fills one piece of shared state (ocrResult, the two object names, vehicleColorCode,
 * typeChooseModel, weightText, volumeText) and then calls refreshCommitButton, which enables the
 * commit button only when all of them are set. submitCar checks the chosen length against the
 * volume range in isVehicleSpecValid before sending ShunluCommitCarTask.
 */
package com.solrodor.ferryman.shunlu

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.view.View
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.model.LazyHeaders
import com.bumptech.glide.request.RequestOptions

import com.google.gson.Gson
import com.solrodor.ferryman.R
import com.solrodor.ferryman.SfApplication
import com.solrodor.ferryman.model.shunlu.ShunluCarTypeItemModel
import com.solrodor.ferryman.model.shunlu.ShunluColorType
import com.solrodor.ferryman.model.shunlu.ShunluOcrResult
import com.solrodor.ferryman.model.shunlu.ShunluOcrType
import com.solrodor.ferryman.model.shunlu.ShunluTypeChooseViewModel
import com.solrodor.ferryman.model.shunlu.ShunluVehicle
import com.solrodor.ferryman.network.DDSFerryOnSubscriberListener
import com.solrodor.ferryman.network.task.shunlu.ShunluCommitCarTask

import app.common.base.TitleBarActivity
import jp.wasabeef.glide.transformations.BlurTransformation
import app.common.shunlu.ShunluHelper
import app.common.shared.Analytics
import app.common.shared.AppUtils2
import app.request.RequestManager
import app.upload.PickMode
import app.upload.PictureHelper

import kotlinx.android.synthetic.main.activity_shunlu_car.*

import java.text.NumberFormat
import java.util.Locale

class ShunluCarActivity : TitleBarActivity() {

    /**
     * Assigned in onCreate from the "model" extra before initView runs; every other method reads
     * it, so it must be set first.
     */
    private lateinit var vehicle: ShunluVehicle

    /**
     * Set only by a successful front-license recognition. submitCar reads both its objectName and
     * ocrId, so the whole result is kept, not just one field.
     */
    private var ocrResult: ShunluOcrResult? = null
    /**
     * Object names stored on the vehicle are appended to this prefix to build the image URLs
     * loaded in bindVehiclePhotos.
     */
    private val photoBaseUrl = "https://storage.example/cfs/oss/viewObject?objectName="
    /**
     * Filled from the back-license and man-car uploads; an empty string means the photo has not
     * been uploaded yet and keeps commit disabled.
     */
    private var licenseBackObjectName: String = ""
    private var manCarObjectName: String = ""

    /**
     * 0 means no color chosen, and refreshCommitButton treats it as missing. It is set by the
     * color picker or preloaded for status "4".
     */
    private var vehicleColorCode: Int = 0
    /**
     * Null until a type is chosen. carLength carries a "米" suffix, e.g. "3.5米", which
     * isVehicleSpecValid and submitCar strip off.
     */
    private var typeChooseModel: ShunluTypeChooseViewModel? = null
    /**
     * Trimmed contents of the weight and volume fields, kept up to date by their TextWatchers.
     */
    private var weightText: String = ""
    private var volumeText: String = ""

    /**
     * Used only to preload the status "4" form; codes outside 1 to 3 fall back to Blue at the
     * lookup.
     */
    private val colorMap = mapOf(
        1 to ShunluColorType.Blue,
        2 to ShunluColorType.Yellow,
        3 to ShunluColorType.Green,
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentLayout(R.layout.activity_shunlu_car)

        // The JSON comes from launch under the same "model" key.
        val json = intent.getStringExtra("model")
        vehicle = Gson().fromJson(json, ShunluVehicle::class.java)

        initView()
    }

    override fun getDefaultTitle(): String = "车辆认证"

    /**
     * Statuses that match neither branch get no visibility changes or edit listeners; only the
     * volume-regulation link below is wired for them.
     */
    @SuppressLint("SetTextI18n")
    private fun initView() {
        // Statuses 1/3/6/7 only show the stored data; 2/4 allow editing and committing
        when (vehicle.vehicleStatus) {
            "1", "3", "6", "7" -> {
                shunluCarCommitTv.visibility = View.GONE
                shunluCarTypeInfoCl.visibility = View.VISIBLE
                shunluCarTypeEditCl.visibility = View.GONE
                // The !! cannot fail here because the when branch only matches non-null string
                // literals.
                showNoCommitState(vehicle.vehicleStatus!!)
            }
            "2", "4" -> {
                // Each photo frame passes its OCR type and its own ImageView, so the recognized
                // image is shown in the frame that was tapped.
                shunluCarLicenseFrontFl.setOnClickListener {
                    val type = ShunluOcrType.CarLicenseFront
                    val view = shunluCarLicenseFrontPicIv

                    showPhotoTipDialog(type, view)
                }
                shunluCarLicenseBackFl.setOnClickListener {
                    val type = ShunluOcrType.CarLicenseBack
                    val view = shunluCarLicenseBackPicIv

                    showPhotoTipDialog(type, view)
                }
                shunluCarManCarFl.setOnClickListener {
                    val type = ShunluOcrType.ManCarPhoto
                    val view = shunluCarManCarPicIv

                    showPhotoTipDialog(type, view)
                }
                shunluCarTypeEditColorCl.setOnClickListener {
                    // The current code is passed as text ("0" when nothing is chosen) so the
                    // picker can mark it. The callback stores the new code and swaps the
                    // placeholder for a colored label.
                    ShunluCarTypeColorFragment.newInstance(vehicleColorCode.toString()) {
                        vehicleColorCode = it.type.toInt()

                        shunluCarTypeEditColorTv.visibility = View.GONE
                        shunluCarTypeEditColorLabelTv.visibility = View.VISIBLE

                        shunluCarTypeEditColorLabelTv.text = it.text
                        shunluCarTypeEditColorLabelTv.setBackgroundResource(it.backgroundRid)

                        refreshCommitButton()
                    }.show(supportFragmentManager, "ShunluCarTypeColorFragment")
                }
                shunluCarTypeEditTypeInfoCl.setOnClickListener {
                    // The previous choice is passed back so the chooser can preselect it. The
                    // label reads e.g. "name/4.2米/2轴", because carLength already includes "米".
                    ShunluCarTypeChooseFragment.newInstance(this.typeChooseModel) {
                        this.typeChooseModel = it
                        shunluCarTypeEditTypeInfoTv.text = "${it.carType.vehicleTypeName}/${it.carLength}/${it.axleCount}轴"
                        shunluCarTypeEditTypeInfoTv.setTextColor(AppUtils2.getThemeColorAlt(R.color.color_333333))
                        refreshCommitButton()
                    }.show(supportFragmentManager, "ShunluCarTypeChooseFragment")
                }
                shunluCarTypeEditWeightEt.addTextChangedListener(object: TextWatcher {
                    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

                    }

                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

                    }

                    // The unit label is shown only while the field has text, and every edit
                    // re-evaluates the commit button.
                    override fun afterTextChanged(text: Editable?) {
                        weightText = text?.toString()?.trim() ?: ""

                        if (weightText.isNotEmpty()) {
                            shunluCarTypeEditWeightTv.visibility = View.VISIBLE
                        } else {
                            shunluCarTypeEditWeightTv.visibility = View.GONE
                        }
                        refreshCommitButton()
                    }
                })
                shunluCarTypeEditVolumeEt.inputType =
                    InputType.TYPE_NUMBER_FLAG_DECIMAL or InputType.TYPE_CLASS_NUMBER
                // Keeps at most two decimal places and normalizes leading "." and "0"
                shunluCarTypeEditVolumeEt.addTextChangedListener(object : TextWatcher {
                    // Maximum number of digits allowed after the decimal point.
                    val decimalDigits: Int = 2

                    override fun beforeTextChanged(
                        s: CharSequence?,
                        start: Int,
                        count: Int,
                        after: Int
                    ) {
                    }

                    override fun onTextChanged(
                        s: CharSequence?,
                        start: Int,
                        before: Int,
                        count: Int,
                    ) {
                        var editable = s

                        if (editable.toString().contains(".")) {
                            if (editable != null) {
                                // Example: "12.345" has length 6 with "." at index 2, so 6-1-2=3 >
                                // 2 and the text is cut to "12.34". The setText call re-enters
                                // this watcher, and that second pass finds only two decimals and
                                // leaves the text alone.
                                if (editable.length - 1 - editable.toString().indexOf(".") > decimalDigits) {
                                    editable = editable.toString().subSequence(
                                        0,
                                        editable.toString().indexOf(".") + decimalDigits + 1
                                    )
                                    shunluCarTypeEditVolumeEt.setText(editable)
                                    shunluCarTypeEditVolumeEt.setSelection(editable.length)
                                }
                            }
                        }
                        // substring(0) returns the whole trimmed string; it is only compared
                        // against ".".
                        var str = editable.toString().trim().substring(0)
                        // A lone "." typed first becomes "0." and the cursor is placed after it at
                        // index 2.
                        if (str == ".") {
                            editable = "0$editable"
                            shunluCarTypeEditVolumeEt.setText(editable)
                            shunluCarTypeEditVolumeEt.setSelection(2)
                        }
                        // A leading zero followed by a digit is collapsed: "05" has "5" as its
                        // second character, so the field resets to "0" with the cursor at 1. "0.5"
                        // passes because its second character is ".".
                        if (editable.toString().startsWith("0")
                            && editable.toString().trim().length > 1
                        ) {
                            str = editable.toString().substring(1, 2)
                            if (str != ".") {
                                if (editable != null) {
                                    shunluCarTypeEditVolumeEt.setText(
                                        editable.subSequence(
                                            0,
                                            1
                                        )
                                    )
                                }
                                shunluCarTypeEditVolumeEt.setSelection(1)
                                return
                            }
                        }
                    }

                    // Because setText inside onTextChanged fires this watcher again, volumeText
                    // ends up holding the final, corrected field text.
                    override fun afterTextChanged(s: Editable?) {
                        volumeText = s?.toString()?.trim() ?: ""

                        if (volumeText.isNotEmpty()) {
                            shunluCarTypeEditVolumeTv.visibility = View.VISIBLE
                        } else {
                            shunluCarTypeEditVolumeTv.visibility = View.GONE
                        }

                        refreshCommitButton()
                    }

                })

                // Switches to edit mode by showing the commit button and the editable section in
                // place of the read-only info section.
                shunluCarCommitTv.visibility = View.VISIBLE
                shunluCarTypeInfoCl.visibility = View.GONE
                shunluCarTypeEditCl.visibility = View.VISIBLE
                shunluCarCommitTv.setOnClickListener {
                    submitCar()
                }

                // Status "4" prefills the form from the stored record and shows vehicle.reason in
                // the banner. ocrResult and the two object names are not prefilled, so commit
                // stays disabled until all three photos are retaken.
                if (vehicle.vehicleStatus == "4") {
                    bindVehiclePhotos()

                    shunluCarLicenseFrontRetryTv.visibility = View.VISIBLE
                    shunluCarLicenseBackRetryTv.visibility = View.VISIBLE
                    shunluCarManCarRetryTv.visibility = View.VISIBLE

                    shunluCarBannerCl.visibility = View.VISIBLE
                    shunluCarBannerCl.setBackgroundResource(R.drawable.background_orange_gradient_hor)
                    shunluCarBannerIv.setImageResource(R.drawable.icon_renzhengshibai_tip)
                    shunluCarBannerTv.text = vehicle.reason
                    shunluCarCommitTv.text = "重新提交"

                    // A null color code defaults to 1. This sets vehicleColorCode directly, which
                    // is the field refreshCommitButton checks.
                    vehicleColorCode = vehicle.vehicleCodeColor?.toInt() ?: 1
                    // Unknown codes display as Blue, but vehicleColorCode keeps the raw value, and
                    // that raw value is what gets submitted.
                    val colorType = colorMap[vehicleColorCode] ?: ShunluColorType.Blue
                    shunluCarTypeEditColorTv.visibility = View.GONE
                    shunluCarTypeEditColorLabelTv.visibility = View.VISIBLE
                    shunluCarTypeEditColorLabelTv.text = colorType.text
                    shunluCarTypeEditColorLabelTv.setBackgroundResource(colorType.backgroundRid)

                    val carTypeItemModel = ShunluCarTypeItemModel(vehicle.vehicleType ?: "", vehicle.vehicleTypeName ?: "")
                    // Builds the chooser model in the same format the chooser returns: a missing
                    // length defaults to "1.8", "米" is appended (so "4.2" gives "4.2米"), and the
                    // axle count is fixed at 2.
                    typeChooseModel = ShunluTypeChooseViewModel(carTypeItemModel, "${vehicle.vehicleLength ?: "1.8"}米", 2)
                    shunluCarTypeEditTypeInfoTv.text = "${typeChooseModel?.carType?.vehicleTypeName}/${typeChooseModel?.carLength}/${typeChooseModel?.axleCount}轴"
                    shunluCarTypeEditTypeInfoTv.setTextColor(AppUtils2.getThemeColorAlt(R.color.color_333333))

                    // The setText calls below fire the watchers, which store the trimmed text
                    // again and refresh the button. Volume is preformatted, so 12.5 becomes
                    // "12.50".
                    weightText = vehicle.loadMass ?: ""
                    volumeText = formatVolume(vehicle.effectLoadCapacity)
                    shunluCarTypeEditWeightEt.setText(weightText)
                    shunluCarTypeEditVolumeEt.setText(volumeText)
                }
            }
        }

        // Wired for every status, including ones that match no branch above.
        shunluCarTypeVolumeRegulationIv.setOnClickListener {
            ShunluCarVolumeRegulationActivity.start(this)
        }
    }

    /**
     * The banner appears only for statuses "3" and "6"; for "1" and "7" it is hidden and only the
     * stored photos and info are shown.
     */
    private fun showNoCommitState(status: String) {
        bindVehiclePhotos()
        if (status == "3" || status == "6") {
            shunluCarBannerCl.visibility = View.VISIBLE
            shunluCarBannerCl.setBackgroundResource(R.drawable.background_blue_gradient_hor)
            shunluCarBannerIv.setImageResource(R.drawable.icon_renzhengzhong)
            shunluCarBannerTv.text = "认证中，请耐心等待审核结果"
        } else {
            shunluCarBannerCl.visibility = View.GONE
        }
    }

    /**
     * Each of the three stored images is requested with a "token" header from ShunluHelper and
     * shown blurred, then the read-only text section is filled from the vehicle.
     */
    @SuppressLint("SetTextI18n")
    private fun bindVehiclePhotos() {
        Glide.with(this)
            .load(
                GlideUrl(
                    photoBaseUrl + vehicle.dlInsuPath,
                    LazyHeaders.Builder().addHeader("token", ShunluHelper.getToken()).build()
                )
            )
            .apply(RequestOptions.bitmapTransform(BlurTransformation()))
            .into(shunluCarLicenseFrontPicIv)
        shunluCarLicenseFrontPicIv.setBackgroundResource(R.drawable.bg_white_corner5_stroke)

        Glide.with(this)
            .load(
                GlideUrl(
                    photoBaseUrl + vehicle.dlInsuSecondPath,
                    LazyHeaders.Builder().addHeader("token", ShunluHelper.getToken()).build()
                )
            )
            .apply(RequestOptions.bitmapTransform(BlurTransformation()))
            .into(shunluCarLicenseBackPicIv)
        shunluCarLicenseBackPicIv.setBackgroundResource(R.drawable.bg_white_corner5_stroke)

        Glide.with(this)
            .load(
                GlideUrl(
                    photoBaseUrl + vehicle.peopleAndCarPhotoPath,
                    LazyHeaders.Builder().addHeader("token", ShunluHelper.getToken()).build()
                )
            )
            .apply(RequestOptions.bitmapTransform(BlurTransformation()))
            .into(shunluCarManCarPicIv)
        shunluCarManCarPicIv.setBackgroundResource(R.drawable.bg_white_corner5_stroke)

        shunluCarLicenseTextCl.visibility = View.VISIBLE
        shunluCarLicenseLine.visibility = View.VISIBLE
        // Compares the stored code with each color type's code; null or unmatched codes display as
        // Blue.
        val colorType =
            when (vehicle.vehicleCodeColor) {
                ShunluColorType.Blue.type -> {
                    ShunluColorType.Blue
                }
                ShunluColorType.Yellow.type -> {
                    ShunluColorType.Yellow
                }
                ShunluColorType.Green.type -> {
                    ShunluColorType.Green
                }
                else -> {
                    ShunluColorType.Blue
                }
            }
        shunluCarTypeInfoLabelTv.text = colorType.text
        shunluCarTypeInfoLabelTv.setBackgroundResource(colorType.backgroundRid)
        shunluCarLicenseNumTv.text = vehicle.vehicleCode
        shunluCarTypeInfoWeightTv.text = "${vehicle.loadMass}kg"
        // Volume goes through formatVolume, so a null capacity shows as "0.00方".
        shunluCarTypeInfoVolumeTv.text = "${formatVolume(vehicle.effectLoadCapacity)}方"
        shunluCarTypeInfoTypeTv.text = "${vehicle.vehicleTypeName}/${vehicle.vehicleLength}米/${vehicle.axleCount}轴"
        shunluCarTypeInfoCityTv.text = vehicle.vehicleLicenceIssuingAuthority
    }

    /**
     * Flow: a tip fragment opens first, and its callback opens the camera uploader. Only the first
     * returned path is sent to ShunluHelper.recognize, using the tapped view as the tag.
     */
    private fun showPhotoTipDialog(type: ShunluOcrType, view: ImageView) {
        ShunluPhotoTipFragment.newInstance(type) {
            PictureHelper.showUploader(
                this,
                PickMode.Camera,
                { pathList: List<String> ->
                    showLoadingDialog()

                    ShunluHelper.recognize(
                        ocrType = type,
                        tag = view,
                        filePath = pathList.first(),
                    ) { _, model ->
                        if (model.ocrId != null) {
                            // A non-null ocrId counts as success. The uploaded image is loaded
                            // unblurred from model.internetUrl with the same token header used for
                            // the stored photos.
                            val glideUrl = GlideUrl(
                                model.internetUrl,
                                LazyHeaders.Builder().addHeader("token", ShunluHelper.getToken()).build()
                            )

                            Glide.with(this).load(glideUrl).into(view)
                            view.setBackgroundResource(R.drawable.bg_white_corner5_stroke)

                            // The front license keeps the whole OCR result and shows the
                            // recognized plate number. The back license and man-car photo keep
                            // only their object names, which is all submitCar needs from them.
                            if (type == ShunluOcrType.CarLicenseFront) {
                                ocrResult = model
                                shunluCarLicenseTextCl.visibility = View.VISIBLE
                                shunluCarLicenseNumTv.text = model.ocrStr?.vehicleCode
                                shunluCarLicenseFrontRetryTv.visibility = View.GONE
                            } else if (type == ShunluOcrType.CarLicenseBack) {
                                licenseBackObjectName = model.objectName ?: ""
                                shunluCarLicenseBackRetryTv.visibility = View.GONE
                            } else if (type == ShunluOcrType.ManCarPhoto) {
                                manCarObjectName = model.objectName ?: ""
                                shunluCarManCarRetryTv.visibility = View.GONE
                            }
                        } else {
                            // On failure the server's errorMsg is shown when present, otherwise a
                            // default upload-failed message.
                            AppUtils2.showSuccessToast(model.errorMsg ?: "图片上传失败，请重试")
                        }

                        // Runs on both the success and failure paths, so the loading dialog is
                        // always closed and the button state re-evaluated.
                        dismissLoadingDialog()
                        refreshCommitButton()
                    }
                },
                android.R.id.content,
                1,
                1,
                null,
                R.color.blue,
                0,
                false
            )
        }.show(supportFragmentManager, "tag")
    }

    /**
     * Returns true only when the volume falls in the range allowed for the chosen type and length.
     * Lower bounds are inclusive and upper bounds exclusive, and any length not listed returns
     * false. The !! relies on commit being enabled only when typeChooseModel is set. Example: a
     * type other than "900" with "3.5米" and volume "12.50" gives 12.5 in [10, 15), so true; 15.0
     * would give false.
     */
    private fun isVehicleSpecValid(): Boolean {
        val type = typeChooseModel!!

        // "3.5米".split("米")[0] gives "3.5", which is compared as text, so "3.50" would match no
        // branch.
        val carLength = type.carLength.split("米")[0]
        val weightOrVolume = weightOrVolume()
        if (type.carType.vehicleType == "900") {
            if (carLength == "2.7") {
                if (weightOrVolume >= 3 && weightOrVolume < 7) {
                    return true
                }
            } else if (carLength == "3.5") {
                if (weightOrVolume >= 7 && weightOrVolume < 10) {
                    return true
                }
            } else if (carLength == "4.2") {
                if (weightOrVolume >= 10 && weightOrVolume < 18) {
                    return true
                }
            }
        } else {
            if (carLength == "1.8") {
                if (weightOrVolume >= 3 && weightOrVolume < 7) {
                    return true
                }
            } else  if (carLength == "2.7") {
                if (weightOrVolume >= 7 && weightOrVolume < 10) {
                    return true
                }
            } else if (carLength == "3.5") {
                if (weightOrVolume >= 10 && weightOrVolume < 15) {
                    return true
                }
            } else if (carLength == "4.2") {
                if (weightOrVolume >= 15 && weightOrVolume < 20) {
                    return true
                }
            }
        }

        return false
    }

    private fun weightOrVolume(): Double = volumeText.toDouble()

    /**
     * All seven inputs must be present: front OCR result, back and man-car object names, a nonzero
     * color code, a chosen type, weight and volume.
     */
    private fun refreshCommitButton() {
        shunluCarCommitTv.isEnabled = ocrResult != null
                && licenseBackObjectName.isNotEmpty()
                && manCarObjectName.isNotEmpty()
                && vehicleColorCode != 0
                && typeChooseModel != null
                && weightText.isNotEmpty()
                && volumeText.isNotEmpty()
    }

    /**
     * Always gives two decimals with a "." separator, e.g. 12.5 gives "12.50". Null gives "0.00".
     */
    private fun formatVolume(volume: Double?): String {
        volume?.let {
            // Grouping stays on by default, so 1234.5 gives "1,234.50".
            val numberFormat = NumberFormat.getInstance(Locale.US)
            numberFormat.maximumFractionDigits = 2
            numberFormat.minimumFractionDigits = 2
            return numberFormat.format(it)
        }

        return "0.00"
    }

    private fun submitCar() {
        // The length-versus-volume check runs before anything is sent; a mismatch only shows a
        // toast and leaves the form open.
        if (!isVehicleSpecValid()) {
            AppUtils2.showSuccessToast("车长与容积不匹配，请修改")
        } else {
            showLoadingDialog()

            // The "米" suffix is stripped from the length, and the color code and axle count are
            // sent as strings. The !! reads rely on refreshCommitButton having required ocrResult
            // and typeChooseModel.
            val task = ShunluCommitCarTask(
                vehicleId = vehicle.vehicleId ?: "",
                dlInsuFilePath = ocrResult!!.objectName!!,
                dlInsuSecondFilePath = licenseBackObjectName,
                peopleAndCarPhotoFilePath = manCarObjectName,
                carLicenseOcrId = ocrResult!!.ocrId!!,
                vehicleCodeColor = vehicleColorCode.toString(),
                vehicleLength = typeChooseModel!!.carLength.split("米")[0].toString(),
                vehicleType = typeChooseModel!!.carType.vehicleType,
                loadMass = weightText,
                axleCount = typeChooseModel!!.axleCount.toString(),
                effectLoadCapacity = volumeText
            )

            // On success this shows a toast, logs an analytics event and closes the screen.
            // onFinish closes the loading dialog opened above.
            RequestManager.getInstance().register(task).request(object: DDSFerryOnSubscriberListener<Any>() {
                override fun onResultSuccess(data: Any?) {
                    AppUtils2.showSuccessToast("提交成功")
                    Analytics.trackEvent(SfApplication.getContext(), "event_commit_shunlu_car", "event_commit_shunlu_car")
                    finish()
                }

                override fun onFinish() {
                    dismissLoadingDialog()
                }
            })
        }
    }

    companion object {
        /**
         * Serializes the vehicle with Gson under "model", the key onCreate reads back.
         */
        fun launch(activity: Activity, model: ShunluVehicle) {
            val intent = Intent(activity, ShunluCarActivity::class.java)
            intent.putExtra("model", Gson().toJson(model))
            activity.startActivity(intent)
        }
    }
}
