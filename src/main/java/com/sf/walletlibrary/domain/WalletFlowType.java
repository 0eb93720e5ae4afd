package com.sf.walletlibrary.domain;

/**
 * Flow type codes are not contiguous (17, 18 and 20 are absent). Codes 39–43 share names with
 * IncomeFeeType but use different values, so the two sets must not be mixed.
 */
public interface WalletFlowType {

	int TYPE_TRANSPORT = 1; // 转入
		
	int TYPE_RED_PACKET = 2; // 转账
		
	int TYPE_UNFREEZE = 3; // 解冻
		
	int TYPE_FREEZE = 4; // 冻结

	int TYPE_RECONCILIATION = 5; //对账

	int TYPE_WITHDRAW_DEPOSIT = 6;// 提现
		
	int TYPE_WITHDRAW_FAIL = 7;// 失败退款

	int TYPE_PAY_DEPOSIT = 8;// 保证金支付

	int TYPE_REDEMPTION_DEPOSIT=9;//兑付保证金

	int TYPE_REDEMPTION_DEPOSIT_FAIL=10;//兑付失败保证金

	int TYPE_GENERATION_OF_DEDUCTIONS=11;//扣款生成

	int TYPE_BILL=12 ;//账单还款支付

	int TYPE_DEDUCTIONS=13 ;//扣款

	int TYPE_DEDUCTIONS_RETURN=14 ;//扣款回转

	int TYPE_RECRUIT_DEDUCTIONS=15 ;//招聘费用扣款

	int TYPE_RECRUIT_DEDUCTIONS_RETURN=16 ;//招聘费用扣款回转

	int PENDING_ACCOUNT_DETAIL=58 ;//待入账流水

	/**
	 * 车券收益
	 */
	int TYPE_CAR_COUPONS_INCOME  = 46;
	/**
	 * 车券退款（运营人员赔付车券到用户账户）
	 */
	int  TYPE_CAR_COUPONS_REFUND = 45;
	/**
	 * 车券预付（购买车券时，对用户账户车券金额进行锁定）
	 */
	int TYPE_CAR_COUPONS_PREPAYMENT = 44;

	/**
	 * 共配日合同
	 */
	int TYPE_CONTRACT_DAY = 19;

	/**
	 * 共配日油费
	 */
	int TYPE_OIL_FEE = 21;

	/**
	 * 共配日补偿
	 */
	int TYPE_DAY_COMPENSATION = 39;
	/**
	 * 共配日任务
	 */
	int TYPE_DAY_TASK = 40;
	/**
	 * 共配月基本保险
	 */
	int TYPE_MONTH_BASIC_INSURANCE = 41;
	/**
	 * 共配月补偿
	 */
	int TYPE_MONTH_COMPENSATION = 42;
	/**
	 * 共配月承包
	 */
	int TYPE_MONTH_PROVISION = 43;
}
