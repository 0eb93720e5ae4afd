/*
 * Observer for AddBankCardStepTwoActivity that, through ObserverNotNullKt, passes each non-null
 * value to onActiveCardSuc.
 */
package app.wallet;

import com.sf.tbp.lib.slbase.ext.ObserverExt;
import com.sf.trtms.component.tocwallet.view.AddBankCardStepTwoActivity;

import app.observer.ObserverNotNullKt;

public final class BankCardStepTwoFlagObserver implements ObserverExt {
    public final AddBankCardStepTwoActivity activity;

    public BankCardStepTwoFlagObserver(AddBankCardStepTwoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChangedNotNull(Object value) {
        // The cast expects a Boolean; any other type throws ClassCastException.
        this.activity.onActiveCardSuc((Boolean) value);
    }

    @Override
    public void onChanged(Object obj) {
        ObserverNotNullKt.dispatchNotNull(this, obj);
    }
}
