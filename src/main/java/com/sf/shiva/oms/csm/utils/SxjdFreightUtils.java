package com.sf.shiva.oms.csm.utils;

import com.sf.shiva.oms.csm.utils.biz.MatchRuleBiz;

public class SxjdFreightUtils {

    private SxjdFreightUtils() {
    }

    /**
     * 获取顺心捷达主运单号，取运单号前 10 位
     *
     * @param waybillNo waybillNo 顺心捷达运单号
     * @return String 主运单号，不是顺心捷达运单号时返回 null
     */
    public static String getMainWaybillNo(String waybillNo) {
        if (MatchRuleBiz.matchRuleSxjdWaybillNo(waybillNo)) {
            // The first 10 characters, indexes 0 to 9. A matched number shorter than 10 would
            // throw StringIndexOutOfBoundsException.
            return waybillNo.substring(0, 10);
        }
        return null;
    }

    /**
     * 是否是顺心捷达运单号
     *
     * @param waybillNo waybillNo
     * @return boolean false：否  true：是
     */
    public static boolean isWaybillNo(String waybillNo) {
        return MatchRuleBiz.matchRuleSxjdWaybillNo(waybillNo);
    }

}
