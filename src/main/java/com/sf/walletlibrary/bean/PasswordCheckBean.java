package com.sf.walletlibrary.bean;

import java.io.Serializable;

/**
 * What the pay password screen shows: a payment (scene, amount, pay way) or, with isPay false, a check
 * (title, description).
 */
public class PasswordCheckBean implements Serializable {
    public boolean isPay = true;
    public String scene;
    public String amount;
    public String payWay;
    public String checkTitle;
    public String checkDesc;
}
