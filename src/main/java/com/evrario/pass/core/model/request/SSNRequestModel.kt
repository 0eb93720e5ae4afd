package com.evrario.pass.core.model.request

/**
 * 当前登录账号的用户名和手机号: the session goes in the COOKIE header.
 */
class SSNRequestModel : AbsBaseRequestModel() {
    override fun path(): String = "/api/getssn"
}
