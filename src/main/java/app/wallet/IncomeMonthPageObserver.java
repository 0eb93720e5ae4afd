/*
 * Observer for IncomeMonthFragment that, through ObserverNotNullKt, passes each non-null Page to
 * handlePage.
 */
package app.wallet;

import com.sf.tbp.lib.slbase.ext.ObserverExt;
import com.sf.tbp.lib.slbase.network.mvvm.Page;
import com.sf.trtms.component.tocwallet.view.IncomeMonthFragment;

import app.observer.ObserverNotNullKt;

public final class IncomeMonthPageObserver implements ObserverExt {
    public final IncomeMonthFragment fragment;

    public IncomeMonthPageObserver(IncomeMonthFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChangedNotNull(Object value) {
        // The value must be a Page; a value of any other type throws ClassCastException here.
        fragment.handlePage((Page) value);
    }

    @Override
    public void onChanged(Object obj) {
        ObserverNotNullKt.dispatchNotNull(this, obj);
    }
}
