/*
 * Form model for /rider/api/getunamebysfcode on NetConfig.casUrl rather than the backup base URL.
 * sfcode and sign are non-null, so both always follow the common form parameters.
 */
package com.evrario.pass.core.model.request

import app.network.NetConfig
import com.evrario.pass.core.annotation.EnumParamType
import com.evrario.pass.core.annotation.PassParam

data class GetUNameRequestModel(
        @PassParam(paramType = EnumParamType.FORM) val sfcode:String,

        /**
         * 签名参数
         */
        @PassParam(paramType = EnumParamType.FORM) val sign:String
): AbsBaseRequestModel(){

    override fun requestUrl(): String {
        return NetConfig.casUrl
    }

    override fun path(): String {
        return "/rider/api/getunamebysfcode"
    }
}
