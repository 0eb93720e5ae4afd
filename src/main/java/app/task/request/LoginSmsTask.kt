/*
 * Binds LoginSmsRequestModel as the request type and a BaseResponseModel carrying PassAccountModel
 * as the response type.
 */
package app.task.request

import app.network.BaseNetworkRequest
import com.evrario.pass.core.model.request.LoginSmsRequestModel
import com.evrario.pass.core.model.response.BaseResponseModel
import com.evrario.pass.core.model.response.PassAccountModel

class LoginSmsTask : BaseNetworkRequest<LoginSmsRequestModel, BaseResponseModel<PassAccountModel>>()
