/*
 * Loads one withdrawal's detail by its payment order number and hands it to the activity. The
 * request runs through the io-to-main transformer, with a loading dialog shown on subscribe. On
 * error the failure is logged and reported, and the dialog is dismissed on either error or
 * completion.
 */
package com.sf.trtms.component.tocwallet.presenter;

import com.sf.trtms.component.tocwallet.contract.TocWalletWithdrawDetailContract;
import com.sf.trtms.component.tocwallet.model.TocWalletWithdrawDetailModel;
import com.sf.trtms.component.tocwallet.view.TocWalletWithdrawDetailActivity;
import com.sf.trtms.lib.logger.Logger;
import com.sf.trtms.lib.util.RxTransformerUtil;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;

public class TocWalletWithdrawDetailPresenter extends TocWalletWithdrawDetailContract.Presenter<TocWalletWithdrawDetailActivity, TocWalletWithdrawDetailModel> {
    @Override
    public void withdrawDetail(String orderNumber) {
        HashMap<String, Object> param = new HashMap<>(1);
        param.put("paymentOrderNumber", orderNumber);

        Disposable disposable = mModel.withdrawDetail(param)
                .compose(RxTransformerUtil.io2mainFlowable())
                .doOnSubscribe(subscription -> mView.showLoadingDialog())
                .subscribe(detail -> mView.withdrawDetailSuccess(detail), throwable -> {
                    // The log tag is the runtime class name, so a subclass would log under its own
                    // name.
                    Logger.e(getClass().getSimpleName(), throwable);
                    mView.withdrawDetailFailed(throwable.getMessage());
                    mView.dismissLoadingDialog();
                },
                        () -> mView.dismissLoadingDialog());

        mClearDisposable.add(disposable);
    }
}
