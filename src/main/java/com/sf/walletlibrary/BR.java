/*
 * Assigns integer ids to binding variable names, with 0 for _all; DataBinderMapperImpl maps only
 * id 0 back to a name.
 */
package com.sf.walletlibrary;

public class BR {
  public static final int _all = 0;

  public static final int bank = 1;

  public static final int detailBean = 2;

  public static final int guarantee = 3;

  public static final int item = 4;

  public static final int paymentBean = 5;

  public static final int pendingAccount = 6;

  public static final int wallet = 7;

  public static final int withdrawProgress = 8;
}
