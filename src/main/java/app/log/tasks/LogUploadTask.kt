/*
 * Uploads a batch of log entries as a signed form post, then runs follow-up work. execute returns
 * at once, and all of the work runs on an IO coroutine that is awaited inside a main-thread
 * coroutine. The server reply is parsed into response, and doAfterUpload then uploads pending log
 * files. It writes the entries back to file when errno is not 200, and finally starts expired-file
 * cleanup. If signing or posting throws, the exception is swallowed and the follow-up steps are
 * skipped.
 */
package app.log.tasks

import uatu.LogLevel
import uatu.AppInfo
import app.log.LogFileOperator
import uatu.joinLogListToString
import uatu.md5
import app.log.model.LogReportModel
import app.log.model.UploadResultModel
import d.g.b.report.ReportClient
import com.google.gson.Gson
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import java.util.Calendar
import java.util.Locale

class LogUploadTask(private val request: Params){

    data class Params(
        val logList: List<LogReportModel>,
        val level: LogLevel,
        val force: Boolean
    )

    /**
     * Holds the parsed server reply. It stays null until the post returns, and also stays null
     * when the reply is empty or is not valid JSON.
     */
    var response: UploadResultModel? = null

    fun execute(){
        GlobalScope.launch (Dispatchers.Main){
            GlobalScope.async(Dispatchers.IO) {
                try {
                    val calendar = Calendar.getInstance(Locale.CHINA)
                    val timestamp = calendar.timeInMillis
                    val list = request.logList

                    // With no entries nothing is posted, but pending files still upload and
                    // cleanup still runs. The write-back step is skipped because the list is
                    // empty.
                    if (list.isEmpty()){
                        doAfterUpload(request,response)
                        return@async
                    }

                    val params = HashMap<String,String>().apply {
                        put("log_string", list.joinLogListToString())
                        put("timestamp",timestamp.toString())
                    }

                    // 生成 sign
                    val keys = ArrayList<String>().apply {
                        params.entries.forEach {
                            add(it.key)
                        }
                    }
                    // Sorting fixes the signed order as "log_string=...&timestamp=...", so both
                    // sides hash the same string.
                    keys.sort()

                    val signString: StringBuilder = StringBuilder()
                    for (key in keys) {
                        // Example: {log_string=a, timestamp=5} builds "log_string=a&timestamp=5&",
                        // and the next line drops the trailing ampersand.
                        signString.append(key + "=" + params[key] + "&")
                    }
                    signString.deleteCharAt(signString.length - 1)
                    // The sign is the MD5 of the joined pairs followed by a fixed suffix. It is
                    // added to params only after joining, so it never takes part in its own hash.
                    params["sign"] = "${signString}YOUR_SIGN_SALT".md5()

                    // 请求
                    val result: String = ReportClient.postFormData(params)
                    response =
                        try {
                            Gson().fromJson(result, UploadResultModel::class.java)
                        } catch (e: Exception){
                            null
                        }
                    doAfterUpload(request,response)
                }catch (ignore: Exception){
                }
            }.await()
        }
    }

    /**
     * 上传后：上传文件、上传日志失败后重新写入、清理过期文件
     */
    private suspend fun doAfterUpload(
        logRequest: LogUploadTask.Params,
        logResponse: UploadResultModel?
    ) {
        // step1: 上传之前遗留的文件：
        val uploadableFiles = LogFileOperator.listPendingFiles(LogFileOperator.LogLevel.ALL)
        // Pending files are listed at ALL level, and each one gets its own UploadLogFileTask.
        for (file in uploadableFiles) {
            UploadLogFileTask(
                UploadLogFileTask.Params(file)
            ).execute()
        }
        AppInfo.logMessage("uploadableFiles: ${uploadableFiles.size}")

        // step2: 如果上传失败重新写回log文件
        if (logResponse?.errno != 200 && logRequest.logList.isNotEmpty()) {
            // A null response gives a null errno, which is not 200, so an unreachable server or an
            // unparsable reply also writes the entries back.
            LogFileOperator.writeLog(logRequest.logList)
        }
        // step3: 清理过期文件
        ExpiredFileCleaner().runCleanup()
    }

    companion object {

    }
}
