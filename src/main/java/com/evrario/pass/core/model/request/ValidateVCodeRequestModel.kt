/*
 * Describes a verification code check with an optional phone, null by default, both fields marked
 * as FORM parameters.
 */
package com.evrario.pass.core.model.request

import com.evrario.pass.core.annotation.EnumParamType
import com.evrario.pass.core.annotation.PassParam

/**
 * 验证验证码
 */
data class ValidateVCodeRequestModel(
    @PassParam(paramType = EnumParamType.FORM) val vcode: String,
    @PassParam(paramType = EnumParamType.FORM) val phone: String? = null
) : AbsBaseRequestModel() {
    /**
     * Shares this path with ValidateVCodeAndLoginRequestModel.
     */
    override fun path(): String = "/api/validatesmscode"
}
