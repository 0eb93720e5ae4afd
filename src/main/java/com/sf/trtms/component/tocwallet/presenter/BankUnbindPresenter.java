/*
 * Loads the user's bank-card list page by page and unbinds a card with a password, reporting each
 * outcome to the activity. Both requests run through the io-to-main transformer, show a loading
 * dialog on subscribe and dismiss it when the stream terminates. Their subscriptions are collected
 * in mClearDisposable.
 */
package com.sf.trtms.component.tocwallet.presenter;

import com.sf.trtms.component.tocwallet.contract.BankUnbindContract;
import com.sf.trtms.component.tocwallet.model.BankUnbindModel;
import com.sf.trtms.component.tocwallet.view.BankUnbindActivity;
import com.sf.trtms.lib.logger.Logger;
import com.sf.trtms.lib.util.RxTransformerUtil;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;

/**
 * @功能描述： 解绑银行卡
 */
public class BankUnbindPresenter extends BankUnbindContract.Presenter<BankUnbindActivity, BankUnbindModel> {
    /**
     * Fixed page size sent with every list request.
     */
    public static final int BANK_LIST_MAX_NUM = 20;
    private static final String TAG = "BankUnbindPresenter";
    /**
     * Sent as the type parameter of every list request.
     */
    private static final int BANK_LIST_TYPE = 2;

    @Override
    public void obtainList(boolean isLoadMore, int pageNumber) {
        // isLoadMore is not sent; it is echoed to the view on both success and failure so it can
        // tell a refresh from a later page.
        HashMap<String, Object> param = new HashMap<>(4);
        param.put("pageNumber", pageNumber);
        param.put("pageSize", BANK_LIST_MAX_NUM);
        param.put("type", BANK_LIST_TYPE);

        Disposable disposable = mModel.obtainList(param)
                .compose(RxTransformerUtil.io2mainFlowable())
                .doOnSubscribe(subscription -> mView.showLoadingDialog())
                .doOnTerminate(() -> mView.dismissLoadingDialog())
                .subscribe(bankListRespBeans -> mView.obtainListCb(isLoadMore, bankListRespBeans), throwable -> {
                    // The failure is logged under TAG before the view hears of it, so the stack
                    // trace is kept even though the view gets only the message.
                    Logger.e(TAG, throwable);
                    mView.dismissLoadingDialog();
                    mView.obtainListFailed(isLoadMore, throwable.getMessage());
                });
        mClearDisposable.add(disposable);
    }

    @Override
    public void unbind(int bankId, String password) {
        HashMap<String, Object> param = new HashMap<>();
        param.put("bankId", bankId);
        // The password goes into the request map next to the card id, and neither value is checked
        // here.
        param.put("password", password);

        Disposable disposable = mModel.unbind(param)
                .compose(RxTransformerUtil.io2mainFlowable())
                .doOnSubscribe(subscription -> mView.showLoadingDialog())
                .doOnTerminate(() -> mView.dismissLoadingDialog())
                .subscribe(success -> mView.unbindSuccess(success), throwable -> {
                    Logger.e(TAG, throwable);
                    mView.unbindFailed(throwable.getMessage());
                    mView.dismissLoadingDialog();
                });
        mClearDisposable.add(disposable);
    }
}
