/*
 * Presenter for the deposit redemption screen, handling two independent requests: redeeming
 * deposits for given orders, and paging through the deposit flow list for one account. Both send
 * their map to the model, apply the shared compose step, and drive the view's loading dialog from
 * subscription hooks. Both store their Disposable in mClearDisposable, and failures are logged
 * under TAG before the view is told.
 */
package com.sf.trtms.component.tocwallet.presenter;

import com.sf.tbp.lib.slbase.network.SfBusinessException;
import com.sf.trtms.component.tocwallet.contract.WalletGuaranteeListContract;
import com.sf.trtms.component.tocwallet.model.WalletGuaranteeFlowListModel;
import com.sf.trtms.component.tocwallet.view.TocWalletRedemptionActivity;
import com.sf.trtms.lib.logger.Logger;
import com.sf.trtms.lib.util.RxTransformerUtil;
import com.sf.walletlibrary.config.WalletConfig;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

/**
 * 保证金提取页面
 */
public class WalletGuaranteeFlowListPresenter
        extends WalletGuaranteeListContract.Presenter<TocWalletRedemptionActivity, WalletGuaranteeFlowListModel> {
    private static final String TAG = "WalletGuaranteeFlowListPresenter";

    /**
     * 提取保证金
     *
     * @param orderIds 订单id
     * @param password 密码
     */
    @Override
    public void drawback(String orderIds, String password) {
        // orderIds is sent as one string under the singular key orderId. accountType is fixed at 2
        // here, whereas withdraw in TocWalletWithdrawPresenter sends 1.
        HashMap<String, Object> map = new HashMap<>(4);
        map.put("orderId", orderIds);
        map.put("password", password);
        map.put("accountType", 2);

        // The dialog shown on subscribe is closed by the error or completion handler. The success
        // handler leaves it open until the stream completes.
        Disposable disposable = mModel.drawback(map)
                .compose(RxTransformerUtil.io2mainFlowable())
                .doOnSubscribe(subscription -> mView.showLoadingDialog())
                .subscribe(
                        data -> mView.drawbackSuccess(data),
                        throwable -> {
                            Logger.e(TAG, throwable);
                            // Defaults to an empty string; only an SfBusinessException supplies a
                            // server error code.
                            String errorCode = "";
                            if (throwable instanceof SfBusinessException) {
                                SfBusinessException exception = (SfBusinessException) throwable;
                                errorCode = exception.getErrorCode();
                            }
                            mView.drawbackFailed(throwable.getMessage(), errorCode);
                            mView.dismissLoadingDialog();
                        },
                        () -> mView.dismissLoadingDialog()
                );

        mClearDisposable.add(disposable);
    }

    /**
     * 获取保证金提取流水列表
     *
     * @param isLoadMore 是否加载更多
     * @param isDialog   是否加载dialog
     * @param accountId  账号Id
     * @param pageNumber 页码
     */
    @Override
    public void getGuaranteeList(boolean isLoadMore, boolean isDialog, long accountId, int pageNumber) {
        HashMap<String, Object> map = new HashMap<>(4);
        map.put("accountId", accountId);
        // businessSources is sent as the string "2" while the other values are numbers. The page
        // size comes from WalletConfig, not from the caller.
        map.put("businessSources", "2");
        map.put("pageNumber", pageNumber);
        map.put("pageSize", WalletConfig.PAGE_ITEM_SIZE);
        Disposable disposable = mModel.getGuaranteeList(map)
                .compose(RxTransformerUtil.io2mainFlowable())
                .doOnSubscribe(subscription -> {
                    // When isDialog is false, no dialog is shown here and none is dismissed later,
                    // so the view's dialog state is left untouched.
                    if (isDialog) {
                        mView.showLoadingDialog();
                    }
                })
                .subscribe(
                        jsonBean -> mView.getGuaranteeListSuccess(isLoadMore, jsonBean),
                        throwable -> {
                            Logger.e(TAG, throwable);
                            // isLoadMore is passed on failure too, so the view can restore the
                            // right refresh or load-more state.
                            mView.getGuaranteeListFailed(isLoadMore, throwable.getMessage());
                            if (isDialog) {
                                mView.dismissLoadingDialog();
                            }
                        },
                        () -> {
                            // The dialog is closed on completion rather than in the success
                            // callback, matching the error path above.
                            if (isDialog) {
                                mView.dismissLoadingDialog();
                            }
                        }
                );

        mClearDisposable.add(disposable);
    }
}
