package com.evrario.pass.core.model.response

/**
 * 账号
 */
class PassAccountModel : HashMap<String, String>() {

    /**
     * 获取手机号码
     */
    fun getPhone() = this["phone"] ?: ""

    /**
     * 获取uid
     */
    fun getUid() = this["uid"] ?: ""

    /**
     * 获取stoken的key值
     */
    fun getStokenKey(): String {
        // Returns the first key containing STOKEN; with several matches, HashMap order decides
        // which.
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
    fun getStoken(): String {
        // Uses the same key search as getStokenKey; returns empty when nothing matches.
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
    fun getValidateToken(): String {
        return this["token"] ?: ""
    }
}
