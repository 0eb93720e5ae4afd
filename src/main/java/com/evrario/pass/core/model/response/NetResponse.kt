/*
 * Pairs parsed data with a network status; only NetStatusSuccess counts as success.
 */
package com.evrario.pass.core.model.response

data class NetResponse<Result>(
    var jsonData: Result?,
    val status: NetStatus
) {

    fun isNetSuccess(): Boolean {
        return status is NetStatusSuccess
    }
}
