/*
 * Keeps the registry from prefix code to NsCfgBo. The static block has the SF8, SF12 and SF15 data
 * classes register their codes through put, and getNsCfgBo reads them afterwards.
 */
package com.sf.shiva.oms.csm.utils.common.data;

import com.sf.shiva.oms.csm.utils.common.bo.NsCfgBo;
import com.sf.shiva.oms.csm.utils.common.enumtype.ExtendEnum;
import com.sf.shiva.oms.csm.utils.common.enumtype.NsTypeEnum;
import com.sf.shiva.oms.csm.utils.common.utils.ExtendUtils;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 单号配置数据类
 */
public class NsCfgData {

    /**
     * Must stay above the static block, because the init calls write into it during class
     * initialization.
     */
    private static final Map<String, NsCfgBo> nsCfgCacheMap = new ConcurrentHashMap<>();

    static {
        SF8NsCodeData.init();
        SF12NsCodeData.init();
        SF15NsCodeData.init();
    }

    private NsCfgData() {

    }

    /**
     * A blank rule gives a null map, and a rule that parses empty throws CheckCodeRuleException
     * out of this call.
     */
    public static NsCfgBo buildNsCfgBo(String nsTypeCode, String checkCodeRule, String organization) {
        return new NsCfgBo(nsTypeCode, CheckCodeRuleCache.getCheckCodeRuleMap(checkCodeRule),
                ExtendUtils.parsingOrganization(organization));
    }

    /**
     * Returns null for any code that was not registered; the key must match a registered prefix
     * exactly.
     */
    public static NsCfgBo getNsCfgBo(String nsCode) {
        return nsCfgCacheMap.get(nsCode);
    }

    /**
     * 添加单号配置
     */
    public static void put(String nsCode, String nsTypeCode, String checkCodeRule, String extend) {
        nsCfgCacheMap.put(nsCode, buildNsCfgBo(nsTypeCode, checkCodeRule, extend));
    }

    /**
     * 添加单号配置
     */
    public static void put(String nsCode, NsTypeEnum nsType, String checkCodeRule, ExtendEnum extend) {
        // nsType and extend must not be null, since getCode is called on both; a repeated nsCode
        // replaces the earlier entry.
        nsCfgCacheMap.put(nsCode, new NsCfgBo(nsType.getCode(), CheckCodeRuleCache.getCheckCodeRuleMap(checkCodeRule),
                ExtendUtils.parsingOrganization(extend.getCode())));
    }
}
