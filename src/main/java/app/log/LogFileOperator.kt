/*
 * Manages log files under the app cache directory, kept in separate info and error subfolders,
 * where each file's extension marks its state. writeLog holds writeLock, splits entries by level
 * and appends each batch to the newest small .log file, or to a new file. While a file is being
 * written it is renamed to .writing, and afterwards it is renamed back to .log. Listing keeps only
 * files modified within the configured expiration interval, and listPendingFiles selects the .log
 * and .uploading files among them. Deletion removes either the expired files or everything.
 */
package app.log

import app.log.model.LogReportModel
import kotlinx.coroutines.sync.Mutex
import uatu.AppInfo
import uatu.UatuSdk
import uatu.joinLogListToString
import java.io.File
import java.io.FileFilter
import java.io.FileWriter
import java.util.Calendar
import java.util.Locale

object LogFileOperator {
    /**
     * Held by writeLog for its whole run, so concurrent writeLog calls cannot both pick and append
     * to the same latest file at once.
     */
    val writeLock = Mutex()
    /**
     * Serializes every extension change made through changeLogFileExtName; Mutex is not reentrant,
     * so that method must not be called by code already holding this lock.
     */
    val renameLock = Mutex()

    /**
     * 更改存储文件拓展名
     */
    suspend fun changeLogFileExtName(file: File?, state: FileState): File? {
        renameLock.lock()
        try {
            if (file == null || !file.exists()) {
                return null
            }
            // Replaces everything after the last dot and keeps the directory and base name, e.g.
            // 123.log with WRITING becomes 123.writing.
            val newFile = File(file.absolutePath.replaceAfterLast(".", state.label))
            // A failed rename yields null, which writeLogToFile treats as having no reusable file.
            if (file.renameTo(newFile)) {
                return newFile
            }
            return null
        } finally {
            renameLock.unlock()
        }
    }

    /**
     * 删除所有日志
     */
    fun deleteAllLogs() {
        // Removes files in both subfolders regardless of age or state, including ones named
        // .writing or .uploading.
        for (item in getInfoLogDir().listFiles()) {
            item.delete()
        }
        for (item in getErrorLogDir().listFiles()) {
            item.delete()
        }
    }


    /**
     * 删除过期的日志
     */
    fun deleteExpiredLogs() {
        // Expired means last modified more than expirationInterval milliseconds ago; both folders
        // use the same rule.
        val infoExpired = getInfoLogDir().listFiles(InfoExpiredFilter)
        val errorExpired = getErrorLogDir().listFiles(ErrorExpiredFilter)

        for (item in infoExpired) {
            item.delete()
        }
        for (item in errorExpired) {
            item.delete()
        }
    }

    fun deleteFile(file: File) {
        file.delete()
    }

    /**
     * 列出未过期的日志文件
     */
    fun listLogFiles(level: LogLevel): MutableList<File> {
        // Only files modified within the expiration interval are kept, in whatever order listFiles
        // returns them.
        val infoFiles = getInfoLogDir().listFiles(FunctionFileFilter(RecentFileFilter::isRecent)).toMutableList()
        val errorFiles = getErrorLogDir().listFiles(FunctionFileFilter(RecentFileFilter::isRecent)).toMutableList()
        return when (level) {
            LogLevel.INFO -> {
                return infoFiles
            }

            LogLevel.ERROR -> {
                return errorFiles
            }

            // Info files come first, then error files.
            LogLevel.ALL -> {
                val files = mutableListOf<File>()
                files.addAll(infoFiles)
                files.addAll(errorFiles)
                return files
            }
        }
    }

    /**
     * 获取缓存文件夹，不存在时创建
     */
    fun getCacheLogDir(): File {
        // The root is rebuilt on each call; mkdir creates only this one level and its result is
        // ignored.
        val dir = File("${UatuSdk.application.cacheDir.absolutePath}/uatulog")
        if (!dir.exists() || !dir.isDirectory) {
            dir.mkdir()
        }
        return dir
    }

    /**
     * 获取存储错误日志的文件夹
     */
    fun getErrorLogDir(): File {
        // Sits under the cache root, so calling this also creates the root if it is absent.
        val dir = File("${getCacheLogDir().absolutePath}/error")
        if (!dir.exists() || !dir.isDirectory) {
            dir.mkdir()
        }
        return dir
    }

    /**
     * 获取存储普通日志的文件夹
     */
    fun getInfoLogDir(): File {
        val logDir = File("${getCacheLogDir().absolutePath}/info")
        if (!logDir.exists() || !logDir.isDirectory) {
            logDir.mkdir()
        }
        return logDir
    }

    /**
     * 获取最新的.log文件
     */
    fun getLatestNormalFile(level: LogLevel): File? {
        // Only .log files under 256 KiB (262144 bytes) qualify, so files currently being written
        // or uploaded are skipped; the sort below puts the newest first.
        val logItems = listLogFiles(level).filter { SmallNormalFileFilter.isSmallNormalFile(it) }
        // With no candidate, writeLogToFile starts a new file.
        if (logItems.isEmpty()) {
            return null
        }

        //只记录256k以下的日志
        return logItems.sortedWith(FileTimeComparator)[0]
    }

    /**
     * 列出等待上传的日志文件
     */
    fun listPendingFiles(level: LogLevel): List<File> {
        // Includes .log and .uploading files of any size, but never .writing files.
        return listLogFiles(level).filter { PendingFileFilter.isPendingFile(it) }
    }


    /**
     * 加锁后按级别拆分日志，分别写入对应的文件
     */
    suspend fun writeLog(logs: List<LogReportModel>) {
        writeLock.lock()
        try {
            AppInfo.logMessage("writeLog: ${logs.size}")
            // Entries are split by comparing their content to the uatu.LogLevel labels; an entry
            // matching neither label is written to no file.
            val infoLogList = logs.filter {
                it.content == uatu.LogLevel.INFO.label
            }
            val errorLogList = logs.filter {
                it.content == uatu.LogLevel.ERROR.label
            }
            AppInfo.logMessage("writeErrorLogToFile: ${errorLogList.size}")
            // Error entries are written before info entries, each batch to its own folder.
            writeLogToFile(errorLogList, LogLevel.ERROR)
            AppInfo.logMessage("writeInfoLogToFile: ${infoLogList.size}")
            writeLogToFile(infoLogList, LogLevel.INFO)
        } finally {
            writeLock.unlock()
        }
    }

    /**
     * 写日志到文件
     */
    suspend fun writeLogToFile(logs: List<LogReportModel>, level: LogLevel) {
        // An empty batch touches no file, so no empty log file is created.
        if (logs.isEmpty()) return
        // Any level other than ERROR, including ALL, writes to the info folder.
        val latest = if (level == LogLevel.ERROR) {
            getErrorLogDir()
        } else {
            getInfoLogDir()
        }

        //获取当前最新的日志文件
        var logItem = getLatestNormalFile(level)
        //改为写入状态
        logItem = LogFileOperator.changeLogFileExtName(logItem, LogFileOperator.FileState.WRITING)
        // Null means no small recent .log file exists or its rename failed; a new file named by
        // the current epoch milliseconds, e.g. 1000.writing, is then created in the level folder.
        if (logItem == null) {
            //生成新的日志文件
            logItem = File("${latest.absolutePath}/${Calendar.getInstance(Locale.CHINA).timeInMillis}.${LogFileOperator.FileState.WRITING.label}")
            logItem.createNewFile()
        }
        logItem.let {
            AppInfo.logMessage("存入文件 ${it.name}")
            // Append mode keeps the existing content, and each batch starts with ||.
            val fileWriter = FileWriter(it, true)
            try {
                // A write failure is swallowed; the finally block still closes the file and
                // renames it back to .log.
                fileWriter.write("||" + logs.joinLogListToString())
            } catch (e: Exception) {
            } finally {
                fileWriter.close()
                //改为正常状态
                LogFileOperator.changeLogFileExtName(it, LogFileOperator.FileState.NORMAL)
            }
        }
    }

    /**
     * 支持的LOG级别
     */
    enum class LogLevel {
        /**
         * ALL only matters for listing; when writing it falls into the info branch.
         */
        INFO, ERROR, ALL
    }

    enum class FileState(val label: String) {
        /**
         * label is used as the file extension: only NORMAL files are appended to, and NORMAL or
         * UPLOADING files count as pending.
         */
        WRITING("writing"), UPLOADING("uploading"), NORMAL("log")
    }

    /**
     * 最近的文件
     */
    object RecentFileFilter {
        /**
         * Recent means modified less than expirationInterval ms ago, e.g. with an interval of
         * 86400000 a file modified 90000000 ms ago is not recent.
         */
        fun isRecent(file: File): Boolean {
            val currentTimeMs = Calendar.getInstance(Locale.CHINA).timeInMillis
            return currentTimeMs - file.lastModified() < UatuSdk.config.expirationInterval
        }
    }

    /**
     * 等待上传的文件
     */
    object PendingFileFilter {
        fun isPendingFile(file: File): Boolean {
            return file.extension == FileState.NORMAL.label || file.extension == FileState.UPLOADING.label
        }
    }

    /**
     * 体积较小的.log文件
     */
    object SmallNormalFileFilter {
        fun isSmallNormalFile(file: File): Boolean {
            return file.extension == FileState.NORMAL.label && file.length() < 256 * 1024
        }
    }

    /**
     * Sorts newest first: for files with modification times 100 and 200, compare(100-file,
     * 200-file) is positive, so the 200 file comes first.
     */
    object FileTimeComparator : Comparator<File> {
        override fun compare(file1: File, file2: File): Int {
            val f1 = file1.lastModified()
            val f2 = file2.lastModified()
            return compareValues(f2, f1)
        }
    }

    /**
     * Uses strictly greater while RecentFileFilter uses strictly less, so a file exactly
     * expirationInterval old is neither listed nor deleted.
     */
    object InfoExpiredFilter : FileFilter {
        override fun accept(file: File): Boolean {
            val currentTimeMs = Calendar.getInstance(Locale.CHINA).timeInMillis
            return currentTimeMs - file.lastModified() > UatuSdk.config.expirationInterval
        }
    }

    /**
     * Same rule as InfoExpiredFilter, applied to the error folder.
     */
    object ErrorExpiredFilter : FileFilter {
        override fun accept(file: File): Boolean {
            val currentTimeMs = Calendar.getInstance(Locale.CHINA).timeInMillis
            return currentTimeMs - file.lastModified() > UatuSdk.config.expirationInterval
        }
    }
}
