/*
 * Describes an image load aimed at a full URL given by the caller: requestUrl() returns url
 * unchanged, path() is empty, and only token is marked, as a QUERY parameter.
 */
package com.evrario.pass.core.model.request

import com.evrario.pass.core.annotation.EnumParamType
import com.evrario.pass.core.annotation.PassParam

/**
 * 加载图片
 */
class RemotePicBitmapRequestModel(val url: String,
                                  @PassParam(paramType = EnumParamType.QUERY) val token: String) : AbsBaseRequestModel() {
    override fun requestUrl(): String {
        return url
    }

    override fun path(): String = ""
}
