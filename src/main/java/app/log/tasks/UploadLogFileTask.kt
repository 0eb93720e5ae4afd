/*
 * Uploads one log file on an IO coroutine and reports success to an optional callback on the main
 * thread. It signs the form with the md5 of the current millisecond timestamp, marks the file
 * UPLOADING through LogFileOperator, uploads the file that call returns, parses the JSON reply
 * into response, and deletes that file only when errno is 0.
 */
package app.log.tasks

import app.log.LogFileOperator
import uatu.md5
import app.log.model.UploadResultModel
import d.g.b.report.ReportClient
import com.google.gson.Gson
import java.io.File
import java.util.Calendar
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

class UploadLogFileTask(private val params: Params) {
    /**
     * Parsed server reply, written on the IO thread; it stays null when the log file is missing,
     * marking yields no file, or parsing throws.
     */
    var response: UploadResultModel? = null

    fun execute() {
        GlobalScope.launch(Dispatchers.Main) {
            // Starts false, so every early exit still reaches the callback with false.
            var status = false
            GlobalScope.async(Dispatchers.IO) {
                val ts = Calendar.getInstance(Locale.CHINA).timeInMillis
                val formParams = hashMapOf(
                    "sign" to ts.toString().md5(),
                    "timestamp" to ts.toString()
                )
                if (params.customParams.isNotEmpty()) {
                    // Added after sign and timestamp, so a custom key with either name replaces
                    // them.
                    formParams.putAll(params.customParams)
                }
                if (!params.logFile.exists()) {
                    return@async
                }
                // 先将日志文件标记为上传中，再上传改名后的文件
                LogFileOperator.changeLogFileExtName(params.logFile, LogFileOperator.FileState.UPLOADING)?.let { newLogFile ->
                    if (!newLogFile.exists()) {
                        return@let
                    }
                    val responseStr = ReportClient.uploadFile(formParams, "file", newLogFile.absolutePath)
                    response = try {
                        Gson().fromJson(responseStr, UploadResultModel::class.java)
                    } catch (e: Exception) {
                        null
                    }
                    // errno 为 0 表示上传成功，成功后删除本地文件
                    status = (response?.errno == 0).apply {
                        if (this@apply) {
                            LogFileOperator.deleteFile(newLogFile)
                        }
                    }
                }
            }.await()
            // Runs on the main thread, only after the IO work has finished.
            params.callback?.invoke(status)
        }
    }

    data class Params(
        val logFile: File,
        val customParams: Map<String, String> = mapOf(),
        val callback: ((Boolean) -> Unit)? = null
    )
}
