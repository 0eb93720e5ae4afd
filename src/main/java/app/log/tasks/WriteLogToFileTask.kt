/*
 * Writes a batch of log records through LogFileOperator.writeLog on an IO coroutine; the
 * main-thread coroutine only awaits it, and no result or callback is reported.
 */
package app.log.tasks

import app.log.LogFileOperator
import app.log.model.LogReportModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

class WriteLogToFileTask(private val params: Params) {

    fun execute() {
        GlobalScope.launch(Dispatchers.Main) {
            GlobalScope.async(Dispatchers.IO) {
                LogFileOperator.writeLog(params.logList)
            }.await()
        }
    }

    data class Params(
        val logList: List<LogReportModel>
    )
}
