/*
 * Holds the shunlu login state and the image upload and recognition flow in one singleton. Login
 * data is stored in AppPrefs: saveLogin also copies it into SlBaseConfig, and clearLogin clears
 * both. shunluInfo is an in-memory field that callers fill and the driver checks read. Image work
 * runs in two stages: uploadImage starts an ImageUploadTask on a shared pool and parses the JSON
 * reply, then recognize either wraps that upload result directly or passes its object name to
 * ShunluOcrTask. Each success or failure path ends in one callback with a ShunluOcrResult, which
 * carries a message on failure.
 */
package app.common.shunlu

import android.view.View
import app.common.shared.AppPrefs
import app.request.RequestManager
import com.google.gson.Gson
import com.sf.tbp.lib.slbase.config.SlBaseConfig
import com.solrodor.ferryman.model.shunlu.ShunluInfoModel
import com.solrodor.ferryman.model.shunlu.ShunluLoginModel
import com.solrodor.ferryman.model.shunlu.ShunluOcrResult
import com.solrodor.ferryman.model.shunlu.ShunluOcrType
import com.solrodor.ferryman.model.shunlu.ShunluUploadMotherModel
import com.solrodor.ferryman.network.DDSFerryOnSubscriberListener
import com.solrodor.ferryman.network.task.shunlu.ShunluOcrTask
import java.util.concurrent.Executors

/**
 * 顺路模块工具类
 */
object ShunluHelper {

    /**
     * One pool of 10 threads is shared by every upload from this object, so an eleventh upload
     * running at the same time waits in the pool's queue until a thread is free.
     */
    private val uploadExecutor = Executors.newFixedThreadPool(10)

    /** 本地缓存的顺路信息模型 */
    var shunluInfo: ShunluInfoModel? = null

    /**
     * An 18-character string keeps its first 4 and last 4 characters with 10 asterisks between
     * them (18 = 4 + 10 + 4). Any other non-empty string has only its last 4 characters replaced,
     * so "12345678" becomes "1234****".
     */
    fun maskSensitive(str: String) = when {
        str.isEmpty() -> ""
        str.length == 18 -> {
            str.replaceRange(4, str.length - 4, "**********")
        }
        else -> {
            str.replaceRange(str.length - 4, str.length, "****")
        }
    }

    /** 是否已登录（有 token 且未过期） */
    fun isLoggedIn(): Boolean {
        val model = AppPrefs.getShunluLoginModel()
        // Logged in means a non-empty token and a serverTime less than 24 h (86,400,000 ms) before
        // now. A null serverTime counts as 0, which makes the difference far larger than a day, so
        // the check fails.
        return !model.token.isNullOrEmpty()
                && System.currentTimeMillis() - (model.serverTime ?: 0L) < 24 * 60 * 60 * 1000
    }
    /**
     * Falls back to an empty string when the model or its username is null.
     */
    fun getUsername() = AppPrefs.getShunluLoginModel()?.username ?: ""
    fun isDriverAuthenticated(): Boolean {
        // True only for driverStatus "1" or "6", and false when shunluInfo or its driver is null.
        // The adapter's click handler uses the same two codes to allow opening the vehicle screen.
        return shunluInfo?.driver?.driverStatus == "1" || shunluInfo?.driver?.driverStatus == "6"
    }

    /** 清除登录信息 */
    fun clearLogin() {
        // Overwrites the stored model with one built from zeros and empty strings, then clears the
        // SlBaseConfig copy so that both stores agree.
        AppPrefs.setShunluLoginModel(ShunluLoginModel(0L,0,"", "", ""))
        SlBaseConfig.clearLoginInfo()
    }

    /** 保存登录信息 */
    fun saveLogin(model: ShunluLoginModel) {
        AppPrefs.setShunluLoginModel(model)
        // SlBaseConfig gets the same token and username, so code that reads it stays in step with
        // AppPrefs.
        SlBaseConfig.setToken(model.token)
        SlBaseConfig.setAppUserName(model.username)
    }

    /** 获取 token */
    fun getToken(): String = AppPrefs.getShunluLoginModel()?.token ?: ""

    /**
     * 上传图片
     * @param view  回调参数
     * @param filePath 文件本地路径
     * @param callback 上传完成回调
     */
    fun uploadImage(
        view: View,
        filePath: String,
        callback: (View, ShunluUploadMotherModel?) -> Unit,
    ): ImageUploadTask {
        // Turns the task's callbacks into the caller's two-argument callback. Success passes the
        // parsed model and failure passes null. Cancel and progress call nothing, so a cancelled
        // upload never reaches the callback.
        return ImageUploadTask(object : UploadCallback {
            override fun onSuccess(result: String?) {
                val model = try {
                    // A reply that does not parse as ShunluUploadMotherModel is caught and handed
                    // on as null, the same as a failed upload.
                    Gson().fromJson(result, ShunluUploadMotherModel::class.java)
                } catch (_: Exception) { null }
                callback(view, model)
            }
            override fun onFail(e: Exception?) = callback(view, null)
            override fun onCancel() {}
            override fun onProgress(progress: Int) {}
        }, filePath).also { task ->
            task.executeOnExecutor(uploadExecutor, filePath)
        }
    }

    /**
     * 调用OCR识别
     * @param type      OCR类型
     * @param view      回调参数
     * @param filePath  图片本地路径
     * @param callback  识别结果回调
     */
    fun recognizeOcr(
        type: ShunluOcrType,
        view: View,
        filePath: String,
        callback: (View, ShunluOcrResult) -> Unit
    ) {
        // OCR is requested only after the upload reports success with a non-null obj, because its
        // object name is the input to ShunluOcrTask.
        uploadImage(view, filePath) { _, uploadResult ->
            if (uploadResult?.success == true && uploadResult.obj != null) {
                val objectName = uploadResult.obj?.objectName ?: ""
                val task = ShunluOcrTask(type, objectName)
                RequestManager.getInstance().register(task).request(object : DDSFerryOnSubscriberListener<ShunluOcrResult>() {
                    override fun onResultSuccess(result: ShunluOcrResult) {
                        // The upload's object name and both URLs are copied onto the OCR result,
                        // so the caller gets recognition and storage data together.
                        result.objectName = uploadResult.obj?.objectName
                        result.internetUrl = uploadResult.obj?.internetUrl
                        result.intranetUrl = uploadResult.obj?.intranetUrl
                        callback.invoke(view, result)
                    }

                    override fun onExceptionFailure(e: Throwable?) {
                        super.onExceptionFailure(e)
                        // Exceptions give a fixed retry message in the last field, and the other
                        // five fields stay null.
                        callback.invoke(view, ShunluOcrResult(null, null, null, null, null, "图片解析失败，请稍后重试"))
                    }

                    override fun onResultFailure(errCode: String?, errMsg: String?) {
                        super.onResultFailure(errCode, errMsg)
                        // A failure reported by the server passes its own errMsg through, which
                        // may be null.
                        callback.invoke(view, ShunluOcrResult(null, null, null, null, null, errMsg))
                    }

                    override fun onFinish() {}

                })
            } else {
                // A failed upload, a false success flag or a missing obj all give the same
                // upload-failed result, and OCR is not attempted.
                callback.invoke(view, ShunluOcrResult(null, null, null, null, null, "图片上传失败，请稍后重试"))
            }
        }
    }

    /**
     * 不调用OCR识别
     * @param view      回调参数
     * @param filePath  图片本地路径
     * @param callback  识别结果回调
     */
    fun uploadWithoutOcr(
        view: View,
        filePath: String,
        callback: (View, ShunluOcrResult) -> Unit
    ) {
        uploadImage(view, filePath) { _, result ->
            if (result?.success == true && result.obj != null) {
                // No OCR runs here, so the result comes from the upload alone, with the literal
                // "NoNeed" in the first field and null in the second and last fields.
                callback.invoke(view, ShunluOcrResult(
                    "NoNeed",
                    null,
                    result.obj?.objectName,
                    result.obj?.internetUrl,
                    result.obj?.intranetUrl,
                    null
                ))
            } else {
                callback.invoke(view, ShunluOcrResult(null, null, null, null, null, "图片上传失败，请稍后重试"))
            }
        }
    }

    fun recognize(
        ocrType: ShunluOcrType,
        tag: View,
        filePath: String,
        callback: (View, ShunluOcrResult) -> Unit,
    ) {
        // CarLicenseBack and ManCarPhoto are only uploaded; every other type goes through upload
        // and then OCR.
        when (ocrType) {
            ShunluOcrType.CarLicenseBack,
            ShunluOcrType.ManCarPhoto,
            -> uploadWithoutOcr(tag, filePath, callback)

            else -> recognizeOcr(ocrType, tag, filePath, callback)
        }
    }
}
