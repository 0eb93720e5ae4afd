/*
 * Presenter for the withdrawal screen. Each public method builds a parameter map, calls the
 * matching model request, and routes the result or error back to the view. All three requests use
 * the same compose step and store their Disposable in mClearDisposable. Only withdraw shows a
 * loading dialog; the balance and card-list requests update the view without one. The methods
 * share no state of their own, so they can be called in any order.
 */
package com.sf.trtms.component.tocwallet.presenter;

import com.sf.tbp.lib.slbase.network.SfBusinessException;
import com.sf.trtms.component.tocwallet.bean.WalletWithdrawRequestBean;
import com.sf.trtms.component.tocwallet.contract.TocWalletWithdrawContract;
import com.sf.trtms.component.tocwallet.model.TocWalletWithdrawModel;
import com.sf.trtms.component.tocwallet.view.TocWalletWithdrawActivity;
import com.sf.trtms.lib.logger.Logger;
import com.sf.trtms.lib.util.RxTransformerUtil;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

/**
 * 提现页面-P层
 */
public class TocWalletWithdrawPresenter extends TocWalletWithdrawContract.Presenter<TocWalletWithdrawActivity, TocWalletWithdrawModel> {
    private static final String TAG = "WithdrawPresenter";

    @Override
    public void getBalanceInfo() {
        // These values are fixed: accountType 1 and userType 0 are sent on every call, and no
        // caller input reaches this request.
        HashMap<String, Object> params = new HashMap<>(4);
        params.put("accountType", 1);
        params.put("userType", 0);
        Disposable disposable = mModel.getBalanceInfo(params)
                .compose(RxTransformerUtil.io2mainFlowable())
                .subscribe(
                        data -> mView.getBalanceInfoSuccess(data),
                        throwable -> mView.getBalanceFailed(throwable.getMessage())
                );

        // Keeping the Disposable in mClearDisposable is the only reference to the running request;
        // if it were dropped, nothing could cancel it.
        mClearDisposable.add(disposable);
    }

    @Override
    public void getBankCardList() {
        // Only the first page of at most 20 cards is requested, with type 1, so cards beyond the
        // twentieth are never fetched by this method.
        HashMap<String, Object> map = new HashMap<>(8);
        map.put("type", 1);
        map.put("pageNumber", 1);
        map.put("pageSize", 20);

        Disposable disposable = mModel.getBankCardList(map)
                .compose(RxTransformerUtil.io2mainFlowable())
                .subscribe(
                        bankCardList -> mView.getBankCardListSuccess(bankCardList),
                        throwable -> {
                            Logger.e(throwable);
                            mView.getBankCardListFail(throwable.getMessage());
                        }
                );

        mClearDisposable.add(disposable);
    }

    @Override
    public void withdraw(WalletWithdrawRequestBean requestBean) {
        // Copies the bean's fields into the request map, including the password, and forces
        // accountType to 1 whatever the bean holds.
        HashMap<String, Object> params = new HashMap<>(16);
        params.put("accountId", requestBean.getAccountId());
        params.put("amount", requestBean.getAmount());
        params.put("payeeBankCode", requestBean.getPayeeBankCode());
        params.put("payeeBankName", requestBean.getPayeeBankName());
        params.put("payeeAcctName", requestBean.getPayeeAcctName());
        params.put("password", requestBean.getPassword());
        params.put("accountType", 1);
        params.put("bankId", requestBean.getBankId());

        // doOnSubscribe comes after compose, so the dialog opens as soon as the subscription
        // starts. It is closed in the error handler or on completion, never in the success
        // handler.
        Disposable disposable = mModel.withdraw(params)
                .compose(RxTransformerUtil.io2mainFlowable())
                .doOnSubscribe(subscription -> mView.showLoadingDialog())
                .subscribe(
                        data -> mView.withdrawSuccess(data),
                        throwable -> {
                            Logger.e(TAG, throwable);
                            // errorCode stays empty unless the error is an SfBusinessException.
                            // The view therefore gets a message plus either the server code or an
                            // empty string.
                            String errorCode = "";
                            if (throwable instanceof SfBusinessException) {
                                SfBusinessException exception = (SfBusinessException) throwable;
                                errorCode = exception.getErrorCode();
                            }
                            mView.withdrawFailed(throwable.getMessage(), errorCode);
                            mView.dismissLoadingDialog();
                        },
                        () -> mView.dismissLoadingDialog()
                );

        mClearDisposable.add(disposable);
    }
}
