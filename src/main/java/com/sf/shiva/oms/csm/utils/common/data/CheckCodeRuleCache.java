/*
 * Parses check-code rule strings into Integer maps once and serves later requests for the same
 * string from a shared concurrent map. It also holds the named rule strings that the data classes
 * pass in.
 */
package com.sf.shiva.oms.csm.utils.common.data;

import com.sf.shiva.oms.csm.utils.common.exception.CheckCodeRuleException;
import com.sf.shiva.oms.csm.utils.common.utils.MapUtils;
import com.sf.shiva.oms.csm.utils.common.utils.StringUtils;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class CheckCodeRuleCache {
    /**
     * Keyed by the exact rule text, so the same pairs written in another order are parsed and
     * stored separately.
     */
    private static final Map<String, Map<Integer, Integer>> checkCodeRuleMaps = new ConcurrentHashMap<>(32);

    private CheckCodeRuleCache() {

    }

    /**
     * 统一校验算法，具备缓存作用
     */
    public static Map<Integer, Integer> getCheckCodeRuleMap(String checkCodeRule) {

        // Null or blank input returns null without touching the cache; prefixes registered with no
        // rule get their null map this way.
        if (!StringUtils.isNotBlank(checkCodeRule)) {
            return null;
        }
        Map<Integer, Integer> numRule = checkCodeRuleMaps.get(checkCodeRule);
        if (null == numRule) {
            numRule = MapUtils.stringToMap(checkCodeRule);
            // An empty parse result throws and is never stored, so the next call with the same
            // string parses again and throws again.
            if (numRule.isEmpty()) {
                throw new CheckCodeRuleException("check code does not meet specifications.");
            }
            checkCodeRuleMaps.put(checkCodeRule, numRule);
        }
        return numRule;

    }

    /**
     * Rule strings are comma-separated key:value pairs; DEFAULT_RULE_12, for example, has eight
     * pairs with keys 3 through 10.
     */
    public static final String DEFAULT_RULE_FW_66_15 = "8:12,9:10,10:8,11:5,12:3,13:1";
    public static final String DEFAULT_RULE_FW_99_15 = "5:18,6:17,7:16,8:15,9:10,10:8,11:6,12:3,13:2";
    public static final String DEFAULT_RULE_KY_15 = "5:17,6:16,7:15,8:14,9:10,10:8,11:6,12:4,13:2";
    public static final String DEFAULT_RULE_15 = "5:17,6:15,7:13,8:11,9:9,10:7,11:5,12:3,13:1";
    public static final String DEFAULT_RULE_12 = "3:15,4:13,5:11,6:9,7:7,8:5,9:3,10:1";
    public static final String MOMO_RULE_15 = "8:12,9:10,10:8,11:6,12:4,13:2";
    public static final String APPLE_RULE_15 = "5:11,6:9,7:7,8:5,9:3,10:1";

    public static final String AMAZON_RULE_15 = "8:11,9:9,10:7,11:5,12:3,13:1";

}
