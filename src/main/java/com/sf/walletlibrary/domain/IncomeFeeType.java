package com.sf.walletlibrary.domain;

/**
 * 收入费用类型定义
 */
public interface IncomeFeeType {
	/**
	 * 运输费
	 */
	int TRANSPORT = 1;
	/**
	 * 包裹日
	 */
	int PACKAGE_DAY = 2;
	/**
	 * 劳务日
	 */
	int THE_DRIVER_OF_CONTRACT = 3;
	/**
	 * 拉新奖励
	 */
	int PULL_THE_NEW_REWARD = 4;
	/**
	 * 春节红包
	 */
	int NEW_YEAR_RED_ENVELOPES = 5;
	/**
	 * 共配日补偿
	 */
	int TYPE_DAY_COMPENSATION = 6;
	/**
	 * 共配日任务
	 */
	int TYPE_DAY_TASK = 7;
	/**
	 * 共配月基本保险
	 */
	int TYPE_MONTH_BASIC_INSURANCE = 8;
	/**
	 * 共配月补偿
	 */
	int TYPE_MONTH_COMPENSATION = 9;
	/**
	 * 共配月承包
	 */
	int TYPE_MONTH_PROVISION = 10;

}
