/*
 * Registers the SF-prefixed codes into NsCfgData. Each code gets a type from NsTypeEnum and the
 * SF_EXTEND organization value, and a few brand types also get a named check-code rule. Codes
 * without a rule get a null rule map. The prefixes differ in length, from five characters such as
 * SF101 to seven such as SF70000, so lookups need the exact prefix string.
 */
package com.sf.shiva.oms.csm.utils.common.data;

import com.sf.shiva.oms.csm.utils.common.enumtype.ExtendEnum;
import com.sf.shiva.oms.csm.utils.common.enumtype.NsTypeEnum;

/**
 * SF开头单号数据
 */
public class SF15NsCodeData {

    /**
     * Passes a null rule, which CheckCodeRuleCache turns into a null map rather than an error.
     */
    private static void putData(String code, NsTypeEnum nsType) {
        NsCfgData.put(code, nsType, null, ExtendEnum.SF_EXTEND);
    }

    /**
     * The rule is parsed at registration, so an unparsable rule throws inside NsCfgData's static
     * initializer, and the JVM reports this as ExceptionInInitializerError.
     */
    private static void putData(String code, NsTypeEnum nsType, String checkCodeRule) {
        NsCfgData.put(code, nsType, checkCodeRule, ExtendEnum.SF_EXTEND);
    }

    private SF15NsCodeData() {

    }

    /**
     * NsCfgData's static block calls this. A direct call first triggers that block, so every entry
     * is written twice with the same values. No code here is registered twice, so the order of the
     * calls does not change the result.
     */
    public static void init() {
        // SF100 and SF119 both map to WAYBILL_SGS.
        putData("SF100", NsTypeEnum.WAYBILL_SGS);
        // 普运单
        putData("SF101", NsTypeEnum.WAYBILL_COMMON);
        putData("SF102", NsTypeEnum.WAYBILL_COMMON);
        putData("SF103", NsTypeEnum.WAYBILL_COMMON);
        putData("SF104", NsTypeEnum.WAYBILL_COMMON);
        putData("SF105", NsTypeEnum.WAYBILL_COMMON);
        // SF106 sits inside the common block but is a sign-receipt type, like SF120.
        putData("SF106", NsTypeEnum.WAYBILL_SIGN_RECEIPT);
        // 扫描件
        putData("SF107", NsTypeEnum.WAYBILL_SCAN);
        putData("SF108", NsTypeEnum.WAYBILL_SCAN);
        putData("SF109", NsTypeEnum.WAYBILL_SCAN);
        putData("SF110", NsTypeEnum.WAYBILL_SCAN);
        // SF111 is an administration type among the scan codes and belongs to
        // ADMINISTRATION_TYPE_LIST.
        putData("SF111", NsTypeEnum.WAYBILL_AD);
        putData("SF112", NsTypeEnum.WAYBILL_SCAN);
        putData("SF113", NsTypeEnum.WAYBILL_SCAN);
        putData("SF114", NsTypeEnum.WAYBILL_SCAN);
        putData("SF115", NsTypeEnum.WAYBILL_SCAN);
        putData("SF116", NsTypeEnum.WAYBILL_SPECIALOFFER);
        putData("SF117", NsTypeEnum.WAYBILL_SPECIALOFFER);
        putData("SF118", NsTypeEnum.WAYBILL_INVOICE_CHECK);
        // 签单返还
        putData("SF120", NsTypeEnum.WAYBILL_SIGN_RECEIPT);
        putData("SF198", NsTypeEnum.WAYBILL_MIUI);
        // 子母件
        putData("SF200", NsTypeEnum.CHILD_COMMON);
        // The eleven codes SF200 to SF210 share CHILD_COMMON; SF211 and SF224 are separate child
        // types registered further down.
        putData("SF201", NsTypeEnum.CHILD_COMMON);
        putData("SF202", NsTypeEnum.CHILD_COMMON);
        putData("SF203", NsTypeEnum.CHILD_COMMON);
        putData("SF204", NsTypeEnum.CHILD_COMMON);
        putData("SF205", NsTypeEnum.CHILD_COMMON);
        putData("SF206", NsTypeEnum.CHILD_COMMON);
        putData("SF207", NsTypeEnum.CHILD_COMMON);
        putData("SF208", NsTypeEnum.CHILD_COMMON);
        putData("SF209", NsTypeEnum.CHILD_COMMON);
        putData("SF210", NsTypeEnum.CHILD_COMMON);
        // 普运代
        putData("SF400", NsTypeEnum.WAYBILL_COMMON_P);
        // 丰信件
        putData("SF6026", NsTypeEnum.WAYBILL_CX);
        // 快递送
        putData("SF6041", NsTypeEnum.WAYBILL_KTS_SNAIL);
        putData("SF6042", NsTypeEnum.WAYBILL_KTS_REG);
        putData("SF6043", NsTypeEnum.WAYBILL_KTS_SPECIAL);
        // 丰巢码代实物
        putData("SF6090", NsTypeEnum.WAYBILL_HIVEBOX);
        // I标准
        putData("SF6141", NsTypeEnum.WAYBILL_IBSE_SNAIL);
        putData("SF6142", NsTypeEnum.WAYBILL_IBSE_REG);
        putData("SF6143", NsTypeEnum.WAYBILL_IBSE_SPECIAL);
        // 亚马逊
        putData("SF6310", NsTypeEnum.WAYBILL_AMAZON, CheckCodeRuleCache.AMAZON_RULE_15);
        // 同城
        putData("SF6509", NsTypeEnum.WAYBILL_CITY_LOGISTICS);
        // 高路配
        putData("SF6990", NsTypeEnum.WAYBILL_HIGH_PICK);
        // 散利通-（SFC）
        putData("SF70000", NsTypeEnum.WAYBILL_FREE);
        // 丰购连
        putData("SF70001", NsTypeEnum.WAYBILL_SBCABINET);
        // 快运
        putData("SF70002", NsTypeEnum.WAYBILL_HEAVY);
        putData("SF70003", NsTypeEnum.WAYBILL_HEAVY_SPECIAL);
        // SF70004's type is in both SIGN_TYPE_LIST and HEAVY_TYPE_LIST.
        putData("SF70004", NsTypeEnum.WAYBILL_SIGN_RECEIPT_HEAVY);
        putData("SF70005", NsTypeEnum.WAYBILL_BBX);
        putData("SF70006", NsTypeEnum.CHILD_BBX);
        // 精准送
        putData("SF70007", NsTypeEnum.WAYBILL_D2P);
        putData("SF70008", NsTypeEnum.WAYBILL_ID);
        putData("SF70009", NsTypeEnum.CHILD_HEAVY);
        // 冷运
        putData("SF70010", NsTypeEnum.WAYBILL_COLD);
        putData("SF70011", NsTypeEnum.WAYBILL_SIGN_RECEIPT_COLD);
        // 医运
        putData("SF70012", NsTypeEnum.WAYBILL_MEDICINE);
        // Together with SF70012 above, this supplies the two types of MEDICINE_TYPE_LIST.
        putData("SF70013", NsTypeEnum.WAYBILL_SIGN_RECEIPT_MEDICINE);
        // 仓储
        putData("SF70018", NsTypeEnum.WAYBILL_KC);
        // MOMO查验码
        putData("SF70024", NsTypeEnum.WAYBILL_MOMO, CheckCodeRuleCache.MOMO_RULE_15);
        // 苹果子母件
        putData("SF70090", NsTypeEnum.CHILD_APPLE, CheckCodeRuleCache.APPLE_RULE_15);
        // The ten codes SF70090 to SF70099 all register CHILD_APPLE with APPLE_RULE_15, the same
        // rule as SF960 and SF70017.
        putData("SF70091", NsTypeEnum.CHILD_APPLE, CheckCodeRuleCache.APPLE_RULE_15);
        putData("SF70092", NsTypeEnum.CHILD_APPLE, CheckCodeRuleCache.APPLE_RULE_15);
        putData("SF70093", NsTypeEnum.CHILD_APPLE, CheckCodeRuleCache.APPLE_RULE_15);
        putData("SF70094", NsTypeEnum.CHILD_APPLE, CheckCodeRuleCache.APPLE_RULE_15);
        putData("SF70095", NsTypeEnum.CHILD_APPLE, CheckCodeRuleCache.APPLE_RULE_15);
        putData("SF70096", NsTypeEnum.CHILD_APPLE, CheckCodeRuleCache.APPLE_RULE_15);
        putData("SF70097", NsTypeEnum.CHILD_APPLE, CheckCodeRuleCache.APPLE_RULE_15);
        putData("SF70098", NsTypeEnum.CHILD_APPLE, CheckCodeRuleCache.APPLE_RULE_15);
        putData("SF70099", NsTypeEnum.CHILD_APPLE, CheckCodeRuleCache.APPLE_RULE_15);
        // 集拉运单
        putData("SF70604", NsTypeEnum.WAYBILL_GATHER_TRANSPORT);
        // 签单返还保价
        putData("SF74770", NsTypeEnum.WAYBILL_SIGN_RECEIPT_POLICY);
        // Pairs with SF74770: waybill and sign-receipt variants of the policy type.
        putData("SF78880", NsTypeEnum.WAYBILL_POLICY);
        // 苹果运单
        putData("SF960", NsTypeEnum.WAYBILL_APPLE, CheckCodeRuleCache.APPLE_RULE_15);
        // 华为运单
        putData("SF962", NsTypeEnum.WAYBILL_HUAWEI);
        // 普运子件
        putData("SF401", NsTypeEnum.WAYBILL_CHILD_P);
        // Entries from here on are not grouped by family; SF119 shares WAYBILL_SGS with SF100.
        putData("SF119", NsTypeEnum.WAYBILL_SGS);
        putData("SF6016", NsTypeEnum.WAYBILL_NEW_RETRUN);
        putData("SF70014", NsTypeEnum.WAYBILL_COLD_P);
        putData("SF70015", NsTypeEnum.WAYBILL_MORNING_DELIVER);
        putData("SF76070", NsTypeEnum.WAYBILL_OVER_RANGE);
        putData("SF224", NsTypeEnum.CHILD_PRE_DISTRIBUITE);
        putData("SF124", NsTypeEnum.WAYBILL_PRE_DISTRIBUITE);
        putData("SF188", NsTypeEnum.WAYBILL_VIP);
        putData("SF70040", NsTypeEnum.WAYBILL_REVERSE_OPERATION);
        putData("SF70016", NsTypeEnum.WAYBILL_SFGO);
        putData("SF211", NsTypeEnum.CHILD_VIP);
        putData("SF70034", NsTypeEnum.WAYBILL_PARK);
        // Uses APPLE_RULE_15 like the other Apple types; apart from SF6311 it is the only entry in
        // this trailing block that carries a rule.
        putData("SF70017", NsTypeEnum.WAYBILL_APPLE_BBX, CheckCodeRuleCache.APPLE_RULE_15);
        putData("SF6444", NsTypeEnum.WAYBILL_BARCODE);
        putData("SF6169", NsTypeEnum.WAYBILL_DOUYIN);
        // Same type and rule as SF6310 above.
        putData("SF6311", NsTypeEnum.WAYBILL_AMAZON, CheckCodeRuleCache.AMAZON_RULE_15);
        // 华为终端
        putData("SF79620", NsTypeEnum.WAYBILL_HUAWEI_TERMINAL);
        // 快手
        putData("SF6113", NsTypeEnum.WAYBILL_KUAISHOU);
    }

}
