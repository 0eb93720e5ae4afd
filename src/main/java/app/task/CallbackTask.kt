/*
 * Runs one Executable on an AsyncTask worker thread and passes the same object, now holding its
 * results, to the callback on the main thread.
 */
package app.task

import android.os.AsyncTask

internal abstract class CallbackTask<TaskType : Executable>(
    private val callback: (TaskType) -> Unit
) : AsyncTask<TaskType, Void, TaskType>() {

    override fun doInBackground(vararg tasks: TaskType): TaskType {
        if (tasks.isNotEmpty()) {
            val task = tasks[0]
            task.execute()
            return task
        }
        throw IllegalArgumentException("必须传入参数")
    }

    override fun onPostExecute(result: TaskType) {
        super.onPostExecute(result)
        callback(result)
    }
}
