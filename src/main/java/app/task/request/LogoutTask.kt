package app.task.request

import app.network.BaseNetworkRequest
import com.evrario.pass.core.model.request.LogoutRequestModel
import com.evrario.pass.core.model.response.BaseResponseModel

/**
 * 退出登陆
 */
class LogoutTask : BaseNetworkRequest<LogoutRequestModel, BaseResponseModel<Any>>()
