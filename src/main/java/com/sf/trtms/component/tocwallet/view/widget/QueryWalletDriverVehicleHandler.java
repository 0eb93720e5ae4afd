/*
 * Fetches driver and vehicle certification data as a WalletCertInfo with one POST and reports
 * loading, success and failure through a listener. The listener must be set with setQueryListener
 * before queryDriverVehicle is called; without it, queryDriverVehicle returns null and sends
 * nothing.
 */
package com.sf.trtms.component.tocwallet.view.widget;

import com.sf.tbp.lib.slbase.network.SfRequest;
import com.sf.trtms.component.tocwallet.bean.WalletCertInfo;
import com.sf.trtms.lib.logger.Logger;
import com.sf.trtms.lib.util.RxTransformerUtil;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;

public class QueryWalletDriverVehicleHandler {
    private static final String TAG = "QueryWalletDriverVehicleHandler";

    /**
     * Only success must be implemented; the loading and error hooks default to no-ops.
     */
    public interface QueryDriverVehicleListener {
        default void showLoadingDialog() {
        }

        default void dismissLoadingDialog() {
        }

        default void error(Throwable e) {
        }

        void success(WalletCertInfo data);
    }

    private QueryDriverVehicleListener mQueryListener;

    /*外部调用查询司机和车辆信息的接口*/
    public Disposable queryDriverVehicle() {
        if (mQueryListener == null) {
            return null;
        }
        // The request body is an empty map, and the returned Disposable lets the caller cancel the
        // request.
        return SfRequest.getInstance()
            .doPost("/tbp-resource-personal/checkPersonalDataService/queryMyDriverAndVehicle", new HashMap<String, Object>(0),
                WalletCertInfo.class)
            .compose(RxTransformerUtil.io2mainFlowable())
            .doOnSubscribe(subscription -> {
                mQueryListener.showLoadingDialog();
            })
            .doFinally((() -> {
                mQueryListener.dismissLoadingDialog();
            }))
            .subscribe(walletCertInfo -> {
                mQueryListener.success(walletCertInfo);
            }, e -> {
                Logger.e(TAG, e);
                mQueryListener.error(e);
            });
    }

    public QueryWalletDriverVehicleHandler setQueryListener(
        QueryDriverVehicleListener queryListener) {
        this.mQueryListener = queryListener;
        return this;
    }

}
