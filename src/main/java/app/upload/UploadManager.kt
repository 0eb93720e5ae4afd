/*
 * Runs concurrent multipart uploads and reports their progress and parsed results through two
 * caller-supplied functions. addTask builds an UploadTask for each item and starts it on a shared
 * ten-thread pool. The task is remembered in a map keyed by its UploadableData so that cancelAll
 * can reach it. Each task's callback writes progress into the shared UploadableData before calling
 * delegateOnProcess. It removes the map entry on failure, success or cancellation, and on failure
 * or success passes the outcome to delegateOnResult. A JSON reply is parsed by Gson into classOfT,
 * and any failure along the way arrives as a null result.
 */
package app.upload

import app.picgrid.UploadResult
import com.google.gson.Gson
import java.io.File
import java.util.HashMap
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

internal class UploadManager<T : UploadResult>(
    val classOfT: Class<T>,
    private val uploadUrl: String,
    private val uploadName: String,
    val delegateOnProcess: (UploadableData) -> Unit,
    val delegateOnResult: (UploadableData, T?) -> Unit,
    private val formFields: HashMap<String, String>?
) {

    /**
     * Up to ten uploads run at once; further tasks queue in the pool.
     */
    private var executor: ExecutorService = Executors.newFixedThreadPool(10)

    /**
     * All reads and writes lock this map, since callbacks and callers may use it from different
     * threads.
     */
    private val mExecutingTasks = HashMap<UploadableData, UploadTask>()

    fun addTask(uploadableData: UploadableData) {
        synchronized(mExecutingTasks) {
            // absolutePath must be non-null here, otherwise the !! throws before any task starts.
            mExecutingTasks[uploadableData] = startUpload(uploadableData, File(uploadableData.absolutePath!!))
        }
    }

    private fun removeTask(key: UploadableData) {
        synchronized(mExecutingTasks) {
            mExecutingTasks.remove(key)
        }
    }

    fun forgetTask(uploadableData: UploadableData) {
        synchronized(mExecutingTasks) {
            if (mExecutingTasks[uploadableData] != null) {
                mExecutingTasks.remove(uploadableData)
            }
        }
    }

    fun cancelAll() {
        synchronized(mExecutingTasks) {
            val nodes = mExecutingTasks.entries
            for ((_, value) in nodes) {
                // Passing true lets AsyncTask interrupt a running upload, for example during its
                // per-chunk sleep.
                value.cancel(true)
            }
        }
    }

    private fun startUpload(uploadableData: UploadableData, file: File): UploadTask {
        val callback = object : UploadCallback {
            override fun onStart() {
                // UploadTask calls onStart only from onCancelled, so a cancelled upload is removed
                // here without a result being delivered.
                removeTask(uploadableData)
            }

            override fun onFail(e: Exception) {
                removeTask(uploadableData)
                delegateOnResult(uploadableData, null)
            }

            override fun onProgress(progress: Int) {
                uploadableData.progress = progress
                delegateOnProcess(uploadableData)
            }

            override fun onSuccess(result: String) {
                var model: T? = null
                try {
                    // Any parse exception leaves model null, so the delegate sees the same null as
                    // a failed upload.
                    model = Gson().fromJson(result, classOfT)
                } catch (ex: Exception) {
                    // an unparsable result is reported as null
                }
                removeTask(uploadableData)
                delegateOnResult(uploadableData, model)
            }

        }

        val task = UploadTask(callback, uploadName, uploadUrl, file.absolutePath, formFields)
        // Running on the manager's pool, not AsyncTask's default serial executor, lets several
        // uploads proceed in parallel.
        task.executeOnExecutor(executor)
        return task
    }
}
