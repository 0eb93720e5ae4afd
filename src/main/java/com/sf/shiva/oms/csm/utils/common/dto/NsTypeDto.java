/*
 * Mutable carrier for a code type, with the same type, check rule and extension strings as
 * NsCfgDto but without its individual code field.
 */
package com.sf.shiva.oms.csm.utils.common.dto;

/**
 * 编码类型dto
 */
public class NsTypeDto {
    /** 编码类型 **/
    private String nsTypeCode;

    /** 校验规则 **/
    private String checkCodeRule;

    /** 扩展信息 **/
    private String extend;

    public NsTypeDto() {}

    public String getCheckCodeRule() {
        return checkCodeRule;
    }

    public String getExtend() {
        return extend;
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

    public void setNsTypeCode(String nsTypeCode) {
        this.nsTypeCode = nsTypeCode;
    }

    /**
     * Sets the three fields in one call with no checks; the no-argument form leaves each of them
     * null instead.
     */
    public NsTypeDto(String nsTypeCode, String checkCodeRule, String extend) {
        this.nsTypeCode = nsTypeCode;
        this.checkCodeRule = checkCodeRule;
        this.extend = extend;
    }



}
