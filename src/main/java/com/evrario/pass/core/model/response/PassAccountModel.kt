/*
 * Account record stored as a string map. Each getter reads a fixed key and falls back to an empty
 * string when that key is absent.
 */
package com.evrario.pass.core.model.response

/**
 * 账号
 */
class PassAccountModel : HashMap<String, String>() {

    /**
     * 获取手机号码
     */
    val phone get() = this["phone"] ?: ""

    /**
     * 获取uid
     */
    val uid get() = this["uid"] ?: ""

    /**
     * 获取stoken的key值
     */
    val stokenKey: String get() {
        // The first key containing STOKEN in HashMap iteration order wins, and that order is
        // unspecified when several keys match.
        keys.forEach {
            if (it.contains("STOKEN")) {
                return it
            }
        }
        return ""
    }

    /**
     * 获取stoken
     */
    val stoken: String get() {
        keys.forEach {
            if (it.contains("STOKEN")) {
                return this[it] ?: ""
            }
        }
        return ""
    }

    /**
     * 获取令牌
     */
    val validateToken: String get() = this["token"] ?: ""
}
