package com.sf.trtms.component.tocwallet.domain;

import com.sf.trtms.component.tocwallet.R;

/**
 * The state of a deposit payment, looked up by the status name the server sends.
 */
public enum GuaranteeStatusType {

    PAID("PAID", R.string.tocwallet_guarantee_paid, R.color.wallet_color_blue),
    REDEEMING("REDEEMING", R.string.tocwallet_guarantee_redeeming, R.color.wallet_color_999),
    REDEEMED("REDEEMED", R.string.tocwallet_guarantee_redeemed, R.color.wallet_color_999),
    FAILED("FAILED", R.string.tocwallet_guarantee_failed, R.color.wallet_color_red);

    private final String name;

    private final int displayId;

    private final int colorId;

    GuaranteeStatusType(String name, int displayId, int colorId) {
        this.name = name;
        this.displayId = displayId;
        this.colorId = colorId;
    }

    public int getDisplayId() {
        return displayId;
    }

    public int getColorId() {
        return colorId;
    }

    /**
     * An unknown or null name counts as PAID.
     */
    public static GuaranteeStatusType getGuaranteeStatus(String name) {
        for (GuaranteeStatusType type : values()) {
            if (type.name.equals(name)) {
                return type;
            }
        }
        return PAID;
    }
}
