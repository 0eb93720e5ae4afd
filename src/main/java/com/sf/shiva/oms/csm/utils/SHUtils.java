/*
 * Recognises and decodes transfer-asset numbers: B boxes, F boxes, cage vehicle numbers and asset
 * codes accepted by matchRuleSHAsset32. Format rules come from MatchRuleBiz. An asset code's type
 * is read from its characters at indexes 8 and 9 and resolved through SHAssetTypeEnum, and
 * buildSHAssetDto cuts model and reserve fields from fixed positions. Cage vehicle numbers use a
 * local digit-sum check, while general-format B boxes use CheckCodeBiz.checkCode with no
 * configuration.
 */
package com.sf.shiva.oms.csm.utils;

import com.sf.shiva.oms.csm.utils.biz.CheckCodeBiz;
import com.sf.shiva.oms.csm.utils.biz.MatchRuleBiz;
import com.sf.shiva.oms.csm.utils.common.dto.SHAssetDto;
import com.sf.shiva.oms.csm.utils.common.enumtype.SHAssetTypeEnum;

/**
 * 转运单号工具类
 */
public class SHUtils {

	private SHUtils(){}

    /**
     * Called only after matchRuleSHAsset32 passes. The model comes from indexes 10–11 and the
     * reserve from 25–27, and an unknown type returns null rather than a partly filled object.
     */
    private static SHAssetDto buildSHAssetDto(String assetNo, SHAssetTypeEnum assetTypeEnum) {
        if ( assetTypeEnum != null ) {
            SHAssetDto result = new SHAssetDto();
            result.setTypeCode( assetTypeEnum.getTypeCode() );
            result.setTypeName( assetTypeEnum.getTypeName() );
            result.setModel( assetNo.substring(10, 12) );
            result.setReserve( assetNo.substring(25, 28) );
            return result;
        }
        return null;
    }

    /**
     * Sums the digits at indexes 2 through 13, takes 9 minus the sum mod 10, and compares that
     * with the digit at index 14. For example, digits summing to 47 give 9 - 7 = 2, so the last
     * character must be '2'.
     */
    private static boolean cageVehicleNoCheckCode15(String cageVehicleNo) {
        boolean result = false;
        final int base = 10;
        int checkSum = 0;
        for ( int i = 2; i < 14; i++ ) {
            int curNum = (int)cageVehicleNo.charAt(i) - 48;//char('0')->0(int)  char('9')->9(int)
            checkSum += curNum;
        }
        int checkCode = 9 - checkSum % base;
        if ( checkCode == (int)cageVehicleNo.charAt(14) - 48 ) {
            result = true;
        }
        return result;
    }

    /**
     * 获取F箱类型码（第6、7位，从0算起）
     * @param bBoxNo 需校验的号码
     * @return String 类型码，非F箱编码时返回null
     */
    public static String getFBoxType(String fBoxNo) {
    	String result = null;
        if ( isFBox(fBoxNo) ) {
            result = fBoxNo.substring(6, 8);
        }
        return result;
    }

    /**
     * 根据32位资产编码返回资产信息封装类
     * @param assetNo 需校验的号码
     * @return SHAssetDto
     */
    public static SHAssetDto getSHAssetDto(String assetNo) {
        if ( MatchRuleBiz.matchRuleSHAsset32(assetNo) ) {
            // An unrecognised type code reaches buildSHAssetDto as null and produces a null
            // result.
            SHAssetTypeEnum assetTypeEnum = SHAssetTypeEnum.get( assetNo.substring(8, 10) );
            return buildSHAssetDto(assetNo, assetTypeEnum);
        }
        return null;
    }

    /**
     * 是否B箱编码
     * @param bBoxNo 需校验的号码
     * @return boolean
     */
    public static boolean isBBox(String bBoxNo) {
        boolean result = false;
        boolean isLength = MatchRuleBiz.matchRule(bBoxNo);
        if ( isLength ) {
            // General-format B boxes must start with 977000, pass checkCode with a null
            // configuration, and differ from the two excluded values.
            result = !"977000000000".equals(bBoxNo)
            		&& !"977000999995".equals(bBoxNo)
                && CheckCodeBiz.checkCode(bBoxNo, null) && bBoxNo.startsWith("977000");
        }
        else if ( MatchRuleBiz.matchRuleSHAsset32(bBoxNo) ) {
            String durationBoxCode = bBoxNo.substring(8, 10);//第8、9位（从0算起），资产类型标识
            // The asset-code form is decided by the type code alone, with no check-digit step.
            result = SHAssetTypeEnum.B_BOX.getTypeCode().equals(durationBoxCode);
        }
        return result;
    }

    /**
     * 是否笼车编码
     * @param cageVehicleNo 需校验的号码
     * @return boolean
     */
    public static boolean isCageVehicleNo15(String cageVehicleNo) {
        if ( MatchRuleBiz.matchRuleSHCageVehicleNo15(cageVehicleNo) ) {
            // The digit-sum check runs only after the format rule passes, so charAt up to index 14
            // relies on that rule.
            return cageVehicleNoCheckCode15(cageVehicleNo);
        }
        return false;
    }

    /**
     * 是F箱编码
     * @param fBoxNo 需校验的号码
     * @return boolean
     */
    public static boolean isFBox(String fBoxNo) {
    	return MatchRuleBiz.matchRuleFBox(fBoxNo);
    }
}
