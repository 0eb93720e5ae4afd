package app.task.request

import app.network.BaseNetworkRequest
import com.evrario.pass.core.model.request.LoginPasswordRequestModel
import com.evrario.pass.core.model.response.BaseResponseModel
import com.evrario.pass.core.model.response.PassAccountModel

/**
 * 支持用户登录
 */
class LoginPasswordTask : BaseNetworkRequest<LoginPasswordRequestModel, BaseResponseModel<PassAccountModel>>()
