/*
 * Classifies bill numbers as bag or waybill numbers through csm utilities, whose NS configuration
 * cache must be filled first, and pulls quoted key values out of result strings. cacheNsConfig
 * turns the model's config pairs into NsCfgDto objects for NsCfgUtils.cache. classifyBillNo fills
 * that cache from AppPrefs when the library reports it is not initialised. The string helpers find
 * fragments such as 'k15':' and take the text up to the next single quote.
 */
package app.common.shared

import com.sf.shiva.oms.csm.utils.ContainerNoUtils
import com.sf.shiva.oms.csm.utils.NsCfgUtils
import com.sf.shiva.oms.csm.utils.ValidityUtils
import com.sf.shiva.oms.csm.utils.WaybillNoUtils
import com.sf.shiva.oms.csm.utils.common.dto.NsCfgDto
import com.sf.shiva.oms.csm.utils.common.exception.NotInitCacheException
import com.solrodor.ferryman.model.NsConfigListModel

/**
 * 运单号分类工具 & Ns配置缓存工具
 */
object NsCodeHelper {

    /**
     * 将Ns配置列表写入缓存，供 classifyBillNo 使用
     */
    fun cacheNsConfig(model: NsConfigListModel) {
        val dtoList = arrayListOf<NsCfgDto>().apply {
            // Destructuring takes nsCode from the first component of each entry and nsTypeCode
            // from the second, so the order of components matters.
            model.cfgList.forEach { (nsCode, nsTypeCode) ->
                this.add(NsCfgDto().apply {
                    this.nsCode = nsCode
                    this.nsTypeCode = nsTypeCode
                })
            }
        }
        NsCfgUtils.cache(dtoList)
    }

    /**
     * 判断单号类型：0-其他，1-包号，2-运单号
     * 缓存未初始化时先用本地保存的配置初始化再重试
     */
    fun classifyBillNo(bill: String): Int {
        var tag = 0
        try {
            if (ValidityUtils.validity(bill)) {
                when {
                    // The bag check runs first, so a number that passes both checks is tagged 1.
                    ContainerNoUtils.isBagNo(bill) -> tag = 1
                    WaybillNoUtils.isWaybillNo(bill) -> tag = 2
                }
            }
        } catch (e: NotInitCacheException) {
            val cachedCfg = AppPrefs.getNsConfigListModel()
            if (cachedCfg != null) {
                // After the saved config is cached, the recursive call repeats the classification.
                // With no saved config the tag stays 0.
                cacheNsConfig(cachedCfg)
                tag = classifyBillNo(bill)
            } else {
                e.printStackTrace()
            }
        }
        return tag
    }

    val specialNsCodes = arrayListOf(
        "111", "126", "128", "129", "130", "980", "981", "982", "983", "984", "985", "986", "987", "988", "989",
        "935", "936", "937", "938", "939", "940", "941", "942", "943", "944", "945", "946", "947", "948", "949", "967",
    )


    fun hasK5Field(resultCode: String): Boolean {
        return resultCode.contains("'k5':'")
    }

    fun isK14Code4(resultCode: String): Boolean {
        return resultCode.contains("'k14':'") && run {
            val k14Val = if (resultCode.contains("'k14':'")) {
                // 7 is the length of 'k14':', so for "{'k14':'4','k15':'abc'}" the value read is
                // "4" and the result is true.
                val afterK14 = resultCode.substring(resultCode.indexOf("'k14':'") + 7)
                afterK14.split("'")[0]
            } else resultCode
            k14Val == "4"
        }
    }

    fun extractResultCode(resultCode: String): String {
        var result = ""
        if (resultCode.contains("'k14':'") && resultCode.contains("'k15':'")) {
            val tempString = resultCode.substring(resultCode.indexOf("'k15':'") + 7)
            result = tempString.split("'")[0]
        } else if (resultCode.contains("'k5':'")) {
            // 6 is the length of 'k5':'. k15 is read only when k14 is also present, so with k14
            // but no k15 the k5 branch is tried. For "{'k14':'4','k15':'abc'}" the result is
            // "abc".
            val tempString = resultCode.substring(resultCode.indexOf("'k5':'") + 6)
            result = tempString.split("'")[0]
        } else {
            // With neither marker, the input is returned unchanged.
            result = resultCode
        }
        return result
    }
}
