/*
 * Holds a single constant: the number of items per page, ten.
 */
package com.sf.walletlibrary.config;

public class WalletConfig {

	/** 每页数量 */
	public final static int PAGE_ITEM_SIZE = 10;

}
