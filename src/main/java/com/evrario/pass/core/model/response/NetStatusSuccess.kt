/*
 * One shared NetStatus instance marks a successful result.
 */
package com.evrario.pass.core.model.response

object NetStatusSuccess : NetStatus()
