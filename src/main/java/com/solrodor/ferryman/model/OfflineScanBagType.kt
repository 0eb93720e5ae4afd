package com.solrodor.ferryman.model

/**
 * 离线封条类型
 * 1：正常大包
 * 2：非本区大包
 * 3：大网转运袋
 * 4：未导入大包
 * 5：子母件大包
 */
sealed class OfflineScanBagType(val typeInt: Int) {

    /** 正常大包 */
    object Bag : OfflineScanBagType(1)

    /**非本区大包 */
    object Package : OfflineScanBagType(2)

    /**大网转运袋 */
    object BigNetBag : OfflineScanBagType(3)

    /**未导入大包 */
    object NotExistBag : OfflineScanBagType(4)

    /**子母件大包 */
    object ZimujianBag : OfflineScanBagType(5)

}
