/*
 * Maps withdrawal progress codes to display resources. Each constant pairs a numeric code with a
 * label string, an icon drawable and a top-line color. The static lookups scan values() in
 * declaration order and return data from the first constant whose code matches. When no constant
 * matches, they return -1 for the resources and an empty string for the name.
 */
package com.sf.trtms.component.tocwallet.domain;

import android.content.Context;

import com.sf.trtms.component.tocwallet.R;

public enum WalletWithDrawProgressType {

    APPLY(-1, R.string.tocwallet_withdraw_apply, R.drawable.tocwallet_withdraw_apply, R.color.wallet_color_blue),
    SUCCESS(0, R.string.tocwallet_withdraw_success, R.drawable.tocwallet_withdraw_suc_dark, R.color.wallet_color_blue),
    DEALING(1, R.string.tocwallet_withdraw_deal, R.drawable.tocwallet_withdraw_deal, R.color.wallet_color_blue),
    FAIL(2, R.string.tocwallet_withdraw_fail_string, R.drawable.tocwallet_withdraw_fail, R.color.wallet_color_blue),
    /**
     * Uses the same label as SUCCESS but a gray icon and a different line color, so only the code
     * and the resources tell the two apart.
     */
    PREDICT_PAYMENT(3, R.string.tocwallet_withdraw_success, R.drawable.tocwallet_withdraw_suc_gray, R.color.wallet_color_dedede);

    private int typeCode;

    private int typeNameId;

    private int imageResId;

    private int topLineColorResId;

    WalletWithDrawProgressType(int typeCode, int typeNameId, int imageResId, int topLineColorResId) {
        this.typeCode = typeCode;
        this.typeNameId = typeNameId;
        this.imageResId = imageResId;
        this.topLineColorResId = topLineColorResId;
    }

    public int getImageResId() {
        return imageResId;
    }

    public int getTopLineColorResId() {
        return topLineColorResId;
    }

    public static int getImgResWithCode(int typeCode){
        for (WalletWithDrawProgressType type : WalletWithDrawProgressType.values()){
            if(type.getTypeCode() == typeCode){
                return type.getImageResId();
            }
        }
        // Callers must check for -1 before using the result as a drawable id.
        return -1;
    }

    public int getTypeCode() {
        return typeCode;
    }

    public String getTypeName(Context context) {
        // Resolves the label through the given Context, so the text follows that context's
        // resources and locale.
        return context.getString(this.typeNameId);
    }

    public static int getLineColorResWithCode(int typeCode){
        for (WalletWithDrawProgressType type : WalletWithDrawProgressType.values()){
            if(type.getTypeCode() == typeCode){
                return type.getTopLineColorResId();
            }
        }
        return -1;
    }


    /**
     * Example: code 3 returns the success label text, while code 5 matches nothing and returns "".
     */
    public static String getTypeNameWithCode(int typeCode, Context context){
        for (WalletWithDrawProgressType type : WalletWithDrawProgressType.values()){
            if(type.getTypeCode() == typeCode){
                return type.getTypeName(context);
            }
        }
        return "";
    }

    /**
     * Compares against PREDICT_PAYMENT's code, so it is true only for 3.
     */
    public static boolean isPredictPay(int typeCode){
        return PREDICT_PAYMENT.getTypeCode() == typeCode;
    }
}
