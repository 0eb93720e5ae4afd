/*
 * Asset types keyed by numeric string codes, where each type name equals its constant name; get
 * looks a type up by its code.
 */
package com.sf.shiva.oms.csm.utils.common.enumtype;

/**
 * 资产类型
 *
 */
public enum SHAssetTypeEnum {

    W_BOX("40","W_BOX"),
    C_BAG("50","C_BAG"),
    C_BOX("10","C_BOX"),
    E_BOX("20","E_BOX"),
    MI_BOX("11","MI_BOX"),
    B_BOX("60","B_BOX"),
    HC_BOX("70","HC_BOX"),
    PALLET("80","PALLET"),
    X_BAG("81","X_BAG");

    private final String typeCode;
    private final String typeName;

    SHAssetTypeEnum(String typeCode,String typeName){
        this.typeCode = typeCode;
        this.typeName = typeName;
    }
    
    /**
     * Linear scan over values(); an unmatched or null code yields null. Codes are not sorted, so
     * "10" is declared after "50".
     */
    public static SHAssetTypeEnum get(String code){
    	for(SHAssetTypeEnum shate : SHAssetTypeEnum.values()){
    		if(shate.getTypeCode().equals(code)){
    			return shate;
    		}
    	}
    	return null;
    }
	public String getTypeCode() {
		return typeCode;
	}
	public String getTypeName() {
		return typeName;
	}
}
