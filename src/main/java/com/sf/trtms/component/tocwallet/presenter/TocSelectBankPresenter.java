/*
 * Fetches the bank list for the selection screen and shows it in the activity. The request runs
 * with an empty parameter map through the io-to-main transformer. The loading dialog is shown on
 * subscribe and dismissed either on error, after logging, or on completion.
 */
package com.sf.trtms.component.tocwallet.presenter;

import com.sf.trtms.component.tocwallet.contract.TocSelectBankContract;
import com.sf.trtms.component.tocwallet.model.TocSelectBankModel;
import com.sf.trtms.component.tocwallet.view.TocSelectBankActivity;
import com.sf.trtms.lib.logger.Logger;
import com.sf.trtms.lib.util.RxTransformerUtil;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;

/**
 * @功能描述： 银行信息获取
 */
public class TocSelectBankPresenter extends TocSelectBankContract.Presenter<TocSelectBankActivity, TocSelectBankModel> {
    private static final String TAG = "TocSelectBankPresenter";
    @Override
    public void getBankList() {
        // The request carries no parameters, but the model call takes a map, so an empty one is
        // passed.
        HashMap<String, Object> param = new HashMap<>(1);

        Disposable disposable = mModel.getBankList(param)
                .compose(RxTransformerUtil.io2mainFlowable())
                .doOnSubscribe(subscription -> mView.showLoadingDialog())
                .subscribe(selectBankRespBeans -> mView.getBankListSuccess(selectBankRespBeans), throwable -> {
                    Logger.e(TAG, throwable);
                    mView.getBankListFailed(throwable.getMessage());
                    mView.dismissLoadingDialog();
                },
                        () -> mView.dismissLoadingDialog());

        mClearDisposable.add(disposable);
    }
}
