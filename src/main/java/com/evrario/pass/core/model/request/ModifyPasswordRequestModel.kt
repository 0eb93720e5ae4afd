/*
 * Describes a password change request: new_pass and old_pass are both marked as FORM parameters
 * through PassParam, and path() names the endpoint.
 */
package com.evrario.pass.core.model.request

import com.evrario.pass.core.annotation.EnumParamType
import com.evrario.pass.core.annotation.PassParam

/**
 * 修改密码
 */
data class ModifyPasswordRequestModel(@PassParam(paramType = EnumParamType.FORM) val new_pass: String,
                                      @PassParam(paramType = EnumParamType.FORM) val old_pass: String) : AbsBaseRequestModel() {
    override fun path(): String = "/api/modifypassword"
}
