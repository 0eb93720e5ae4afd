/*
 * Observer for AddBankCardStepTwoActivity that, through ObserverNotNullKt, passes each non-null
 * value to onSendVerifyCodeSuc.
 */
package app.wallet;

import com.sf.tbp.lib.slbase.ext.ObserverExt;
import com.sf.trtms.component.tocwallet.view.AddBankCardStepTwoActivity;

import app.observer.ObserverNotNullKt;

public final class BankCardStepTwoThirdFlagObserver implements ObserverExt {
    public final AddBankCardStepTwoActivity activity;

    public BankCardStepTwoThirdFlagObserver(AddBankCardStepTwoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChangedNotNull(Object value) {
        // The cast expects a Boolean; a value of any other type throws ClassCastException here.
        this.activity.onSendVerifyCodeSuc((Boolean) value);
    }

    @Override
    public void onChanged(Object obj) {
        ObserverNotNullKt.dispatchNotNull(this, obj);
    }
}
