/*
 * NetStatus variant that carries an error message.
 */
package com.evrario.pass.core.model.response

data class NetStatusFailed(
    val errorMessage: String
) : NetStatus()
