/*
 * Holds a response code and a matched rider id, both defaulting to empty strings.
 */
package com.solrodor.ferryman.model

data class RouteBeyondHandleResp(
        val respCode: String? = "",
        val matchedRiderId: String? = ""
)
