/*
 * Mutable holder for an asset's type code, type name, model and reserve value, reached only
 * through getters and setters.
 */
package com.sf.shiva.oms.csm.utils.common.dto;

/**
 * Declares no constructor, so only the implicit no-argument one exists and every field starts null
 * until set.
 */
public class SHAssetDto {

    private String typeCode;
    private String typeName;
    private String model;
    private String reserve;
    
    public String getModel() {
        return model;
    }
    public String getReserve() {
        return reserve;
    }
    public String getTypeCode() {
        return typeCode;
    }
    public String getTypeName() {
        return typeName;
    }
    public void setModel(String model) {
        this.model = model;
    }
    public void setReserve(String reserve) {
        this.reserve = reserve;
    }
    public void setTypeCode(String typeCode) {
        this.typeCode = typeCode;
    }
    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }
    
    
}
