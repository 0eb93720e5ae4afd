package com.sf.shiva.oms.csm.utils;

import com.sf.shiva.oms.csm.utils.biz.MatchRuleBiz;

/**
 * 准时达系统相关工具类
 */
public class JITUtils {
    private JITUtils(){}

    /**
     * 是否准时达入仓单号
     * @param godownEntryNo 需校验的号码
     * @return boolean
     */
    public static boolean isGodownEntryNo (String godownEntryNo) {
        // These three checks use a format rule only: unlike the other utilities, there is no
        // ns_cfg lookup and no check-code test.
        return MatchRuleBiz.matchRuleJITGodownEntryNo(godownEntryNo);
    }

    /**
     * 是否准时达外部运单号
     * @param externalWaybillNo 需校验的号码
     * @return boolean
     */
    public static boolean isExternalWaybillNo (String externalWaybillNo) {
        return MatchRuleBiz.matchRuleJITExternalWaybillNo(externalWaybillNo);
    }

    /**
     * 是否准时达订单号码
     * @param orderTicketNo 需校验的号码
     * @return boolean
     */
    public static boolean isOrderTicketNo (String orderTicketNo) {
        return MatchRuleBiz.matchRuleJITOrderTicketNo(orderTicketNo);
    }
}
