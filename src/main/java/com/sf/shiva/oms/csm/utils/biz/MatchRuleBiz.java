/*
 * Checks strings against fixed, precompiled formats for waybill, container, asset, RFID, JIT and
 * security codes. Each method returns false for a blank input and otherwise runs find. That acts
 * as a whole-string match because each pattern branch is anchored at both ends.
 */
package com.sf.shiva.oms.csm.utils.biz;

import com.sf.shiva.oms.csm.utils.common.constants.CsmUtilsConstants;
import com.sf.shiva.oms.csm.utils.common.utils.StringUtils;

import java.util.regex.Pattern;

public class MatchRuleBiz {
    /**
     * Either SF, 99 or 66 followed by 13 digits, or SKY followed by 12 digits; both branches are
     * 15 characters long.
     */
    private static final Pattern WAYBILL_NO_15_PATTERN = Pattern.compile("(^(SF|99|66)\\d{13}$)|(^SKY\\d{12}$)");
    private static final Pattern WAYBILL_NO_12_PATTERN = Pattern.compile("^\\d{12}$");
    /**
     * Three uppercase letters or digits, then five that exclude I, L and O.
     */
    private static final Pattern POCKET_NO_8_PATTERN = Pattern.compile("^[A-Z0-9]{3}[A-HJKMNP-Z0-9]{5}$");
    /**
     * 16 digits in all: a first pair from 01 to 99, two free digits, a pair limited to 01-12, then
     * ten digits.
     */
    private static final Pattern FBOX_PATTERN = Pattern.compile("^(0[1-9]|[1-9][0-9])\\d{2}(0[1-9]|10|11|12)\\d{10}$");
    private static final Pattern SH_ASSET_32_PATTERN = Pattern.compile("^FCF0F0\\d{8}(0[1-9]|10|11|12)\\d{12}00[A-F0-9]{2}$");
    /**
     * 32 characters: FC, four hex characters, four digits, a month 01-12, a day 01-31, an hour
     * 00-23, two pairs 00-59, eight digits, literal 00 and two hex characters.
     */
    private static final Pattern RFID_32_PATTERN = Pattern.compile("^FC[A-F0-9]{4}\\d{4}(0[1-9]|1[0-2])(0[1-9]|[1-2][0-9]|3[0-1])([0-1][0-9]|2[0-3])([0-5][0-9]){2}\\d{8}00[A-F0-9]{2}$");
    /**
     * 15 characters; the lookaheads reject 00 as the first digit pair and 0000 at the start of the
     * last five digits, and the following two digits must each be 1-9.
     */
    private static final Pattern SH_CAGE_VEHICLE_15_PATTERN = Pattern.compile("^SH(?!00)\\d{2}[1-9][1-9]\\d{2}(0[1-9]|10|11|12)(?!0000)\\d{5}$");
    private static final Pattern SXJD_WAYBILLNO_PATTERN = Pattern.compile("^\\d{14}$");
    private static final Pattern JIT_EXTERNAL_WAYBILL_NO_PATTERN = Pattern.compile("(^9\\d{10}$)|(^75\\d{10,11}$)|(^PJ\\d{13,20}$)");
    /**
     * Accepts digits, a hyphen and digits with at least one digit on each side, e.g. 12-3, or the
     * same PJ form as the external waybill pattern.
     */
    private static final Pattern JIT_GODOWN_ENTRY_NO_PATTERN = Pattern.compile("(^[0-9]*\\d{1}-\\d{1}[0-9]*$)|(^PJ\\d{13,20}$)");
    private static final Pattern JIT_ORDER_TICKET_NO_PATTERN = Pattern.compile("^DD\\d{1}[0-9]*$");
    /**
     * 24 digits: twelve free digits, the literal run 4303003, then five digits.
     */
    private static final Pattern RECYCLE_PAPER_BOX_NO_PATTERN = Pattern.compile("^\\d{12}4303003\\d{5}$");
    private static final Pattern SECURITY_CODE_PATTERN = Pattern.compile("^\\d{9,10}$");

    private MatchRuleBiz() {}

    public static boolean matchCurityCode(String value) {
        if (StringUtils.isNotBlank(value)) {
            return SECURITY_CODE_PATTERN.matcher(value).find();
        }

        return false;
    }

    public static boolean matchRule(String waybillNo) {
        if (StringUtils.isNotBlank(waybillNo)) {
            int length = waybillNo.length();
            // Only lengths 15 and 12 are tested; any other length returns false without running a
            // pattern.
            if (CsmUtilsConstants.LENGTH_15 == length) {
                return WAYBILL_NO_15_PATTERN.matcher(waybillNo).find();
            } else if (CsmUtilsConstants.LENGTH_12 == length) {
                return WAYBILL_NO_12_PATTERN.matcher(waybillNo).find();
            }
        }

        return false;
    }

    public static boolean matchRuleFBox(String value) {
        if (StringUtils.isNotBlank(value)) {
            return FBOX_PATTERN.matcher(value).find();
        }

        return false;
    }

    public static boolean matchRuleJITExternalWaybillNo(String value) {
        if (StringUtils.isNotBlank(value)) {
            return JIT_EXTERNAL_WAYBILL_NO_PATTERN.matcher(value).find();
        }

        return false;
    }

    public static boolean matchRuleJITGodownEntryNo(String value) {
        if (StringUtils.isNotBlank(value)) {
            return JIT_GODOWN_ENTRY_NO_PATTERN.matcher(value).find();
        }

        return false;
    }

    public static boolean matchRuleJITOrderTicketNo(String value) {
        if (StringUtils.isNotBlank(value)) {
            return JIT_ORDER_TICKET_NO_PATTERN.matcher(value).find();
        }

        return false;
    }

    public static boolean matchRulePocket(String value) {
        if (StringUtils.isNotBlank(value)) {
            return POCKET_NO_8_PATTERN.matcher(value).find();
        }

        return false;
    }

    public static boolean matchRuleRFID32(String value) {
        if (StringUtils.isNotBlank(value)) {
            return RFID_32_PATTERN.matcher(value).find();
        }

        return false;
    }

    public static boolean matchRuleRecyclePaperBox(String value) {
        if (StringUtils.isNotBlank(value)) {
            return RECYCLE_PAPER_BOX_NO_PATTERN.matcher(value).find();
        }

        return false;
    }

    public static boolean matchRuleSHAsset32(String value) {
        if (StringUtils.isNotBlank(value)) {
            return SH_ASSET_32_PATTERN.matcher(value).find();
        }

        return false;
    }

    public static boolean matchRuleSHCageVehicleNo15(String value) {
        if (StringUtils.isNotBlank(value)) {
            return SH_CAGE_VEHICLE_15_PATTERN.matcher(value).find();
        }

        return false;
    }

    public static boolean matchRuleSxjdWaybillNo(String value) {
        if (StringUtils.isNotBlank(value)) {
            return SXJD_WAYBILLNO_PATTERN.matcher(value).find();
        }

        return false;
    }
}
