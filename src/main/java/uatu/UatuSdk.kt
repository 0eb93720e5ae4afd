/*
 * Keeps the SDK's process-wide state and routes log, upload and flush requests to LogManager and
 * LogFileOperator. Call init first, because the three lateinit properties throw
 * UninitializedPropertyAccessException if they are read before it.
 */
package uatu

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import app.log.LogFileOperator
import app.log2.LogManager
import app.log2.LogOperateType
import app.log.model.ReportModel

object UatuSdk {
    lateinit var application: Application
    lateinit var config: UatuConfig
    lateinit var uatuSharePreferencesUtils: SharedPreferences

    /**
     * Initializes Uatu SDK.
     */
    fun init(application: Application, config: UatuConfig) {
        // These are assigned before polling starts, so startPolling can read application and
        // config.
        UatuSdk.application = application
        UatuSdk.config = config
        uatuSharePreferencesUtils = application.getSharedPreferences("uatu", Context.MODE_PRIVATE)
        LogManager.startPolling()	// 开启轮询
        AppInfo.logMessage("开启轮训")
    }

    /**
     * Flushes all existing log files.
     */
    fun flush() {
        LogFileOperator.deleteAllLogs()
    }

    /**
     * Logs a specific message of type INFO.
     */
    fun <LogTypeModel : ReportModel> logInfo(model: LogTypeModel) {
        log(model, LogLevel.INFO)
    }

    /**
     * Wraps the model and its level in a LogOperation and hands it to LogManager.
     */
    private fun <LogTypeModel : ReportModel> log(logReportModel: LogTypeModel, level: LogLevel) {
        try {
			LogManager.logOperate(LogOperateType.LogOperation(logReportModel, level))
        } catch (e: Exception) {
			// failures while logging are ignored
		}
    }

    /**
     * Unlike log, this call is not wrapped in try, so exceptions from LogManager reach the caller.
     */
    fun upload(customParams: Map<String, String>, callback: (Boolean) -> Unit) {
        LogManager.logOperate(LogOperateType.CustomOperation(customParams, callback))
    }
}
