package app.task.request

import app.network.BaseNetworkRequest
import com.evrario.pass.core.model.request.ModifyPhoneRequestModel
import com.evrario.pass.core.model.response.BaseResponseModel

/**
 * 修改手机号
 */
class ModifyPhoneTask : BaseNetworkRequest<ModifyPhoneRequestModel, BaseResponseModel<Any>>()
