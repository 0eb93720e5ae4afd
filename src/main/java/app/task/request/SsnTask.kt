/*
 * Binds SSNRequestModel as the request type and a BaseResponseModel carrying SSNTaskModel as the
 * response type.
 */
package app.task.request

import app.network.BaseNetworkRequest
import com.evrario.pass.core.model.request.SSNRequestModel
import com.evrario.pass.core.model.response.BaseResponseModel
import com.evrario.pass.core.model.response.SSNTaskModel

class SsnTask: BaseNetworkRequest<SSNRequestModel, BaseResponseModel<SSNTaskModel>>()
