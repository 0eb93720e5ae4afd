/*
 * Static hooks for driver-vehicle query listeners, covering loading start, loading end and errors.
 * Each body is empty, so calls return without using the listener or the Throwable.
 */
package app.wallet.driver;

import com.sf.trtms.component.tocwallet.view.widget.QueryWalletDriverVehicleHandler;

public final class DriverVehicleListenerKt {
    public static void showLoading(QueryWalletDriverVehicleHandler.QueryDriverVehicleListener listener) {
    }

    public static void dismissLoading(QueryWalletDriverVehicleHandler.QueryDriverVehicleListener listener) {
    }

    public static void reportError(QueryWalletDriverVehicleHandler.QueryDriverVehicleListener listener,
            Throwable error) {
    }
}
