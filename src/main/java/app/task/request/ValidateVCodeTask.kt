/*
 * Binds ValidateVCodeRequestModel as the request type and a BaseResponseModel carrying
 * ValidateVcodeTaskModel as the response type, with no members.
 */
package app.task.request

import app.network.BaseNetworkRequest
import com.evrario.pass.core.model.request.ValidateVCodeRequestModel
import com.evrario.pass.core.model.response.BaseResponseModel
import com.evrario.pass.core.model.response.ValidateVcodeTaskModel

class ValidateVCodeTask: BaseNetworkRequest<ValidateVCodeRequestModel, BaseResponseModel<ValidateVcodeTaskModel>>()
