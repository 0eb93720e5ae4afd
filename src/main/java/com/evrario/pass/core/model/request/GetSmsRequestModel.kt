/*
 * Every field defaults to null, and toRequestParamString skips null values. A caller can therefore
 * send only phone, only token, or any mix of the three form fields to /api/getsmscode.
 */
package com.evrario.pass.core.model.request

import com.evrario.pass.core.annotation.EnumParamType
import com.evrario.pass.core.annotation.PassParam

/**
 * <p> 获取短信验证码请求参数 </p>
 */
data class GetSmsRequestModel(
        /**
         * 手机号
         */
        @PassParam(paramType = EnumParamType.FORM) val phone:String? = null,
        /**
         * 电子令牌
         */
        @PassParam(paramType = EnumParamType.FORM) val token:String? = null,
        /**
         * 版本号
         */
        @PassParam(paramType = EnumParamType.FORM)val api_version:String? = null
) : AbsBaseRequestModel(){
    override fun path(): String {
        return "/api/getsmscode"
    }
}
