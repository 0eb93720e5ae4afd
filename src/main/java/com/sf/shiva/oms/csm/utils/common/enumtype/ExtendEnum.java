/*
 * A single-constant enum that pairs a code string with a description. Both are final and set once
 * when the constant is created.
 */
package com.sf.shiva.oms.csm.utils.common.enumtype;

/**
 * 单号扩展属性(所属机构)
 */
public enum ExtendEnum {

    SF_EXTEND("SF", "顺丰");

    private final String code;
    private final String desc;

    ExtendEnum(String code, String desc) {
        this.code = code;
        this.desc = desc;
    }

    public String getCode() {
        return code;
    }

    public String getDesc() {
        return desc;
    }
}
