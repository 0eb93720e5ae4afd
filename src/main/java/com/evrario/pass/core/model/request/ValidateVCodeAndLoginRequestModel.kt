/*
 * Describes a verification code check whose token and api_version are nullable and default to
 * null, with all three fields marked as FORM parameters.
 */
package com.evrario.pass.core.model.request

import com.evrario.pass.core.annotation.EnumParamType
import com.evrario.pass.core.annotation.PassParam

/**
 * 验证验证码
 */
data class ValidateVCodeAndLoginRequestModel(
    @PassParam(paramType = EnumParamType.FORM) val vcode: String,
    @PassParam(paramType = EnumParamType.FORM) val token: String? = null,
    @PassParam(paramType = EnumParamType.FORM) val api_version: String? = null
) : AbsBaseRequestModel() {
    /**
     * Same path as ValidateVCodeRequestModel; the two differ only in which optional fields they
     * carry.
     */
    override fun path(): String = "/api/validatesmscode"
}
