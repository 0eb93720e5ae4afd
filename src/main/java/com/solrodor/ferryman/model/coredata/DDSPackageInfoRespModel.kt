/*
 * Package record with a status, a business flag and a delivery-check flag.
 */
package com.solrodor.ferryman.model.coredata

class DDSPackageInfoRespModel {
    var packageNo: String? = null

    /**
     * 单据状态
     */
    var packageStatus = 0

    var pkgBizFlag: String? = null

    /**
     * 是否需要验货：1需要, 0是不需要
     */
    var checkDeliveryStatus = 0
    /**
     * Only exactly 1 returns true; 0 or any other value returns false.
     */
    fun hasCheckDelivery(): Boolean {
        return checkDeliveryStatus == 1
    }
}
