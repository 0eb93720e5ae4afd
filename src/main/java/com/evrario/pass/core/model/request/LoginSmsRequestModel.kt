/*
 * Shares /api/loginv2 with the password model but sends only uname and vcode as form fields after
 * the common parameters.
 */
package com.evrario.pass.core.model.request

import com.evrario.pass.core.annotation.EnumParamType
import com.evrario.pass.core.annotation.PassParam

/**
 * 验证码登录请求参数
 */
data class LoginSmsRequestModel (
        @PassParam(paramType = EnumParamType.FORM) val uname:String,

        @PassParam(paramType = EnumParamType.FORM) val vcode:String
) : AbsBaseRequestModel(){
    override fun path(): String {
        return "/api/loginv2"
    }
}
