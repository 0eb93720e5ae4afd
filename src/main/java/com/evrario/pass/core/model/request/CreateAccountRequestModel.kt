/*
 * Sends sfcode, idcredit and phone as form fields to /rider/addrider. It overrides requestUrl so
 * the request goes to NetConfig.casUrl instead of the backup base URL, and all three values are
 * non-null, so each always appears.
 */
package com.evrario.pass.core.model.request

import app.network.NetConfig
import com.evrario.pass.core.annotation.EnumParamType
import com.evrario.pass.core.annotation.PassParam

/**
 * 验证身份信息请求参数
 */
data class CreateAccountRequestModel(
        @PassParam(paramType = EnumParamType.FORM) val sfcode:String,

        /**
         * 身份证
         */
        @PassParam(paramType = EnumParamType.FORM) val idcredit:String,

        /**
         * 手机号
         */
        @PassParam(paramType = EnumParamType.FORM) val phone:String
): AbsBaseRequestModel(){

    override fun requestUrl(): String {
        return NetConfig.casUrl
    }

    override fun path(): String {
        return "/rider/addrider"
    }
}
