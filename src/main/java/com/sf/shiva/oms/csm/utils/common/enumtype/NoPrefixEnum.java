/*
 * Lists waybill number prefixes, each paired with a Chinese description of the waybill kind a
 * number starting with it belongs to.
 */
package com.sf.shiva.oms.csm.utils.common.enumtype;

public enum NoPrefixEnum {

    /**
     * 顺丰前缀
     */
    SF("SF", "顺丰"),
    /**
     * 开头99的为丰网运单
     */
    FW_99("99", "丰网运单"),
    /**
     * 开头66的为丰网运单
     */
    FW_66("66", "丰网运单"),
    
    /**
     * 开头SKY的为快运运单
     */
    KY("SKY", "快运运单");
    ;

    /**
     * Prefix text, for example "99" for FW_99; FW_99 and FW_66 share one description, so desc
     * alone does not identify a constant.
     */
    private final String code;
    private final String desc;

    private NoPrefixEnum(String code, String desc) {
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
