/*
 * Binds ValidateVCodeAndLoginRequestModel as the request type and a BaseResponseModel carrying
 * PassAccountModel as the response type, adding no members.
 */
package app.task.request

import app.network.BaseNetworkRequest
import com.evrario.pass.core.model.request.ValidateVCodeAndLoginRequestModel
import com.evrario.pass.core.model.response.BaseResponseModel
import com.evrario.pass.core.model.response.PassAccountModel

class ValidateVCodeAndLoginTask: BaseNetworkRequest<ValidateVCodeAndLoginRequestModel, BaseResponseModel<PassAccountModel>>()
