/*
 * Binds ResetPasswordRequestModel to a BaseResponseModel of Any, so the response payload is
 * untyped.
 */
package app.task.request

import app.network.BaseNetworkRequest
import com.evrario.pass.core.model.request.ResetPasswordRequestModel
import com.evrario.pass.core.model.response.BaseResponseModel

class ResetPasswordTask: BaseNetworkRequest<ResetPasswordRequestModel, BaseResponseModel<Any>>()
