/*
 * Answers, for one waybill number at a time, whether it belongs to one configured number type and
 * passes that type's check code. Every method runs the same chain. MatchRuleBiz.matchRule screens
 * the raw string, NsCfgCache.getNsTypeBo maps it to an NsCfgBo, and a type test picks the case: an
 * NsTypeEnum value, an NsTypeConstants list, or CheckTypeBiz for sign receipts.
 * CheckCodeBiz.checkCode then gives the final answer. A failure at any stage returns false, so
 * true needs all four stages to pass; the class keeps no state and the private constructor leaves
 * only static use.
 */
package com.sf.shiva.oms.csm.utils;

import com.sf.shiva.oms.csm.utils.biz.CheckCodeBiz;
import com.sf.shiva.oms.csm.utils.biz.CheckTypeBiz;
import com.sf.shiva.oms.csm.utils.biz.MatchRuleBiz;
import com.sf.shiva.oms.csm.utils.biz.NsCfgCache;
import com.sf.shiva.oms.csm.utils.biz.NsTypeBiz;
import com.sf.shiva.oms.csm.utils.common.bo.NsCfgBo;
import com.sf.shiva.oms.csm.utils.common.constants.NsTypeConstants;
import com.sf.shiva.oms.csm.utils.common.enumtype.NsTypeEnum;

/**
* <p>
* 运单号相关工具类(验证运单号类型和MOD、获取运单号类型)
* Title: WaybillNoExtendUtils
* </p>
*/
public class WaybillNoExtendUtils {
	/**
	 * 私有化构造方法
	 */
	private WaybillNoExtendUtils() {

	}

	/**
	 * 判断运单号是否管理部运单号
	 * 包含\"MOD校验\"总部运单号
	 *
	 * @return 判断结果
	 */
	public static boolean isAdWaybillNo(String waybillNo) {

		// Strings rejected by the match rule never reach the configuration lookup and fall
		// straight through to false.
		if (MatchRuleBiz.matchRule(waybillNo)) {

			// A null result means no configured type covers this number, which is handled as a
			// plain false rather than an error.
			NsCfgBo nsTypeBo = NsCfgCache.getNsTypeBo(waybillNo);
			// The null test comes first so equalsNsType is never handed a null; this overload
			// takes a list, so any type in ADMINISTRATION_TYPE_LIST is accepted.
			if (nsTypeBo != null && NsTypeBiz.equalsNsType(nsTypeBo, NsTypeConstants.ADMINISTRATION_TYPE_LIST)) {
				// The answer is the check-code result itself, so a number of the right type with a
				// failing check code yields false.
				return CheckCodeBiz.checkCode(waybillNo, nsTypeBo);
			}
		}

		return false;
	}

	/**
	 * 判断运单号是否苹果运单号
	 *
	 * @return 判断结果
	 */
	public static boolean isApple(String waybillNo) {

		if (MatchRuleBiz.matchRule(waybillNo)) {

			NsCfgBo nsTypeBo = NsCfgCache.getNsTypeBo(waybillNo);
			// Compared against the single WAYBILL_APPLE value rather than a list.
			if (nsTypeBo != null && NsTypeBiz.equalsNsType(nsTypeBo, NsTypeEnum.WAYBILL_APPLE)) {
				return CheckCodeBiz.checkCode(waybillNo, nsTypeBo);
			}
		}

		return false;
	}

	/**
	 * 判断运单号是否苹果ＢＢＸ订单运单号
	 *
	 * @return 判断结果
	 */
	public static boolean isAppleBbx(String waybillNo) {

		if (MatchRuleBiz.matchRule(waybillNo)) {

			NsCfgBo nsTypeBo = NsCfgCache.getNsTypeBo(waybillNo);
			// Tests only WAYBILL_APPLE_BBX, a different constant from the WAYBILL_APPLE tested in
			// isApple.
			if (nsTypeBo != null && NsTypeBiz.equalsNsType(nsTypeBo, NsTypeEnum.WAYBILL_APPLE_BBX)) {
				return CheckCodeBiz.checkCode(waybillNo, nsTypeBo);
			}
		}

		return false;
	}

	/**
	 * 判断运单号是否大件运单号
	 * 包含\"MOD校验\"大件运单号
	 *
	 * @return 判断结果
	 */
	public static boolean isBbxWaybillNo(String waybillNo) {

		if (MatchRuleBiz.matchRule(waybillNo)) {

			NsCfgBo nsTypeBo = NsCfgCache.getNsTypeBo(waybillNo);
			// Only WAYBILL_BBX is accepted here; the check code runs just for that type.
			if (nsTypeBo != null && NsTypeBiz.equalsNsType(nsTypeBo, NsTypeEnum.WAYBILL_BBX)) {
				return CheckCodeBiz.checkCode(waybillNo, nsTypeBo);
			}
		}

		return false;
	}

	/**
	 * 判断运单号是否互港运单
	 *
	 * @return 判断结果
	 */
	public static boolean isCXWaybillNo(String waybillNo) {

		if (MatchRuleBiz.matchRule(waybillNo)) {

			NsCfgBo nsTypeBo = NsCfgCache.getNsTypeBo(waybillNo);
			// Type gate for WAYBILL_CX; a mismatch skips the check code entirely.
			if (nsTypeBo != null && NsTypeBiz.equalsNsType(nsTypeBo, NsTypeEnum.WAYBILL_CX)) {
				return CheckCodeBiz.checkCode(waybillNo, nsTypeBo);
			}
		}

		return false;
	}

	/**
	 * 判断运单号是否同城运单
	 *
	 * @return 判断结果
	 */
	public static boolean isCityLogistics(String waybillNo) {

		if (MatchRuleBiz.matchRule(waybillNo)) {

			NsCfgBo nsTypeBo = NsCfgCache.getNsTypeBo(waybillNo);
			// Accepts only the WAYBILL_CITY_LOGISTICS type.
			if (nsTypeBo != null && NsTypeBiz.equalsNsType(nsTypeBo, NsTypeEnum.WAYBILL_CITY_LOGISTICS)) {
				return CheckCodeBiz.checkCode(waybillNo, nsTypeBo);
			}
		}

		return false;
	}

	/**
	 * 判断运单号是否冷链运单号
	 *
	 * @return 判断结果
	 */
	public static boolean isColdSignReceipt(String waybillNo) {

		if (MatchRuleBiz.matchRule(waybillNo)) {

			NsCfgBo nsTypeBo = NsCfgCache.getNsTypeBo(waybillNo);
			// Tests the single WAYBILL_SIGN_RECEIPT_COLD value, whereas isSignReceipt decides
			// through CheckTypeBiz instead.
			if (nsTypeBo != null && NsTypeBiz.equalsNsType(nsTypeBo, NsTypeEnum.WAYBILL_SIGN_RECEIPT_COLD)) {
				return CheckCodeBiz.checkCode(waybillNo, nsTypeBo);
			}
		}

		return false;
	}

	/**
	 * 判断运单号是否纸运单免运费(plus)
	 *
	 * @return 判断结果
	 */
	public static boolean isFreeWaybillNo(String waybillNo) {

		if (MatchRuleBiz.matchRule(waybillNo)) {

			NsCfgBo nsTypeBo = NsCfgCache.getNsTypeBo(waybillNo);
			// Only WAYBILL_FREE passes this gate.
			if (nsTypeBo != null && NsTypeBiz.equalsNsType(nsTypeBo, NsTypeEnum.WAYBILL_FREE)) {
				return CheckCodeBiz.checkCode(waybillNo, nsTypeBo);
			}
		}

		return false;
	}

	/**
	 * 判断运单号是否重货签单返还运单号
	 *
	 * @return 判断结果
	 */
	public static boolean isHeavySignReceipt(String waybillNo) {

		if (MatchRuleBiz.matchRule(waybillNo)) {

			NsCfgBo nsTypeBo = NsCfgCache.getNsTypeBo(waybillNo);
			// Accepts only WAYBILL_SIGN_RECEIPT_HEAVY.
			if (nsTypeBo != null && NsTypeBiz.equalsNsType(nsTypeBo, NsTypeEnum.WAYBILL_SIGN_RECEIPT_HEAVY)) {
				return CheckCodeBiz.checkCode(waybillNo, nsTypeBo);
			}
		}

		return false;
	}

	/**
	 * 判断运单号是否重货特快运单号
	 *
	 * @return 判断结果
	 */
	public static boolean isHeavySpecial(String waybillNo) {

		if (MatchRuleBiz.matchRule(waybillNo)) {

			NsCfgBo nsTypeBo = NsCfgCache.getNsTypeBo(waybillNo);
			// Compared with the single WAYBILL_HEAVY_SPECIAL value, independent of the list used
			// by isHeavyWaybillNo.
			if (nsTypeBo != null && NsTypeBiz.equalsNsType(nsTypeBo, NsTypeEnum.WAYBILL_HEAVY_SPECIAL)) {
				return CheckCodeBiz.checkCode(waybillNo, nsTypeBo);
			}
		}

		return false;
	}

	/**
	 * 判断运单号是否重货运单号
	 * 包含\"MOD校验\"重货运单号
	 *
	 * @return 判断结果
	 */
	public static boolean isHeavyWaybillNo(String waybillNo) {

		if (MatchRuleBiz.matchRule(waybillNo)) {

			NsCfgBo nsTypeBo = NsCfgCache.getNsTypeBo(waybillNo);
			// List overload: any type listed in HEAVY_TYPE_LIST passes to the check code.
			if (nsTypeBo != null && NsTypeBiz.equalsNsType(nsTypeBo, NsTypeConstants.HEAVY_TYPE_LIST)) {
				return CheckCodeBiz.checkCode(waybillNo, nsTypeBo);
			}
		}

		return false;
	}

	/**
	 * 判断运单号是否方舟驿站运单号
	 * 包含\"MOD校验\"方舟运单号
	 *
	 * @return 判断结果
	 */
	public static boolean isHiveBoxWaybillNo(String waybillNo) {

		if (MatchRuleBiz.matchRule(waybillNo)) {

			NsCfgBo nsTypeBo = NsCfgCache.getNsTypeBo(waybillNo);
			// Only WAYBILL_HIVEBOX is accepted.
			if (nsTypeBo != null && NsTypeBiz.equalsNsType(nsTypeBo, NsTypeEnum.WAYBILL_HIVEBOX)) {
				return CheckCodeBiz.checkCode(waybillNo, nsTypeBo);
			}
		}

		return false;
	}

	/**
	 * 判断运单号是否身份类运单号
	 * 包含\"MOD校验\"身份类运单号
	 *
	 * @return 判断结果
	 */
	public static boolean isIdWaybillNo(String waybillNo) {

		if (MatchRuleBiz.matchRule(waybillNo)) {

			NsCfgBo nsTypeBo = NsCfgCache.getNsTypeBo(waybillNo);
			// Accepts only WAYBILL_ID.
			if (nsTypeBo != null && NsTypeBiz.equalsNsType(nsTypeBo, NsTypeEnum.WAYBILL_ID)) {
				return CheckCodeBiz.checkCode(waybillNo, nsTypeBo);
			}
		}

		return false;
	}

	/**
	 * 判断运单号是否医药运单号
	 * 包含\"MOD校验\"医药运单号
	 *
	 * @return 判断结果
	 */
	public static boolean isMedicine(String waybillNo) {

		if (MatchRuleBiz.matchRule(waybillNo)) {

			NsCfgBo nsTypeBo = NsCfgCache.getNsTypeBo(waybillNo);
			// List overload over MEDICINE_TYPE_LIST, so several configured types can qualify.
			if (nsTypeBo != null && NsTypeBiz.equalsNsType(nsTypeBo, NsTypeConstants.MEDICINE_TYPE_LIST)) {
				return CheckCodeBiz.checkCode(waybillNo, nsTypeBo);
			}
		}

		return false;
	}

	/**
	 * 判断运单号是否保单类运单号
	 *
	 * @return 判断结果
	 */
	public static boolean isPolicyWaybillNo(String waybillNo) {

		if (MatchRuleBiz.matchRule(waybillNo)) {

			NsCfgBo nsTypeBo = NsCfgCache.getNsTypeBo(waybillNo);
			// Only WAYBILL_POLICY passes this gate.
			if (nsTypeBo != null && NsTypeBiz.equalsNsType(nsTypeBo, NsTypeEnum.WAYBILL_POLICY)) {
				return CheckCodeBiz.checkCode(waybillNo, nsTypeBo);
			}
		}

		return false;
	}

	/**
	 * 判断运单号是否丰柜运单号
	 * 包含\"MOD校验\"丰柜运单号
	 *
	 * @return 判断结果
	 */
	public static boolean isSBCabinetWaybillNo(String waybillNo) {

		if (MatchRuleBiz.matchRule(waybillNo)) {

			NsCfgBo nsTypeBo = NsCfgCache.getNsTypeBo(waybillNo);
			// Accepts only WAYBILL_SBCABINET.
			if (nsTypeBo != null && NsTypeBiz.equalsNsType(nsTypeBo, NsTypeEnum.WAYBILL_SBCABINET)) {
				return CheckCodeBiz.checkCode(waybillNo, nsTypeBo);
			}
		}

		return false;
	}

	/**
	 * 判断运单号是否是SGS
	 *
	 * @return 判断结果
	 */
	public static boolean isSGSWaybillNo(String waybillNo) {

		if (MatchRuleBiz.matchRule(waybillNo)) {
			NsCfgBo nsTypeBo = NsCfgCache.getNsTypeBo(waybillNo);
			// Only WAYBILL_SGS passes; other types return false without a check-code run.
			if (nsTypeBo != null && NsTypeBiz.equalsNsType(nsTypeBo, NsTypeEnum.WAYBILL_SGS)) {
				return CheckCodeBiz.checkCode(waybillNo, nsTypeBo);
			}
		}

		return false;
	}

	/**
	 * 判断运单号是否扫描类运单号
	 * 包含\"MOD校验\"扫描单号
	 *
	 * @return 判断结果
	 */
	public static boolean isScanWaybillNo(String waybillNo) {

		if (MatchRuleBiz.matchRule(waybillNo)) {

			NsCfgBo nsTypeBo = NsCfgCache.getNsTypeBo(waybillNo);
			// Accepts only WAYBILL_SCAN.
			if (nsTypeBo != null && NsTypeBiz.equalsNsType(nsTypeBo, NsTypeEnum.WAYBILL_SCAN)) {
				return CheckCodeBiz.checkCode(waybillNo, nsTypeBo);
			}
		}

		return false;
	}

	/**
	 * 判断运单号是否签名签回单类运单号
	 *
	 * @return 判断结果
	 */
	public static boolean isSignReceipt(String waybillNo) {

		if (MatchRuleBiz.matchRule(waybillNo)) {

			NsCfgBo nsTypeBo = NsCfgCache.getNsTypeBo(waybillNo);
			// The type decision is delegated to CheckTypeBiz.isSignReceiptType instead of an enum
			// or list comparison.
			if (nsTypeBo != null && CheckTypeBiz.isSignReceiptType(nsTypeBo)) {
				return CheckCodeBiz.checkCode(waybillNo, nsTypeBo);
			}
		}

		return false;
	}

	/**
	 * 判断运单号是否特惠运单号
	 *
	 * @return 判断结果
	 */
	public static boolean isSpecialOfferWaybillNo(String waybillNo) {

		if (MatchRuleBiz.matchRule(waybillNo)) {

			NsCfgBo nsTypeBo = NsCfgCache.getNsTypeBo(waybillNo);
			// Only WAYBILL_SPECIALOFFER passes this gate.
			if (nsTypeBo != null && NsTypeBiz.equalsNsType(nsTypeBo, NsTypeEnum.WAYBILL_SPECIALOFFER)) {
				return CheckCodeBiz.checkCode(waybillNo, nsTypeBo);
			}
		}

		return false;
	}

	/**
	 * 判断运单号是否天长运单号
	 *
	 * @return 判断结果
	 */
	public static boolean isTCWaybillNo(String waybillNo) {

		if (MatchRuleBiz.matchRule(waybillNo)) {

			NsCfgBo nsTypeBo = NsCfgCache.getNsTypeBo(waybillNo);
			// Accepts only WAYBILL_TC; as in every method here, true also requires the check code
			// at the next line to pass.
			if (nsTypeBo != null && NsTypeBiz.equalsNsType(nsTypeBo, NsTypeEnum.WAYBILL_TC)) {
				return CheckCodeBiz.checkCode(waybillNo, nsTypeBo);
			}
		}

		return false;
	}

}
