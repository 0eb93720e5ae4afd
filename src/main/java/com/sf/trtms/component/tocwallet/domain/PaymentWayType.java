package com.sf.trtms.component.tocwallet.domain;

import com.sf.trtms.component.tocwallet.R;

/**
 * How a deposit was paid, looked up by the numeric code the server sends.
 */
public enum PaymentWayType {

    BALANCE(1, R.string.tocwallet_pay_way_balance),
    WECHAT(2, R.string.tocwallet_pay_way_wechat),
    ALIPAY(3, R.string.tocwallet_pay_way_alipay),
    OTHER(0, R.string.tocwallet_pay_way_other);

    private final int code;

    private final int displayId;

    PaymentWayType(int code, int displayId) {
        this.code = code;
        this.displayId = displayId;
    }

    public int getDisplayId() {
        return displayId;
    }

    /**
     * An unknown code gives OTHER.
     */
    public static PaymentWayType getPayMentWay(int code) {
        for (PaymentWayType type : values()) {
            if (type.code == code) {
                return type;
            }
        }
        return OTHER;
    }
}
