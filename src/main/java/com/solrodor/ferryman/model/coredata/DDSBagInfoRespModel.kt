/*
 * Mutable bag record with its status, package numbers and package details.
 */
package com.solrodor.ferryman.model.coredata

class DDSBagInfoRespModel {
    var bagNo: String? = null

    /**
     * 封包状态
     */
    var bagStatus: Int = 0
    var packageNos: List<String>? = null

    var packageInfos: List<DDSPackageInfoRespModel>? = null

    var contentType: String? = null
    constructor()
    /**
     * Sets only bagNo and packageNos, so bagStatus stays 0 and the other fields stay null.
     */
    constructor(bagNo: String, packageNos: List<String>) {
        this.bagNo = bagNo
        this.packageNos = packageNos
    }


}
