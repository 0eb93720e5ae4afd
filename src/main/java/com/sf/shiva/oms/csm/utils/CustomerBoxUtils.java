/*
 * Checks a box number against regular-expression rules kept per monthly customer. A caller
 * installs an ICustomerBoxRuleObtain through initCustomerBoxRuleObtain, which hands it to
 * CustomerBoxRuleCache; isBox later reads the rule set for a customer and number from that cache.
 */
package com.sf.shiva.oms.csm.utils;

import com.sf.shiva.oms.csm.utils.biz.CustomerBoxRuleCache;

import java.util.Set;
import java.util.regex.Pattern;

/**
 * 月结大客户自定义箱规则校验类
 */
public class CustomerBoxUtils {

    private CustomerBoxUtils(){}

    /**
     * init箱自定义规则obtain包装类
     * @param customerBoxRuleObtain 箱自定义规则obtain包装类
     */
    public static void initCustomerBoxRuleObtain(ICustomerBoxRuleObtain customerBoxRuleObtain) {
        CustomerBoxRuleCache.initCustomerBoxRuleObtain(customerBoxRuleObtain);
    }
    /**
     * 校验所给单号是否是该客户的获取规则
     * @param customerCode 需校验单号的月结客户代码
     * @param boxNo 需校验的单号
     * @return boolean
     */
    public static boolean isBox(String customerCode, String boxNo) {
        boolean result = false;
        Set<String> boxRule = CustomerBoxRuleCache.getBoxRules(customerCode, boxNo);
        // A null or empty rule set gives false.
        if ( boxRule != null && !boxRule.isEmpty() ) {
            for ( String rule : boxRule ) {
                // Pattern.matches requires the whole number to match a rule. The loop stops at the
                // first hit, so true means at least one rule matched. A malformed rule would throw
                // PatternSyntaxException.
                result = Pattern.matches(rule, boxNo);
                if (result) {
                    break;
                }
            }
        }
        return result;
    }
}
