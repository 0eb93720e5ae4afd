/*
 * Typed network request that sends GetUNameRequestModel and expects a BaseResponseModel wrapping a
 * plain String.
 */
package app.task.request

import app.network.BaseNetworkRequest
import com.evrario.pass.core.model.request.GetUNameRequestModel
import com.evrario.pass.core.model.response.BaseResponseModel

class GetUNameTask: BaseNetworkRequest<GetUNameRequestModel, BaseResponseModel<String>>()
