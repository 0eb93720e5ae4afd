/*
 * Holds the key strings for passing values such as deduct order number, business type, pack id,
 * flow type, id and debug flag; the same constant must be used to store and read a value.
 */
package com.sf.walletlibrary.config;

public class IntentKey {

	/** 扣款单号 */
	public static final String INTENT_DEDUCT_ORDER_NO = "deduct_order_no";
	/** 业务类型 */
	public static final String INTENT_KEY_BUSINESS_TYPE = "business_type";
	/**
	 * packId
	 */
	public static final String INTENT_KEY_PACK_ID = "pack_id";
	/**
	 * type1：当前显示的为劳务协议流水，type为其他整数（2、3等） 当前显示流水为月补贴协议流水
	 */
	public static final String INTENT_KEY_AGMT_MONTH_FLOW_TYPE = "agmtDriverFlowType";
	/**
	 * id
	 */
	public static final String INTENT_KEY_ID = "id";
	/**
	 * isDebug
	 */
	public static final String INTENT_KEY_IS_DEBUG = "isDebug";
}
