/*
 * Holds one number-prefix configuration: its type code, the Integer check-code map and the
 * organization value. NsCfgData fills it through the three-argument constructor, and callers read
 * it back through the getters.
 */
package com.sf.shiva.oms.csm.utils.common.bo;

import java.util.Map;

/**
 * 运单号配置类
 */
public class NsCfgBo {

    /**
     * 运单配置类型
     */
    private String nsTypeCode;

    /**
     * CheckCodeRuleCache builds this map from a rule string; it is null when the prefix was
     * registered without a rule.
     */
    private Map<Integer, Integer> checkCodeRule;

    /**
     * 运单号所属机构代码
     */
    private String organization;

    public NsCfgBo() {

    }

    public Map<Integer, Integer> getCheckCodeRule() {
        return checkCodeRule;
    }

    public String getNsTypeCode() {
        return nsTypeCode;
    }

    public String getOrganization() {
        return organization;
    }

    public void setCheckCodeRule(Map<Integer, Integer> checkCodeRule) {
        this.checkCodeRule = checkCodeRule;
    }

    public void setNsTypeCode(String nsTypeCode) {
        this.nsTypeCode = nsTypeCode;
    }

    public void setOrganization(String organization) {
        this.organization = organization;
    }

    public NsCfgBo(String nsTypeCode, Map<Integer, Integer> checkCodeRule, String organization) {
        this.nsTypeCode = nsTypeCode;
        this.checkCodeRule = checkCodeRule;
        this.organization = organization;
    }

}
