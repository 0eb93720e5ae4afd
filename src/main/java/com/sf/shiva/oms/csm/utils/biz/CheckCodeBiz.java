/*
 * Validates the trailing check digit of 15- or 12-character waybill numbers. checkCode picks a
 * weight map by length. 12-character numbers always use one fixed rule. 15-character numbers use
 * the rule carried in the NsCfgBo, or a fixed rule chosen by prefix when that rule is null or
 * empty. Each map goes to compareCheckCode, which computes one expected digit and compares it with
 * the last character.
 */
package com.sf.shiva.oms.csm.utils.biz;

import com.sf.shiva.oms.csm.utils.common.bo.NsCfgBo;
import com.sf.shiva.oms.csm.utils.common.constants.CsmUtilsConstants;
import com.sf.shiva.oms.csm.utils.common.data.CheckCodeRuleCache;
import com.sf.shiva.oms.csm.utils.common.enumtype.NoPrefixEnum;

import java.util.Map;

public class CheckCodeBiz {
    private CheckCodeBiz() {}


    /**
     * 校验 15 位或 12 位运单号的校验码
     * @param waybillNo 运单号
     * @param nsCfgBo waybillNo 的配置
     * @return 校验结果
     */
    public static boolean checkCode(String waybillNo, NsCfgBo nsCfgBo) {
        boolean result = false;
        // Any length other than 15 or 12 returns false, and nsCfgBo is read only in the
        // 15-character case.
        int length = waybillNo.length();

        if (CsmUtilsConstants.LENGTH_15 == length) {
            Map<Integer, Integer> map = nsCfgBo.getCheckCodeRule();
            result = checkCode15(waybillNo, map);
        } else if (CsmUtilsConstants.LENGTH_12 == length){
            result = checkCode12(waybillNo);
        }

        return result;
    }

    private static boolean checkCode12(String waybillNo) {
        String checkCodeRule = "3:15,4:13,5:11,6:9,7:7,8:5,9:3,10:1";
        Map<Integer, Integer> map = CheckCodeRuleCache.getCheckCodeRuleMap(checkCodeRule);
        return compareCheckCode(waybillNo, map);
    }

    private static boolean checkCode15(String waybillNo, Map<Integer, Integer> checkCodeRuleMap) {
        boolean result;

        // A null or empty configured rule falls back to a built-in rule chosen by the
        // two-character prefix, then by the three-character KY prefix; an unmatched prefix fails
        // the check.
        if (null == checkCodeRuleMap || checkCodeRuleMap.isEmpty()) {
            String prefix = waybillNo.substring(0, 2);

            if (NoPrefixEnum.SF.getCode().equals(prefix)) {
                String checkCodeRule = "5:17,6:15,7:13,8:11,9:9,10:7,11:5,12:3,13:1";
                Map<Integer, Integer> map = CheckCodeRuleCache.getCheckCodeRuleMap(checkCodeRule);
                result = compareCheckCode(waybillNo, map);
            } else if (NoPrefixEnum.FW_99.getCode().equals(prefix)) {
                String checkCodeRule = "5:18,6:17,7:16,8:15,9:10,10:8,11:6,12:3,13:2";
                Map<Integer, Integer> map = CheckCodeRuleCache.getCheckCodeRuleMap(checkCodeRule);
                result = compareCheckCode(waybillNo, map);
            } else if (NoPrefixEnum.FW_66.getCode().equals(prefix)) {
                String checkCodeRule = "8:12,9:10,10:8,11:5,12:3,13:1";
                Map<Integer, Integer> map = CheckCodeRuleCache.getCheckCodeRuleMap(checkCodeRule);
                result = compareCheckCode(waybillNo, map);
            } else if (NoPrefixEnum.KY.getCode().equals(waybillNo.substring(0, 3))) {
                String checkCodeRule = "5:17,6:16,7:15,8:14,9:10,10:8,11:6,12:4,13:2";
                Map<Integer, Integer> map = CheckCodeRuleCache.getCheckCodeRuleMap(checkCodeRule);
                result = compareCheckCode(waybillNo, map);
            } else {
                result = false;
            }
        } else {
            result = compareCheckCode(waybillNo, checkCodeRuleMap);
        }

        return result;
    }

    private static boolean compareCheckCode(String waybillNo, Map<Integer, Integer> mapRule) {
        boolean result = false;

        int sum = 0;
        int product;
        int tens;
        for (Map.Entry<Integer, Integer> entry : mapRule.entrySet()) {
            // Each map key is a character index and each value its weight; subtracting 48 turns
            // the digit character into its value, and tens plus remainder adds the product's
            // digits, e.g. digit 8 with weight 3 gives 24, adding 6 to the sum.
            product = (waybillNo.charAt(entry.getKey()) - 48) * entry.getValue();
            tens = product / 10;

            sum += (tens + (product - 10 * tens));
        }
        // This yields 10 minus sum mod 10, in the range 1 to 10, so the next line reduces 10 to 0:
        // sum 23 gives 7, while sum 30 gives 10 and thus digit 0.
        product = (sum / 10 + 1) * 10 - sum;
        int mod = product - (product / 10) * 10;
        String modStr = String.valueOf(mod);

        if (modStr.charAt(0) == waybillNo.charAt(waybillNo.length() - 1)) {
            result = true;
        }

        return result;
    }
}
