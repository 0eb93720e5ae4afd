/*
 * Builds Intents for wallet and deal screens that live in the host application, and starts them.
 * Each builder names its target by package and class string and adds the extras that screen reads.
 * getWalletDetailIntentByType and jumpIncomeMonthDetail turn a numeric business or source type
 * into one of these builders. The jump methods then hand the Intent to
 * IntentUtil.startImplicitIntent.
 */
package com.sf.walletlibrary.util;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.sf.tbp.lib.slbase.SlBaseContext;
import com.sf.trtms.lib.util.IntentUtil;
import com.sf.trtms.lib.util.NumberUtil;
import com.sf.walletlibrary.config.WalletUrls;

import app.sl.SlCodeChecks;
import app.sl.SlTypeChecks;

/**
 * description ：钱包跳转意图
 */
public class WalletIntentUtil {

    /**
     * 跳转到钱包页面
     * @return intent
     */
    public static Intent getMyWalletIntent() {
        // The package is the running app's application id, so the Intent resolves only if that app
        // declares the named class. Because the class is a plain string, renaming the target
        // breaks only at runtime.
        Intent intent = new Intent();
        String packageName = SlBaseContext.getBaseContext().getApplicationId();
        String className = "com.sf.trtms.component.tocwallet.view.WalletActivity";
        intent.setClassName(packageName, className);
        return intent;
    }

    /**
     * 跳转到收入页面
     * @return intent
     */
    public static Intent getIncomeIntent() {
        Intent intent = new Intent();
        String packageName = SlBaseContext.getBaseContext().getApplicationId();
        String className = "com.sf.trtms.component.tocwallet.view.IncomeActivity";
        intent.setClassName(packageName, className);
        return intent;
    }

    /**
     * The target screen must read the same extra key, "paymentOrderNumber", that is written here.
     */
    public static Intent getWithdrawDetailIntent(String paymentOrderNumber) {

        Intent intent = new Intent();
        String packageName = SlBaseContext.getBaseContext().getApplicationId();
        String className = "com.sf.trtms.component.tocwallet.view.TocWalletWithdrawDetailActivity";
        intent.setClassName(packageName, className);

        intent.putExtra("paymentOrderNumber", paymentOrderNumber);

        return intent;
    }

    /**
     * The id is stored as a long extra, so the receiver has to read it with a long getter, not as
     * a string.
     */
    public static Intent getDealDetailIntent(long dealOrderId) {
        Intent intent = new Intent();
        String packageName = SlBaseContext.getBaseContext().getApplicationId();
        String className = "com.sf.trtms.component.tocdeal.view.TocDealDetailActivity";
        intent.setClassName(packageName, className);
        intent.putExtra("deal_order_id", dealOrderId);
        return intent;
    }

    /**
     * Contract-day and base-flow screens both take the id under the same "pack_id" key.
     */
    public static Intent getContractDayDetailIntent(String packId) {
        Intent intent = new Intent();
        String packageName = SlBaseContext.getBaseContext().getApplicationId();
        String className = "com.sf.trtms.component.tocdeal.view.ContractDayDetailActivity";
        intent.setClassName(packageName, className);
        intent.putExtra("pack_id", packId);
        return intent;
    }

    public static Intent getBaseFlowInstructionIntent(String packId) {
        Intent intent = new Intent();
        String packageName = SlBaseContext.getBaseContext().getApplicationId();
        String className = "com.sf.trtms.component.tocdeal.view.TocBaseFlowInstructionActivity";
        intent.setClassName(packageName, className);
        intent.putExtra("pack_id", packId);
        return intent;
    }

    /**
     * The business type is also forwarded, under "agmtDriverFlowType", so the month-bill screen
     * knows which flow it shows.
     */
    public static Intent getMonthBillCompensationIntent(String packId, int businessType) {
        Intent intent = new Intent();
        String packageName = SlBaseContext.getBaseContext().getApplicationId();
        String className = "com.sf.trtms.component.tocdeal.view.contractmonth.bill.MonthBillCompensationActivity";
        intent.setClassName(packageName, className);
        intent.putExtra("pack_id", packId);
        intent.putExtra("agmtDriverFlowType", businessType);
        return intent;
    }

    /**
     * itemId is a boxed Long, so Java chooses the Serializable overload of putExtra and accepts
     * null, as getWalletDetailIntentByType passes.
     */
    public static Intent getDeductionDetailIntent(String orderNumber, Long itemId) {
        Intent intent = new Intent();
        String packageName = SlBaseContext.getBaseContext().getApplicationId();
        String className = "com.sf.trtms.component.tocwallet.view.DeductionDetailActivity";
        intent.setClassName(packageName, className);
        intent.putExtra("orderNumber", orderNumber);
        intent.putExtra("itemId", itemId);
        return intent;
    }

    /**
     * The id is a string under "id", and the type is an int under "business_type".
     */
    public static Intent getDepositDetailIntent(String id, int businessType) {
        Intent intent = new Intent();
        String packageName = SlBaseContext.getBaseContext().getApplicationId();
        String className = "com.sf.trtms.component.tocwallet.view.DepositDetailActivity";
        intent.setClassName(packageName, className);
        intent.putExtra("id", id);
        intent.putExtra("business_type", businessType);
        return intent;
    }

    public static Intent getAccountStayEntryDetailIntent(String deductOrderNo) {
        Intent intent = new Intent();
        String packageName = SlBaseContext.getBaseContext().getApplicationId();
        String className = "com.sf.trtms.component.tocwallet.view.AccountStayEntryDetailActivity";
        intent.setClassName(packageName, className);
        intent.putExtra("deduct_order_no", deductOrderNo);
        return intent;
    }

    /**
     * The checks run in order, and the first group that matches the type wins, so a type in
     * several groups goes to the earliest branch. Returns null when no branch matches.
     */
    public static Intent getWalletDetailIntentByType(String businessId, int businessType) {
        Intent intent = null;
        if (SlCodeChecks.isSlCodeGroupB(businessType)) {
            // Only this branch converts the id, passing 0L as the fallback to
            // NumberUtil.convertToLong.
            long dealOrderId = NumberUtil.convertToLong(businessId, 0L);
            intent = getDealDetailIntent(dealOrderId);
        } else if (SlCodeChecks.isSlCode19(businessType)) {
            intent = getContractDayDetailIntent(businessId);
        } else if (SlCodeChecks.isSlCode41(businessType)) {
            intent = getBaseFlowInstructionIntent(businessId);
        } else if (SlCodeChecks.isSlCode42(businessType)) {
            // The type itself is passed on as the month-bill flow type.
            intent = getMonthBillCompensationIntent(businessId, businessType);
        } else if (SlCodeChecks.isCodeGroupD(businessType)) {
            intent = getWithdrawDetailIntent(businessId);
        } else if (SlCodeChecks.isCode11(businessType)) {
            intent = getDeductionDetailIntent(businessId, null);
        }else if (SlCodeChecks.isCodeGroupC(businessType)) {
            intent = getDepositDetailIntent(businessId, businessType);
        }else if (SlCodeChecks.isCode58(businessType)) {
            intent = getAccountStayEntryDetailIntent(businessId);
        }

        // Callers must handle null for an unknown business type.
        return intent;
    }

    /**
     * Opens the fuel-card web screen, passing the H5 page URL built by WalletUrls.H5 under
     * "web_view_url".
     */
    public static Intent getFuelCardWebIntent() {
        Intent intent = new Intent();
        String packageName = SlBaseContext.getBaseContext().getApplicationId();
        String className = "com.sf.trtms.driver.ui.activity.FuelCardWebActivity";
        intent.setClassName(packageName, className);
        intent.putExtra("web_view_url", WalletUrls.H5.getUrl("/operation/oilProject/myOilCard.html"));
        return intent;
    }

    /**
     * flowId is used as the business id and sourceType as the business type. An unmatched type
     * yields a null Intent here.
     */
    public static void jumpWalletFlowDetail(Context context, String flowId, int sourceType) {
        Intent intent = getWalletDetailIntentByType(flowId, sourceType);
        IntentUtil.startImplicitIntent(context, intent);
    }

    /**
     * Uses SlTypeChecks, not the SlCodeChecks groups used above, so the same number can route
     * differently in the two methods. For example, stlOrderNo "0" or an empty string starts
     * nothing, and so does a type no branch matches.
     */
    public static void jumpIncomeMonthDetail(Context context, String stlOrderNo, int sourceType) {
        if (!TextUtils.isEmpty(stlOrderNo) && !"0".equals(stlOrderNo)) {
            if (SlTypeChecks.isSlTypeGroupA(sourceType)) {
                // This convertToLong call passes no explicit fallback, unlike
                // getWalletDetailIntentByType.
                IntentUtil.startImplicitIntent(context, getDealDetailIntent(NumberUtil.convertToLong(stlOrderNo)));
            } else if (SlTypeChecks.isSlType2(sourceType)) {
                IntentUtil.startImplicitIntent(context, getContractDayDetailIntent(stlOrderNo));
            } else if (SlTypeChecks.isSlType8(sourceType)) {
                IntentUtil.startImplicitIntent(context, getBaseFlowInstructionIntent(stlOrderNo));
            } else if (SlTypeChecks.isSlType9(sourceType)) {
                IntentUtil.startImplicitIntent(context, getMonthBillCompensationIntent(stlOrderNo, sourceType));
            }
        }
    }
}
