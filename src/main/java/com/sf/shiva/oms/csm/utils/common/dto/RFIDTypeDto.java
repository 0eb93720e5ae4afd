/*
 * Pairs an RFID type code with its name. There are no setters, so both values are fixed once the
 * constructor runs.
 */
package com.sf.shiva.oms.csm.utils.common.dto;

/**
 * RFID标签类型信息
 */
public class RFIDTypeDto {
    private String typeCode;
    private String typeName;

    public RFIDTypeDto(String typeCode, String typeName) {
        this.typeCode = typeCode;
        this.typeName = typeName;
    }

    public String getTypeCode() {
        return typeCode;
    }

    public String getTypeName() {
        return typeName;
    }
}
