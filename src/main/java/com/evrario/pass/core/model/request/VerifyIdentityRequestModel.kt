package com.evrario.pass.core.model.request

import com.evrario.pass.core.annotation.EnumParamType
import com.evrario.pass.core.annotation.PassParam
import app.network.NetConfig

/**
 * 验证身份
 */
data class VerifyIdentityRequestModel(@PassParam(paramType = EnumParamType.FORM) val sfcode: String) : AbsBaseRequestModel() {
    /**
     * Uses NetConfig.casUrl, unlike most requests in this package, which don't override
     * requestUrl.
     */
    override fun requestUrl(): String {
        return NetConfig.casUrl
    }

    override fun path(): String = "/rider/getuserbysfcode"
}
