/*
 * Describes the combined register and login request: phone and vcode are marked as FORM
 * parameters, and path() points at the single reglogin endpoint.
 */
package com.evrario.pass.core.model.request

import com.evrario.pass.core.annotation.EnumParamType
import com.evrario.pass.core.annotation.PassParam

/**
 * 注册、登录
 */
data class RegisterRequestModel(
    @PassParam(paramType = EnumParamType.FORM) val phone: String,
    @PassParam(paramType = EnumParamType.FORM) val vcode: String
) : AbsBaseRequestModel() {
    override fun path(): String = "/api/reglogin"
}
