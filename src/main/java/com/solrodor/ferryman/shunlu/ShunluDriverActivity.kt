/*
 * Keeps one recognition result per photo type. Each photo goes through a tip dialog, the camera
 * uploader and ShunluHelper.recognize, and a result is stored only when it carries an ocrId. The
 * province and city fields start from the saved driver info. Every photo or text change rechecks
 * whether commit may be pressed. commit sends the three results' object names and OCR ids, with
 * the four trimmed texts, in one ShunluCommitDriverTask.
 */
package com.solrodor.ferryman.shunlu

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.EditText
import android.widget.ImageView
import androidx.core.widget.doAfterTextChanged
import com.bumptech.glide.Glide
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.model.LazyHeaders
import com.solrodor.ferryman.R
import com.solrodor.ferryman.model.shunlu.ShunluOcrResult
import com.solrodor.ferryman.model.shunlu.ShunluOcrType
import com.solrodor.ferryman.network.DDSFerryOnSubscriberListener
import com.solrodor.ferryman.network.task.shunlu.ShunluCommitDriverTask
import app.common.base.TitleBarActivity
import app.common.shunlu.ShunluHelper
import app.common.shared.AppUtils2
import app.request.RequestManager
import app.upload.PickMode
import app.upload.PictureHelper
import kotlinx.android.synthetic.main.activity_shunlu_driver.*

/**
 * Driver certification: the two ID card photos and the driving licence are recognized, and the
 * licence's issuing province and city are entered, then everything is committed in one request.
 */
class ShunluDriverActivity : TitleBarActivity() {

    // Only the three types used by the photo buttons ever become keys, so a size of 3 means all
    // three photos were recognized; a retake replaces its own entry.
    private val results = HashMap<ShunluOcrType, ShunluOcrResult>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentLayout(R.layout.activity_shunlu_driver)
        val driver = ShunluHelper.shunluInfo?.driver
        shunluDriverProvinceEt.setText(driver?.issuingAuthorityProvince ?: "")
        shunluDriverProvinceCodeEt.setText(driver?.issuingAuthorityProvinceCode ?: "")
        shunluDriverCityEt.setText(driver?.issuingAuthorityCity ?: "")
        shunluDriverCityCodeEt.setText(driver?.issuingAuthorityCityCode ?: "")
        shunluDriverIdFrontIv.setOnClickListener { takePhoto(ShunluOcrType.IdCardFront, shunluDriverIdFrontIv) }
        shunluDriverIdBackIv.setOnClickListener { takePhoto(ShunluOcrType.IdCardBack, shunluDriverIdBackIv) }
        shunluDriverLicenseIv.setOnClickListener { takePhoto(ShunluOcrType.DriveLicense, shunluDriverLicenseIv) }
        listOf(shunluDriverProvinceEt, shunluDriverProvinceCodeEt, shunluDriverCityEt, shunluDriverCityCodeEt)
            .forEach { it.doAfterTextChanged { refreshCommitButton() } }
        shunluDriverCommitTv.setOnClickListener { commit() }
        refreshCommitButton()
    }

    override fun getDefaultTitle(): String = "司机认证"

    private fun takePhoto(type: ShunluOcrType, view: ImageView) {
        ShunluPhotoTipFragment.newInstance(type) {
            PictureHelper.showUploader(this, PickMode.Camera, { pathList: List<String> ->
                showLoadingDialog()
                // Only the first captured path is recognized, and the image view is passed as the
                // tag.
                ShunluHelper.recognize(ocrType = type, tag = view, filePath = pathList.first()) { _, model ->
                    if (model.ocrId != null) {
                        // The recognized image is loaded from its returned URL with the token
                        // header attached.
                        results[type] = model
                        Glide.with(this).load(GlideUrl(model.internetUrl,
                            LazyHeaders.Builder().addHeader("token", ShunluHelper.getToken()).build())).into(view)
                    } else {
                        // On failure any earlier result of this type is kept, so the commit
                        // button's state may not change.
                        AppUtils2.showSuccessToast(model.errorMsg ?: "图片上传失败，请重试")
                    }
                    dismissLoadingDialog()
                    refreshCommitButton()
                }
            }, android.R.id.content, 1, 1, null, R.color.blue, 0, false)
        }.show(supportFragmentManager, "tag")
    }

    // Trimmed, so a field holding only spaces counts as empty for the button and is sent without
    // its spaces.
    private fun text(et: EditText) = et.text.toString().trim()

    private fun refreshCommitButton() {
        shunluDriverCommitTv.isEnabled = results.size == 3 &&
            listOf(shunluDriverProvinceEt, shunluDriverProvinceCodeEt, shunluDriverCityEt, shunluDriverCityCodeEt).all { text(it).isNotEmpty() }
    }

    private fun commit() {
        // These non-null assertions hold because the button is enabled only when all three entries
        // exist, and each stored result has a non-null ocrId.
        val front = results[ShunluOcrType.IdCardFront]!!
        val back = results[ShunluOcrType.IdCardBack]!!
        val license = results[ShunluOcrType.DriveLicense]!!
        showLoadingDialog()
        val task = ShunluCommitDriverTask(ShunluHelper.shunluInfo?.driver?.driverId ?: "",
            front.objectName ?: "", back.objectName ?: "", license.objectName ?: "",
            front.ocrId!!, back.ocrId!!, license.ocrId!!,
            text(shunluDriverProvinceCodeEt), text(shunluDriverProvinceEt),
            text(shunluDriverCityCodeEt), text(shunluDriverCityEt))
        // Only onResultSuccess finishes the screen; on any other outcome the screen stays open
        // with its photos and fields for another try, and onFinish closes the loading dialog.
        RequestManager.getInstance().register(task).request(object : DDSFerryOnSubscriberListener<Any>() {
            override fun onResultSuccess(data: Any?) {
                AppUtils2.showSuccessToast("提交成功")
                finish()
            }

            override fun onFinish() {
                dismissLoadingDialog()
            }
        })
    }

    companion object {
        fun launch(activity: Activity) {
            activity.startActivity(Intent(activity, ShunluDriverActivity::class.java))
        }
    }
}
