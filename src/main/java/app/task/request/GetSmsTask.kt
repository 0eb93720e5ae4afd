/*
 * Binds GetSmsRequestModel as the request type and a BaseResponseModel carrying GetSmsTaskModel as
 * the response type, adding nothing else.
 */
package app.task.request

import app.network.BaseNetworkRequest
import com.evrario.pass.core.model.request.GetSmsRequestModel
import com.evrario.pass.core.model.response.BaseResponseModel
import com.evrario.pass.core.model.response.GetSmsTaskModel

class GetSmsTask : BaseNetworkRequest<GetSmsRequestModel, BaseResponseModel<GetSmsTaskModel>>()
