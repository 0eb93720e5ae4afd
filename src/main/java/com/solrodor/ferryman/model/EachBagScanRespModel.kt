/*
 * Carries one scan result as a Serializable object; groupStr and needDispatch are recomputed from
 * its fields on each read.
 */
package com.solrodor.ferryman.model

import java.io.Serializable

data class EachBagScanRespModel(
    var packageNo: String?,
    val destOrgCode: String?,
    // 包裹流向类型，1或2为应分派件，其他类型为都不派
    val flowType: String?,
    val destUnitArea: String?,
    val planAoiCode: String?,
    val taskContainsFlag: Boolean?
) : Serializable {

    val groupStr: String
        get() {
            // A null field becomes the text null, so destOrgCode A1 with a null area gives
            // "A1,null".
            return "$destOrgCode,$destUnitArea"
        }

    var index: Int = 0

    var isBag: Boolean = false

    val needDispatch: Boolean
        get() {
            return "1"==flowType||"2"==flowType
        }
}
