/*
 * Maps an RFID tag to its type. A tag passing matchRuleRFID32 has its characters at indexes 4 and
 * 5 looked up in RFIDEnum, and the match is wrapped in an RFIDTypeDto.
 */
package com.sf.shiva.oms.csm.utils;

import com.sf.shiva.oms.csm.utils.biz.MatchRuleBiz;
import com.sf.shiva.oms.csm.utils.common.dto.RFIDTypeDto;
import com.sf.shiva.oms.csm.utils.common.enumtype.RFIDEnum;

/**
 * RFID标签工具类
 */
public class RFIDUtils {
    private RFIDUtils(){}

    /**
     * 根据rfid返回rfid标签类型
     * @param rfid 需校验的RFID标签
     * @return RFIDTypeDto RFID标签类型信息
     */
    public static RFIDTypeDto getTypeDto(String rfid) {
        if( MatchRuleBiz.matchRuleRFID32(rfid) ) {
            String typeCode = rfid.substring(4, 6);
            RFIDEnum rfidEnum = RFIDEnum.get(typeCode);
            // An unknown type code, like a tag that fails the format rule, yields null.
            if (rfidEnum != null) {
                return new RFIDTypeDto( rfidEnum.getTypeCode(), rfidEnum.getTypeName() );
            }
        }
        return null;
    }
}
