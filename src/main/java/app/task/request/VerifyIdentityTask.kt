/*
 * Binds VerifyIdentityRequestModel as the request type and a BaseResponseModel carrying
 * VerifyIdentityResponseModel as the response type, adding no members.
 */
package app.task.request

import app.network.BaseNetworkRequest
import com.evrario.pass.core.model.request.VerifyIdentityRequestModel
import com.evrario.pass.core.model.response.BaseResponseModel
import com.evrario.pass.core.model.response.VerifyIdentityResponseModel

class VerifyIdentityTask: BaseNetworkRequest<VerifyIdentityRequestModel, BaseResponseModel<VerifyIdentityResponseModel>>()
