/*
 * Observer for IncomeYearFragment that, through ObserverNotNullKt, sends each non-null chart value
 * to the fragment's static refreshChart.
 */
package app.wallet;

import com.sf.tbp.lib.slbase.ext.ObserverExt;
import com.sf.trtms.component.tocwallet.bean.IncomeChartBean;
import com.sf.trtms.component.tocwallet.view.IncomeYearFragment;

import app.observer.ObserverNotNullKt;

public final class IncomeYearChartObserver implements ObserverExt {
    public final IncomeYearFragment fragment;

    public IncomeYearChartObserver(IncomeYearFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChangedNotNull(Object value) {
        // The value must be an IncomeChartBean; a value of any other type throws
        // ClassCastException here.
        IncomeYearFragment.refreshChart(this.fragment, (IncomeChartBean) value);
    }

    @Override
    public void onChanged(Object obj) {
        ObserverNotNullKt.dispatchNotNull(this, obj);
    }
}
