/*
 * Posts uname, upass, captcha and token to /api/loginv2 as fields that are always present.
 * api_version defaults to null and is then left out, because null values are skipped.
 */
package com.evrario.pass.core.model.request

import com.evrario.pass.core.annotation.EnumParamType
import com.evrario.pass.core.annotation.PassParam

/**
 * <p> 密码登录请求参数 </p>
 */
data class LoginPasswordRequestModel(
        @PassParam(paramType = EnumParamType.FORM) val uname:String,

        @PassParam(paramType = EnumParamType.FORM) val upass:String,

        @PassParam(paramType = EnumParamType.FORM) val captcha:String,

        @PassParam(paramType = EnumParamType.FORM) val token:String,

        @PassParam(paramType = EnumParamType.FORM) val api_version:String? = null
) : AbsBaseRequestModel(){
    override fun path(): String {
        return "/api/loginv2"
    }
}
