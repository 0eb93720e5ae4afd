/*
 * Carries ticket, output_format and service as non-null form fields to
 * /sfpass/sfcas/casticketvalidate on the default backup base URL, so each is always present in the
 * form string.
 */
package com.evrario.pass.core.model.request

import com.evrario.pass.core.annotation.EnumParamType
import com.evrario.pass.core.annotation.PassParam

/**
 * CAS登录请求参数
 */
data class LoginCasRequestModel (
        @PassParam(paramType = EnumParamType.FORM) val ticket:String,

        @PassParam(paramType = EnumParamType.FORM) val output_format:String,

        @PassParam(paramType = EnumParamType.FORM) val service:String
):AbsBaseRequestModel(){
    override fun path(): String {
        return "/sfpass/sfcas/casticketvalidate"
    }
}
