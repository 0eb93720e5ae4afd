package com.evrario.pass.core.annotation

/**
 * Selects whether a PassParam field goes into the form body or the query string.
 */
enum class EnumParamType{
    FORM,//post参数
    QUERY//Query参数
}
