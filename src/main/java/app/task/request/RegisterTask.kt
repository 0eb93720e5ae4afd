/*
 * Binds RegisterRequestModel as the request type and a BaseResponseModel carrying
 * RegisterTaskModel as the response type.
 */
package app.task.request

import app.network.BaseNetworkRequest
import com.evrario.pass.core.model.request.RegisterRequestModel
import com.evrario.pass.core.model.response.BaseResponseModel
import com.evrario.pass.core.model.response.RegisterTaskModel

class RegisterTask : BaseNetworkRequest<RegisterRequestModel, BaseResponseModel<RegisterTaskModel>>()
