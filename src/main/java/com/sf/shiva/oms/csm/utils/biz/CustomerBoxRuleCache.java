/*
 * Delegates box rule lookups to a provider registered through initCustomerBoxRuleObtain and held
 * in a static field shared by all callers.
 */
package com.sf.shiva.oms.csm.utils.biz;

import com.sf.shiva.oms.csm.utils.ICustomerBoxRuleObtain;
import com.sf.shiva.oms.csm.utils.common.exception.NotInitInterFaceException;
import com.sf.shiva.oms.csm.utils.common.utils.StringUtils;

import java.util.Collections;
import java.util.Set;

public class CustomerBoxRuleCache {
    private static ICustomerBoxRuleObtain customerBoxRuleObtain;

    private CustomerBoxRuleCache() {}

    public static Set<String> getBoxRules(String customerCode, String boxNo) {
        // A blank customer code returns an empty set before the provider check, so it does not
        // throw even when no provider is registered.
        if (StringUtils.isBlank(customerCode)) {
            return Collections.emptySet();
        }
        if (customerBoxRuleObtain == null) {
            throw new NotInitInterFaceException("please invoke CustomerBoxRuleUtils.cache method.");
        }

        return customerBoxRuleObtain.getBoxRule(customerCode, boxNo);
    }

    public static void initCustomerBoxRuleObtain(ICustomerBoxRuleObtain customerBoxRuleObtain) {
        CustomerBoxRuleCache.customerBoxRuleObtain = customerBoxRuleObtain;
    }
}
