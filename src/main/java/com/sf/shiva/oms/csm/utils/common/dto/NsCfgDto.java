/*
 * Mutable carrier for one code configuration: a code, its code type, a check rule and extension
 * data, all kept as plain strings with no validation.
 */
package com.sf.shiva.oms.csm.utils.common.dto;

/**
 * 编码配置dto
 */
public class NsCfgDto {
    /** 编码 **/
    private String nsCode;

    /** 编码类型 **/
    private String nsTypeCode;

    /** 校验规则 **/
    private String checkCodeRule;

    /** 扩展信息 **/
    private String extend;

    /**
     * Leaves every field null until the matching setter is called.
     */
    public NsCfgDto() {}

    public String getCheckCodeRule() {
        return checkCodeRule;
    }

    public String getExtend() {
        return extend;
    }

    public String getNsCode() {
        return nsCode;
    }

    public String getNsTypeCode() {
        return nsTypeCode;
    }

    public void setCheckCodeRule(String checkCodeRule) {
        this.checkCodeRule = checkCodeRule;
    }

    public void setExtend(String extend) {
        this.extend = extend;
    }

    public void setNsCode(String nsCode) {
        this.nsCode = nsCode;
    }

    public void setNsTypeCode(String nsTypeCode) {
        this.nsTypeCode = nsTypeCode;
    }

    /**
     * Assigns all four fields in one call, in the order code, type, rule, extension; null or empty
     * values are stored unchecked.
     */
    public NsCfgDto(String nsCode, String nsTypeCode, String checkCodeRule, String extend) {
        this.nsCode = nsCode;
        this.nsTypeCode = nsTypeCode;
        this.checkCodeRule = checkCodeRule;
        this.extend = extend;
    }

}
