/*
 * Adapts driver-vehicle query callbacks to AddBankCardActivity. A successful WalletCertInfo result
 * goes to the activity's static applyCertInfo. Loading and error callbacks go to
 * DriverVehicleListenerKt helpers, whose bodies take no action.
 */
package app.wallet;

import com.sf.trtms.component.tocwallet.bean.WalletCertInfo;
import com.sf.trtms.component.tocwallet.view.AddBankCardActivity;
import com.sf.trtms.component.tocwallet.view.widget.QueryWalletDriverVehicleHandler;

import app.wallet.driver.DriverVehicleListenerKt;

public final class AddBankCardListener implements QueryWalletDriverVehicleHandler.QueryDriverVehicleListener {
    public final AddBankCardActivity activity;

    public AddBankCardListener(AddBankCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void success(WalletCertInfo data) {
        // data is passed on without a null test, unlike the ObserverExt classes, which filter
        // nulls.
        AddBankCardActivity.applyCertInfo(this.activity, data);
    }

    @Override
    public void dismissLoadingDialog() {
        DriverVehicleListenerKt.dismissLoading(this);
    }

    @Override
    public void error(Throwable error) {
        DriverVehicleListenerKt.reportError(this, error);
    }

    @Override
    public void showLoadingDialog() {
        DriverVehicleListenerKt.showLoading(this);
    }
}
