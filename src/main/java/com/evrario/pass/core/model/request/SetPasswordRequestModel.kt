/*
 * Describes setting a password with upass and token as FORM parameters; action is marked as FORM
 * too and defaults to "login" when the caller omits it.
 */
package com.evrario.pass.core.model.request

import com.evrario.pass.core.annotation.EnumParamType
import com.evrario.pass.core.annotation.PassParam

/**
 * 设置密码
 */
data class SetPasswordRequestModel(
    @PassParam(paramType = EnumParamType.FORM) val upass: String,
    @PassParam(paramType = EnumParamType.FORM) val token: String,
    @PassParam(paramType = EnumParamType.FORM) val action: String = "login"
) : AbsBaseRequestModel() {
    override fun path(): String = "/api/setpassword"
}
