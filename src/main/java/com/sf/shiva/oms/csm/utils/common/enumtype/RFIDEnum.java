/*
 * Maps two-digit RFID type codes to display names; get scans values() in declaration order and
 * returns the first entry whose code equals the argument.
 */
package com.sf.shiva.oms.csm.utils.common.enumtype;

/**
 * RFID编织袋 类型
 * @optionRemark 
 * 01 - 原丰驰布标或者丰驰RFID编织袋
 * 05、06 - RFID夹子
 * 07 - RFID卡片
 * 08 - 新RFID编织袋
 */
public enum RFIDEnum{
    RFID_01("01","原丰驰布标或者丰驰RFID编织袋"),
    RFID_05("05","RFID夹子"),
    RFID_06("06","RFID夹子"),
    RFID_07("07","RFID卡片"),
    RFID_08("08","新RFID编织袋");

    private String typeCode;
    private String typeName;

    RFIDEnum(String typeCode, String typeName){
        this.typeCode = typeCode;
        this.typeName = typeName;
        
    }
    /**
     * Returns null for an unknown code and for null, since equals on a non-null code is then
     * false. 05 and 06 are distinct entries that share one name.
     */
    public static RFIDEnum get(String code){
    	for(RFIDEnum rfide : RFIDEnum.values()){
    		if(rfide.getTypeCode().equals(code)){
    			return rfide;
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
