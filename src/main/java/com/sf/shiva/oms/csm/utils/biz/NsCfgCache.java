/*
 * Resolves a number's NsCfgBo from its ns code, preferring an external INsCfgObtain provider and
 * otherwise using the local NsCfgData store filled through the cache methods. The volatile flag
 * records that at least one valid entry has been stored. It is consulted only when no provider is
 * registered.
 */
package com.sf.shiva.oms.csm.utils.biz;

import com.sf.shiva.oms.csm.utils.INsCfgObtain;
import com.sf.shiva.oms.csm.utils.common.bo.NsCfgBo;
import com.sf.shiva.oms.csm.utils.common.data.NsCfgData;
import com.sf.shiva.oms.csm.utils.common.dto.NsCfgDto;
import com.sf.shiva.oms.csm.utils.common.dto.NsTypeDto;
import com.sf.shiva.oms.csm.utils.common.exception.NotInitCacheException;
import com.sf.shiva.oms.csm.utils.common.utils.StringUtils;

import com.sf.shiva.oms.csm.utils.common.utils.NsCodeUtils;

import java.util.List;

public class NsCfgCache {
    private static volatile boolean cache;
    private static INsCfgObtain nsCfgObtain;

    private NsCfgCache() {}

    public static boolean cache(List<NsCfgDto> nsCfgDtoList) {
        if (nsCfgDtoList == null || nsCfgDtoList.isEmpty()) {
            return false;
        }

        // Returns true for any non-empty list, including when the single-entry overload skips
        // every entry for a blank code.
        for (NsCfgDto nsCfgDto : nsCfgDtoList) {
            cache(nsCfgDto.getNsCode(), nsCfgDto.getNsTypeCode(), nsCfgDto.getCheckCodeRule(), nsCfgDto.getExtend());
        }

        return true;
    }

    private static NsCfgBo convertToNsTypeBo(NsTypeDto nsTypeDto, String nsCode) {
        // 如果外部没有或从外部获取不到，则从本地缓存拿
        NsCfgBo nsCfgBo;
        // A null provider result or a blank type code falls back to the local entry for the same
        // ns code.
        if (nsTypeDto == null || StringUtils.isBlank(nsTypeDto.getNsTypeCode())) {
            nsCfgBo = NsCfgData.getNsCfgBo(nsCode);
        } else {
            nsCfgBo = NsCfgData.buildNsCfgBo(nsTypeDto.getNsTypeCode(), nsTypeDto.getCheckCodeRule(), nsTypeDto.getExtend());
        }
        return nsCfgBo;
    }

    public static NsCfgBo getNsTypeBo(String waybillNo) {
        String nsCode = NsCodeUtils.getNsCode(waybillNo);
        if (nsCfgObtain != null) {
            NsTypeDto nsTypeDto = nsCfgObtain.getNsTypeCode(nsCode, waybillNo);
            return convertToNsTypeBo(nsTypeDto, nsCode);
        }

        // Without a provider, lookups require at least one stored entry, otherwise
        // NotInitCacheException is thrown.
        if (!cache) {
            throw new NotInitCacheException("please invoke NsCfgUtils.cache method.");
        }

        return NsCfgData.getNsCfgBo(nsCode);
    }

    public static void initNsCfgObtain(INsCfgObtain nsCfgObtain) {
        NsCfgCache.nsCfgObtain = nsCfgObtain;
    }

    public static void cache(String nsCode, String nsTypeCode, String checkCodeRule, String extend) {
        // Both codes must be non-blank; only then is the flag set and the entry stored.
        if (StringUtils.isNotBlank(nsCode) && StringUtils.isNotBlank(nsTypeCode)) {
            cache = true;
            NsCfgData.put(nsCode, nsTypeCode, checkCodeRule, extend);
        }
    }
}
