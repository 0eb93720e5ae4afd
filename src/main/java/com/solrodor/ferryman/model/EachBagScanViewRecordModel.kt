/*
 * Describes one summary row for a destination, labelled by flow type, with its bag and package
 * counts formatted for display.
 */
package com.solrodor.ferryman.model

data class EachBagScanViewRecordModel(
    var index: Int,
    var destOrgCode: String,
    var flowType:String,
    var bagCount: Int=0,
    var packageCount: Int=0
) {

    fun getNodeCodeName(): String {
        return if ("1"==flowType||"2"==flowType) "接驳点"+destOrgCode else "网点"+destOrgCode
    }

    fun getPackageBagCountStr(): String{
        // With no bags the bag part is dropped: 0 bags and 5 packages give 5件, while 2 and 5 give
        // 2包5件.
        return ((if (bagCount == 0) "" else "${bagCount}包")) + "${packageCount}件"
    }
}
