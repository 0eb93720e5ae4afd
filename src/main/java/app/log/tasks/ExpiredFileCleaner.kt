/*
 * Deletes expired log files on an IO coroutine started from a main-thread coroutine, and returns
 * to the caller without waiting for the deletion.
 */
package app.log.tasks

import app.log.LogFileOperator
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

/**
 * 清理超过保留周期的文件,触发时间,上传完日志之后
 */
class ExpiredFileCleaner {

    fun runCleanup() {
        GlobalScope.launch(Dispatchers.Main) {
            GlobalScope.async(Dispatchers.IO){
                LogFileOperator.deleteExpiredLogs()
            }.await()
        }
    }
}
