package com.sf.trtms.lib.widget;

/**
 * A utility class to know which field ids are available in the generated binding classes.
 * <p>
 * Each field that has a setter that takes an object has a corresponding id that can be used in
 * the corresponding binding class as well as in layouts to reference those fields.
 */
public class BR {
  /**
   * Id 0 stands for all fields at once. The named field ids follow from 1 in alphabetical order of
   * the field names.
   */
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
