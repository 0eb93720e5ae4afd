/*
 * Appends the token to url as a query parameter; nulls print as "null".
 */
@file:JvmName("CaptchaPicTaskModelKt")

package com.evrario.pass.core.model.response

fun CaptchaPicTaskModel.getUrlWithToken(): String {
    return "${this.url}?token=${this.token}"
}
