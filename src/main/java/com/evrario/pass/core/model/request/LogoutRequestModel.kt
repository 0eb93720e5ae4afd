package com.evrario.pass.core.model.request

/**
 * 退出登录: the session goes in the COOKIE header.
 */
class LogoutRequestModel : AbsBaseRequestModel() {
    override fun path(): String = "/api/logout"
}
