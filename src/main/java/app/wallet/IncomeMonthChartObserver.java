/*
 * Observer for IncomeMonthFragment that, through ObserverNotNullKt, hands each non-null chart
 * value to handleChartBean.
 */
package app.wallet;

import com.sf.tbp.lib.slbase.ext.ObserverExt;
import com.sf.trtms.component.tocwallet.bean.IncomeChartBean;
import com.sf.trtms.component.tocwallet.view.IncomeMonthFragment;

import app.observer.ObserverNotNullKt;

public final class IncomeMonthChartObserver implements ObserverExt {
    public final IncomeMonthFragment fragment;

    public IncomeMonthChartObserver(IncomeMonthFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChangedNotNull(Object value) {
        // The value must be an IncomeChartBean; a value of any other type throws
        // ClassCastException here.
        fragment.handleChartBean((IncomeChartBean) value);
    }

    @Override
    public void onChanged(Object obj) {
        ObserverNotNullKt.dispatchNotNull(this, obj);
    }
}
