/*
 * Request models name their endpoint through path(), can override the base URL, and take headers
 * from the login SDK: a COOKIE header built from its credential map and an ENV_LANG tag.
 * toRequestParamString reflects over the concrete subclass's own declared fields. It keeps those
 * whose PassParam type matches the one asked for and joins their non-null values as name=value
 * pairs separated by &. For FORM, the common platform, cuid, appid, channel and ENV_LANG pairs
 * from addFormCommonParams come first.
 */
package com.evrario.pass.core.model.request

import android.text.TextUtils
import app.login.LoginSdk
import app.network.NetConfig
import com.evrario.pass.core.annotation.EnumParamType
import com.evrario.pass.core.annotation.PassParam
import java.lang.reflect.Field
import java.net.URLEncoder
import java.util.Locale

abstract class AbsBaseRequestModel {

    abstract fun path(): String

    open fun requestUrl(): String {
        return NetConfig.backupBaseUrl
    }

    open fun header(): Map<String, String> {
        return HashMap<String, String>().apply {
            createCookie()?.let {
                putAll(it)
            }
            val language: String = LoginSdk.getLanguage()
            // Only the Chinese language code gives "zh"; English and every other language give
            // "en".
            put("ENV_LANG", if (language == Locale.CHINESE.language) "zh" else if (language == Locale.ENGLISH.language) "en" else "en")
        }
    }

}

/**
 * 表单公共参数
 */
fun AbsBaseRequestModel.addFormCommonParams(): StringBuilder {
    val sdk = LoginSdk.instance
    val language: String = sdk.getLanguage()
    val envLanguage = if (language == Locale.CHINESE.language) "zh" else if (language == Locale.ENGLISH.language) "en" else "en"
    // Each pair ends in "&" so annotated fields can be appended directly; toRequestParamString
    // strips the last "&".
    return StringBuilder().
            append("platform=${sdk.getPlatform()}&").
            append("cuid=${sdk.getCuid()}&").
            append("appid=${sdk.getAppId()}&").
            append("channel=${sdk.getChannel()}&").
            append("ENV_LANG=${envLanguage}&")
}

/**
 * 把非空的cookie拼成COOKIE请求头
 */
private fun createCookie(): HashMap<String, String>? {
    val cookies: Map<String, String> = LoginSdk.getCredentialsMap()
    val cookieValue = StringBuilder()
    val result = HashMap<String, String>()
    var count = 0
    for ((key, value) in cookies) {
        if (!TextUtils.isEmpty(value)) {
            cookieValue.append(key)
            cookieValue.append("=")
            cookieValue.append(value)
            cookieValue.append(";")
            count++
        }
    }
    if (count > 0) {
        // The trailing ";" is removed only when a cookie was written, so {a=1, b="", c=2} gives
        // "a=1;c=2" and an all-empty map still gives COOKIE with an empty value.
        cookieValue.deleteCharAt(cookieValue.length - 1)
    }
    result["COOKIE"] = cookieValue.toString()
    return result
}

/**
 * 把带有PassParam注解且类型匹配的字段拼成请求参数串
 */
fun AbsBaseRequestModel.toRequestParamString(paramType: EnumParamType, encode: Boolean = false): String {
    val requestParamsStringBuilder = if (paramType == EnumParamType.FORM) addFormCommonParams() else StringBuilder()
    // Only the runtime class's own fields are scanned, and reflection gives them in no guaranteed
    // order. Setting isAccessible is needed because Kotlin property backing fields are private.
    val fields: Array<Field> = javaClass.declaredFields
    for (field in fields) {
        field.isAccessible = true
        val annotation = field.getAnnotation(PassParam::class.java)
        if (annotation != null && annotation.paramType == paramType) {
            val value = field.get(this)
            if (value != null) {
                requestParamsStringBuilder.append(if (encode) URLEncoder.encode(field.name) else field.name)
                requestParamsStringBuilder.append("=")
                requestParamsStringBuilder.append(if (encode) URLEncoder.encode(value.toString()) else value.toString())
                requestParamsStringBuilder.append("&")
            }
        }
    }
    // A FORM builder is never empty, so its trailing "&" is always removed. For example,
    // phone="138" yields "...ENV_LANG=en&phone=138". A QUERY call with no matching values returns
    // "".
    if (requestParamsStringBuilder.isNotEmpty()) {
        requestParamsStringBuilder.deleteCharAt(requestParamsStringBuilder.length - 1)
    }
    return requestParamsStringBuilder.toString()
}
