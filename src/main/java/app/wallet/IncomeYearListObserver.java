/*
 * Observer for IncomeYearFragment that, through ObserverNotNullKt, sends each non-null list to the
 * fragment's static refreshList.
 */
package app.wallet;

import com.sf.tbp.lib.slbase.ext.ObserverExt;
import com.sf.trtms.component.tocwallet.view.IncomeYearFragment;

import app.observer.ObserverNotNullKt;

import java.util.List;

public final class IncomeYearListObserver implements ObserverExt {
    public final IncomeYearFragment fragment;

    public IncomeYearListObserver(IncomeYearFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChangedNotNull(Object value) {
        // The cast is to a raw List, so the element type is not checked here.
        IncomeYearFragment.refreshList(this.fragment, (List) value);
    }

    @Override
    public void onChanged(Object obj) {
        ObserverNotNullKt.dispatchNotNull(this, obj);
    }
}
