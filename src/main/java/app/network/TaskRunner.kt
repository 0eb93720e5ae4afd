/*
 * Creates a request task by reflection, attaches its request model and runs it either on the
 * shared pool with a callback or on the calling thread.
 */
package app.network

import com.evrario.pass.core.model.request.AbsBaseRequestModel
import app.task.CallbackTask
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

object TaskRunner {
    /**
     * A cached pool creates threads as needed and reuses idle ones, so concurrent requests do not
     * wait behind each other.
     */
    @JvmField
    val EXECUTOR: ExecutorService = Executors.newCachedThreadPool()

    fun <RequestParamsType : AbsBaseRequestModel, ResultType, TaskType : BaseNetworkRequest<RequestParamsType, ResultType>> execute(operatorClass: Class<TaskType>, requestParamModel: RequestParamsType, callback: (TaskType) -> Unit) {
        operatorClass.newInstance().also {
            it.request = requestParamModel
            object : CallbackTask<TaskType>(callback) {}.executeOnExecutor(EXECUTOR, it)
        }
    }

    fun <RequestParamsType : AbsBaseRequestModel, ResultType, TaskType : BaseNetworkRequest<RequestParamsType, ResultType>> executeSync(operatorClass: Class<TaskType>, requestParamModel: RequestParamsType): TaskType {
        // The task class needs a public no-argument constructor, and the request must be set
        // before execute runs.
        return operatorClass.newInstance().also {
            it.request = requestParamModel
            it.execute()
        }
    }
}
