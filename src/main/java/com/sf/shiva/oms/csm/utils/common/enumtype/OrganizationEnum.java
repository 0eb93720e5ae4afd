/*
 * Enum of two organization constants, each holding a final code string and a description, read
 * through the getters.
 */
package com.sf.shiva.oms.csm.utils.common.enumtype;

/**
 * 单号所属机构
 */
public enum OrganizationEnum {

    FW("FW", "丰网"),

    KY("KY", "快运");

    private final String code;
    private final String desc;

    OrganizationEnum(String code, String desc) {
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
