/*
 * Observer for AddBankCardStepTwoActivity that, through ObserverNotNullKt, passes each non-null
 * value to onBindCardSuc.
 */
package app.wallet;

import com.sf.tbp.lib.slbase.ext.ObserverExt;
import com.sf.trtms.component.tocwallet.view.AddBankCardStepTwoActivity;

import app.observer.ObserverNotNullKt;

public final class BankCardStepTwoSecondFlagObserver implements ObserverExt {
    public final AddBankCardStepTwoActivity activity;

    public BankCardStepTwoSecondFlagObserver(AddBankCardStepTwoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChangedNotNull(Object value) {
        // The cast expects a Boolean; a value of any other type throws ClassCastException here.
        this.activity.onBindCardSuc((Boolean) value);
    }

    @Override
    public void onChanged(Object obj) {
        ObserverNotNullKt.dispatchNotNull(this, obj);
    }
}
