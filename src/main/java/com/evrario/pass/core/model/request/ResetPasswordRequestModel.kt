/*
 * Describes a password reset: the password and a token are marked as FORM parameters, and path()
 * returns the resetpassword endpoint.
 */
package com.evrario.pass.core.model.request

import com.evrario.pass.core.annotation.EnumParamType
import com.evrario.pass.core.annotation.PassParam

/**
 * 重置密码
 */
data class ResetPasswordRequestModel(@PassParam(paramType = EnumParamType.FORM) val password: String,
                                     @PassParam(paramType = EnumParamType.FORM) val token: String) : AbsBaseRequestModel() {
    override fun path(): String {
        return "/api/resetpassword"
    }
}
