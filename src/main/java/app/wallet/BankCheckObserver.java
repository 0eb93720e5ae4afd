/*
 * Observer for AddBankCardActivity that, through ObserverNotNullKt, passes each non-null bank
 * check result to onBankCardChecked.
 */
package app.wallet;

import com.sf.tbp.lib.slbase.ext.ObserverExt;
import com.sf.trtms.component.tocwallet.bean.CheckBankBean;
import com.sf.trtms.component.tocwallet.view.AddBankCardActivity;

import app.observer.ObserverNotNullKt;

public final class BankCheckObserver implements ObserverExt {
    public final AddBankCardActivity activity;

    public BankCheckObserver(AddBankCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChangedNotNull(Object value) {
        // The value must be a CheckBankBean; a value of any other type throws ClassCastException
        // here.
        this.activity.onBankCardChecked((CheckBankBean) value);
    }

    @Override
    public void onChanged(Object obj) {
        ObserverNotNullKt.dispatchNotNull(this, obj);
    }
}
