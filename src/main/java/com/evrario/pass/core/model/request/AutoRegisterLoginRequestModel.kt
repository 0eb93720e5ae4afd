/*
 * Sends phone and vcode as form fields to /api/autoreglogin on the default backup base URL. Both
 * are non-null, so both always follow the common parameters.
 */
package com.evrario.pass.core.model.request

import com.evrario.pass.core.annotation.EnumParamType
import com.evrario.pass.core.annotation.PassParam

/**
 * 一键登录自动注册请求参数
 */
data class AutoRegisterLoginRequestModel(
        /**
         * 手机号
         */
        @PassParam(paramType = EnumParamType.FORM) val phone:String,

        /**
         * 验证码
         */
        @PassParam(paramType = EnumParamType.FORM) val vcode:String
): AbsBaseRequestModel(){
    override fun path(): String {
        return "/api/autoreglogin"
    }
}
