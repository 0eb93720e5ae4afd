/*
 * Holds the relative request path that asks whether a wallet password is set.
 */
package com.sf.walletlibrary.config;

public class WalletHttpURL {

	/** 是否设置过钱包密码 */
	public final static String QUERY_IS_PASSWORD_SET = "/bill-personal/passwordService/queryUserIsSetPassword";
}
