/*
 * Requests a picture captcha's token and address, and it overrides only the path.
 */
package com.evrario.pass.core.model.request

/**
 * 图片验证码的token和地址
 */
class GetCaptchaPicUrlRequestModel : AbsBaseRequestModel() {
    override fun path(): String = "/api/getcaptcha"
}
