/*
 * Classifies waybill numbers by configured type without ever calling CheckCodeBiz.checkCode, so a
 * number of the right type with a wrong check code still counts. Each method screens the string
 * with MatchRuleBiz.matchRule, loads its NsCfgBo through NsCfgCache, and decides by type alone.
 * getWaybillNoType returns a type code or null, and the boolean methods return false when any
 * stage fails.
 */
package com.sf.shiva.oms.csm.utils;

import com.sf.shiva.oms.csm.utils.biz.CheckTypeBiz;
import com.sf.shiva.oms.csm.utils.biz.MatchRuleBiz;
import com.sf.shiva.oms.csm.utils.biz.NsCfgCache;
import com.sf.shiva.oms.csm.utils.biz.NsTypeBiz;
import com.sf.shiva.oms.csm.utils.common.bo.NsCfgBo;
import com.sf.shiva.oms.csm.utils.common.enumtype.NsTypePrefixEnum;

/**
 * <p>
 * 运单号工具类(无MOD校验)
 * <p>
 * Title: WaybillNoUnCheckUtils
 * </p>
 */
public class WaybillNoUnCheckUtils {

	/**
	 * 私有化构造方法
	 */
	private WaybillNoUnCheckUtils() {

	}

	/**
	 * 获取运单号类型
	 *
	 * @param waybillNo 运单号/子单号/包装袋单号
	 * @return 运单号/子单号类型名称(未匹配到返回NULL)
	 */
	public static String getWaybillNoType(String waybillNo) {

		// The pocket rule is tried only when this rule fails, so a string matching both is judged
		// by this branch alone.
		if (MatchRuleBiz.matchRule(waybillNo)) {
			NsCfgBo nsTypeBo = NsCfgCache.getNsTypeBo(waybillNo);
			// Container-pocket types are excluded here, so a number passing matchRule but
			// configured as a pocket returns null instead of falling into the pocket branch.
			if (nsTypeBo != null && !NsTypeBiz.startsWithNsType(nsTypeBo, NsTypePrefixEnum.CONTAINER_POCKET)) {
				return nsTypeBo.getNsTypeCode();
			}
		} else if (MatchRuleBiz.matchRulePocket(waybillNo)) {
			NsCfgBo nsTypeBo = NsCfgCache.getNsTypeBo(waybillNo);
			// In the pocket branch only container-pocket types are returned; any other configured
			// type gives null.
			if (nsTypeBo != null && NsTypeBiz.startsWithNsType(nsTypeBo, NsTypePrefixEnum.CONTAINER_POCKET)) {
				return nsTypeBo.getNsTypeCode();
			}
		}

		return null;
	}

	/**
	 * 判断运单号是否子单号
	 *
	 * @param waybillNo 子单号
	 * @return 判断结果
	 */
	public static boolean isChildNo(String waybillNo) {

		if (MatchRuleBiz.matchRule(waybillNo)) {
			NsCfgBo nsTypeBo = NsCfgCache.getNsTypeBo(waybillNo);
			// Type membership alone decides the result here, with no check code.
			if (nsTypeBo != null && CheckTypeBiz.isChildType(nsTypeBo)) {
				return true;
			}
		}

		return false;
	}

	/**
	 * 判断运单号是否电子运单
	 *
	 * @param waybillNo 电子运单号/母单号
	 * @return 判断结果
	 */
	public static boolean isElecWaybillNo(String waybillNo) {

		if (MatchRuleBiz.matchRule(waybillNo)) {
			NsCfgBo nsTypeBo = NsCfgCache.getNsTypeBo(waybillNo);
			if (nsTypeBo != null && CheckTypeBiz.isElecWaybillNoType(nsTypeBo)) {
				return true;
			}
		}

		return false;
	}

	/**
	 * 判断运单号是否MOD校验类主单运单号
	 *
	 * @param waybillNo 运单号/母单号
	 * @return 判断结果
	 */
	public static boolean isMainWaybillNo(String waybillNo) {

		if (MatchRuleBiz.matchRule(waybillNo)) {
			NsCfgBo nsTypeBo = NsCfgCache.getNsTypeBo(waybillNo);
			if (nsTypeBo != null && CheckTypeBiz.isMainWaybillType(nsTypeBo)) {
				return true;
			}
		}

		return false;
	}

	/**
	 * 判断运单号是否电子运单打印的纸运单号
	 *
	 * @param waybillNo 运单号/母单号
	 * @return 判断结果
	 */
	public static boolean isPaperWaybillNo(String waybillNo) {

		if (MatchRuleBiz.matchRule(waybillNo)) {
			NsCfgBo nsTypeBo = NsCfgCache.getNsTypeBo(waybillNo);
			// Prefix test on WAYBILL_P; the result is true as soon as the prefix matches.
			if (nsTypeBo != null && NsTypeBiz.startsWithNsType(nsTypeBo,
				NsTypePrefixEnum.WAYBILL_P)) {
				return true;
			}
		}

		return false;
	}

	/**
	 * 判断是否是运单号
	 * 包含\"电子运单打印的纸运单号\"
	 * 不包含包装袋单号/子单号/特殊单号
	 *
	 * @param waybillNo 运单号/母单号
	 * @return 判断结果
	 */
	public static boolean isWaybillNo(String waybillNo) {

		if (MatchRuleBiz.matchRule(waybillNo)) {
			NsCfgBo nsTypeBo = NsCfgCache.getNsTypeBo(waybillNo);
			// Accepts any type whose code starts with the WAYBILL prefix.
			if (nsTypeBo != null && NsTypeBiz.startsWithNsType(nsTypeBo, NsTypePrefixEnum.WAYBILL)) {
				return true;
			}
		}

		return false;
	}
}
