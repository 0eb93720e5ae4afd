/*
 * Classifies waybill numbers by configured type and, unlike WaybillNoUnCheckUtils, confirms each
 * positive answer with CheckCodeBiz.checkCode. Each method screens the string with
 * MatchRuleBiz.matchRule, loads its NsCfgBo through NsCfgCache, and tests the type by prefix or
 * through CheckTypeBiz. Only after a type match does it run the check code. The sole path that
 * returns without a check code is the container-pocket branch of getWaybillNoType.
 */
package com.sf.shiva.oms.csm.utils;

import com.sf.shiva.oms.csm.utils.biz.CheckCodeBiz;
import com.sf.shiva.oms.csm.utils.biz.CheckTypeBiz;
import com.sf.shiva.oms.csm.utils.biz.MatchRuleBiz;
import com.sf.shiva.oms.csm.utils.biz.NsCfgCache;
import com.sf.shiva.oms.csm.utils.biz.NsTypeBiz;
import com.sf.shiva.oms.csm.utils.common.bo.NsCfgBo;
import com.sf.shiva.oms.csm.utils.common.enumtype.NsTypePrefixEnum;

/**
* <p>
 * 运单号工具类
 * <p>
 * Title: WaybillNoUtils
 * </p>
 */
public class WaybillNoUtils {

	/**
	 * 私有化构造方法
	 */
	private WaybillNoUtils() {

	}

	/**
	 * 获取运单号类型
	 *
	 * @param waybillNo 运单号/子单号/包装袋单号
	 * @return 运单号/子单号类型名称(未匹配到返回NULL)
	 */
	public static String getWaybillNoType(String waybillNo) {

		if (MatchRuleBiz.matchRule(waybillNo)) {
			NsCfgBo nsTypeBo = NsCfgCache.getNsTypeBo(waybillNo);
			// All three conditions must hold: a configuration is found, the type is not a
			// container pocket, and the check code passes; a failing check code gives null, not a
			// partial result.
			if (nsTypeBo != null && !NsTypeBiz.startsWithNsType(nsTypeBo, NsTypePrefixEnum.CONTAINER_POCKET) && CheckCodeBiz.checkCode(waybillNo, nsTypeBo)) {
				return nsTypeBo.getNsTypeCode();
			}
		} else if (MatchRuleBiz.matchRulePocket(waybillNo)) {
			NsCfgBo nsTypeBo = NsCfgCache.getNsTypeBo(waybillNo);
			// Pocket types are returned on the type match alone; this branch runs no check code.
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
			if (nsTypeBo != null && CheckTypeBiz.isChildType(nsTypeBo)) {
				// Check code runs only after the child-type test, so a non-child type never
				// reaches it.
				return CheckCodeBiz.checkCode(waybillNo, nsTypeBo);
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
				return CheckCodeBiz.checkCode(waybillNo, nsTypeBo);
			}
		}

		return false;
	}

	/**
	 * 判断运单号是否MOD校验类主单运单号
	 * 包装袋/子单/特殊/身份类单号结果都为false
	 *
	 * @param waybillNo 运单号/母单号
	 * @return 判断结果
	 */
	public static boolean isMainWaybillNo(String waybillNo) {

		if (MatchRuleBiz.matchRule(waybillNo)) {
			NsCfgBo nsTypeBo = NsCfgCache.getNsTypeBo(waybillNo);
			if (nsTypeBo != null && CheckTypeBiz.isMainWaybillType(nsTypeBo)) {
				// Main-waybill types decided by CheckTypeBiz still need a passing check code to
				// give true.
				return CheckCodeBiz.checkCode(waybillNo, nsTypeBo);
			}
		}

		return false;
	}

	/**
	 * 判断运单号是否电子运单打印的纸运单号
	 * 包装袋/子单/特殊/身份类单号结果都为false
	 *
	 * @param waybillNo 运单号/母单号
	 * @return 判断结果
	 */
	public static boolean isPaperWaybillNo(String waybillNo) {

		if (MatchRuleBiz.matchRule(waybillNo)) {
			NsCfgBo nsTypeBo = NsCfgCache.getNsTypeBo(waybillNo);
			if (nsTypeBo != null && NsTypeBiz.startsWithNsType(nsTypeBo,
					NsTypePrefixEnum.WAYBILL_P)) {
				// Unlike the unchecked variant, a WAYBILL_P prefix match alone is not enough; the
				// check code decides.
				return CheckCodeBiz.checkCode(waybillNo, nsTypeBo);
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
			// Any type with the WAYBILL prefix qualifies, and the check code on the next line
			// gives the final answer.
			if (nsTypeBo != null && NsTypeBiz.startsWithNsType(nsTypeBo, NsTypePrefixEnum.WAYBILL)) {
				return CheckCodeBiz.checkCode(waybillNo, nsTypeBo);
			}
		}

		return false;
	}
}
