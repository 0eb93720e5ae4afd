/*
 * Describes a phone number change request carrying the phone, a vcode and a token, all three
 * marked as FORM parameters; path() gives its endpoint.
 */
package com.evrario.pass.core.model.request

import com.evrario.pass.core.annotation.EnumParamType
import com.evrario.pass.core.annotation.PassParam

/**
 * 更换手机号
 */
data class ModifyPhoneRequestModel(@PassParam(paramType = EnumParamType.FORM) val phone: String,
                                   @PassParam(paramType = EnumParamType.FORM) val vcode: String,
                                   @PassParam(paramType = EnumParamType.FORM) val token: String
) : AbsBaseRequestModel() {
    override fun path(): String = "/api/modifyphone"
}
