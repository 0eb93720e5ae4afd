/*
 * Declares the auto register-login request task; its empty body adds nothing to the inherited
 * BaseNetworkRequest execution.
 */
package app.task.request

import com.evrario.pass.core.model.request.AutoRegisterLoginRequestModel
import com.evrario.pass.core.model.response.BaseResponseModel
import com.evrario.pass.core.model.response.PassAccountModel
import app.network.BaseNetworkRequest

class AutoRegisterLoginTask : BaseNetworkRequest<AutoRegisterLoginRequestModel, BaseResponseModel<PassAccountModel>>()
