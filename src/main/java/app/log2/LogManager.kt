/*
 * Buffers log entries in memory and, under one lock, routes them to file writing, throttled
 * uploading or an on-demand upload of a merged temporary file. Callers pass a LogOperateType, and
 * logOperate turns it into LogReportModel entries or into WriteLogToFileTask, LogUploadTask or
 * UploadLogFileTask runs. Each branch that hands work off first copies pendingLogs and then clears
 * it. The upload throttle time is kept in shared preferences, and startPolling feeds periodic
 * upload requests through the same entry point.
 */
package app.log2

import com.google.gson.Gson
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import polling.core.PollingHelper
import polling.core.PollingListener
import uatu.AppInfo
import uatu.LogLevel
import uatu.UatuSdk
import app.log.LogFileOperator
import app.log.model.LogReportModel
import app.log.model.NetworkReportModel
import app.log.tasks.ExpiredFileCleaner
import app.log.tasks.LogUploadTask
import app.log.tasks.UploadLogFileTask
import app.log.tasks.WriteLogToFileTask
import java.io.BufferedInputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.util.Calendar
import java.util.Locale

object LogManager {

    /**
     * Entries not yet written or uploaded; the shown code changes this list only inside
     * logOperate's synchronized block.
     */
    val pendingLogs = mutableListOf<LogReportModel>()

    fun logOperate(operateType: LogOperateType) {
        // The object itself is the lock, so concurrent logOperate calls never interleave their
        // changes to pendingLogs.
        synchronized(this) {
            when (operateType) {
                /**
                 * 打log操作
                 */
                is LogOperateType.LogOperation -> {
                    // Network records are tagged network and any other ReportModel custom; the
                    // level's label becomes the entry's content.
                    val type = if (operateType.log is NetworkReportModel<*>) {
                        "network"
                    } else {
                        "custom"
                    }
                    val logReport = LogReportModel(
                        type = type,
                        content = operateType.level.label,
                        report = operateType.log
                    )
                    pendingLogs.add(logReport)
                    AppInfo.logMessage("${pendingLogs.size}存入内存log: ${Gson().toJson(logReport)} ")
                    // 当缓存达到指定条数，写入文件，清空pendingLogs
                    if (pendingLogs.size >= UatuSdk.config.maxMemoryLogCount) {
                        // The task gets its own copy because pendingLogs is cleared and reused at
                        // once. With maxMemoryLogCount 3, the third entry triggers the write and
                        // leaves the buffer empty.
                        val newTaskLogs = mutableListOf<LogReportModel>()
                        newTaskLogs.addAll(pendingLogs)
                        pendingLogs.clear()
                        WriteLogToFileTask(WriteLogToFileTask.Params(newTaskLogs)).execute()
                    }
                }
                /**
                 * 上传log操作
                 */
                is LogOperateType.LevelOperation -> {
                    // 判断是否超过上传时间段，如果超过则上传，没超过什么都不干
                    val curTime = Calendar.getInstance(Locale.CHINA)
                    // Uploads only when strictly more than minUploadTimeInterval has passed. For
                    // example, last 1000, now 5000 and interval 3000 give 4000 > 3000, so it
                    // uploads. Otherwise nothing happens and buffered entries stay. With no stored
                    // time, the default of 0 lets the first check pass.
                    if (curTime.timeInMillis - lastUploadTime > UatuSdk.config.minUploadTimeInterval) {
                        val newTaskLogs = mutableListOf<LogReportModel>()
                        newTaskLogs.addAll(pendingLogs)
                        pendingLogs.clear()
                        LogUploadTask(
                            LogUploadTask.Params(
                                newTaskLogs,
                                operateType.level,
                                operateType.immediate
                            )
                        ).execute()
                        // Stamped after execute() is called, from a fresh clock reading rather
                        // than curTime.
                        lastUploadTime = Calendar.getInstance(Locale.CHINA).timeInMillis
                    }
                }
                /**
                 * 创建临时文件上传操作
                 */
                is LogOperateType.CustomOperation -> {
                    val tempLogFile =
                        File(LogFileOperator.getCacheLogDir().absolutePath + "/temp_log_${System.currentTimeMillis()}.txt")
                    val customTaskLogs = mutableListOf<LogReportModel>()
                    customTaskLogs.addAll(pendingLogs)
                    pendingLogs.clear()
                    // launch returns at once, so the lock is released before any file work starts.
                    // The drained entries then exist only in customTaskLogs.
                    GlobalScope.launch(Dispatchers.Main) {
                        val deferred =
                            GlobalScope.async(Dispatchers.IO) {
                                // The drained entries go to LogFileOperator.writeLog before the
                                // pending files are listed. Then every file listed for
                                // LogLevel.ALL is appended in turn to the temp file.
                                LogFileOperator.writeLog(customTaskLogs)
                                tempLogFile.createNewFile()
                                FileOutputStream(tempLogFile).use { os ->
                                    LogFileOperator.listPendingFiles(LogFileOperator.LogLevel.ALL).forEach {
                                        BufferedInputStream(FileInputStream(it)).use { input ->
                                            os.write(input.readBytes())
                                        }
                                    }
                                }
                            }
                        // Suspends the main-dispatcher coroutine without blocking it, so the
                        // upload task is built only after the IO block has finished.
                        deferred.await()
                        val uploadTask = UploadLogFileTask(
                            UploadLogFileTask.Params(
                                tempLogFile,
                                operateType.customParams,
                                operateType.callback
                            )
                        )
                        uploadTask.execute()
                        ExpiredFileCleaner().runCleanup()
                    }
                }
            }
            // Gives the synchronized block a Unit result, so the when stands as a statement.
            Unit
        }
    }

    /**
     * Backed by shared preferences under uatu_upload_log_key, so the throttle persists across
     * process restarts; reads default to 0.
     */
    private var lastUploadTime: Long
        get() = UatuSdk.uatuSharePreferencesUtils.getLong("uatu_upload_log_key", 0L)
        set(value) {
            UatuSdk.uatuSharePreferencesUtils.edit().putLong("uatu_upload_log_key", value).apply()
        }

    private val pollingListener = object : PollingListener {
        override fun onPolling(id: Int, action: String?) {
            // Reacts only to its own id and action. It requests a non-immediate INFO upload, which
            // still passes through the time throttle.
            if (id == 1369 && action == "uatu_poling_action") {
                AppInfo.logMessage("轮询到：${Calendar.getInstance().timeInMillis}")
                logOperate(
                    LogOperateType.LevelOperation(
                        LogLevel.INFO,
                        false
                    )
                )
            }
        }
    }

    fun startPolling() {
        // Cancels any earlier polling under id 1369 before registering again with the configured
        // uploadTriggerInterval.
        stopPolling()
        PollingHelper.startPolling(
            1369,
            "uatu_poling_action",
            pollingListener,
            3000,
            UatuSdk.config.uploadTriggerInterval
        )
    }

    fun stopPolling() {
        PollingHelper.stopPolling(1369)
    }

}
