package com.sf.shiva.oms.csm.utils;

import com.sf.shiva.oms.csm.utils.biz.MatchRuleBiz;

public class SKUUtils {

    private SKUUtils() {
    }

    /**
     * 获取商品SKU（回收纸箱号），取回收纸箱号第 13 - 24 位
     *
     * @param recyclePaperBoxNo recyclePaperBoxNo 回收纸箱号
     * @return String 商品sku，不是回收纸箱号时返回 null
     */
    public static String getSKUByRecyclePaperBoxNo(String recyclePaperBoxNo) {
        if (MatchRuleBiz.matchRuleRecyclePaperBox(recyclePaperBoxNo)) {
            // Indexes 12 to 23, that is the 13th to 24th characters, 12 in all. A matched number
            // shorter than 24 characters would throw StringIndexOutOfBoundsException.
            return recyclePaperBoxNo.substring(12, 24);
        }
        return null;
    }

    /**
     * 是否是回收纸箱号
     *
     * @param recyclePaperBoxNo recyclePaperBoxNo 回收纸箱号
     * @return boolean false：否  true：是
     */
    public static boolean isRecyclePaperBox(String recyclePaperBoxNo) {
        return MatchRuleBiz.matchRuleRecyclePaperBox(recyclePaperBoxNo);
    }
}
