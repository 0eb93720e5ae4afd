/*
 * Sends account-flow queries for the balance flow list screen and hands each result or error
 * message back to the fragment view. Each query is built as a parameter map, passed to the model,
 * and its subscription registered through addDisposable. queryFlow also picks the endpoint path
 * from the account type and echoes the refresh flag to the view in both outcomes.
 */
package com.sf.trtms.component.tocwallet.presenter;

import com.sf.trtms.component.tocwallet.contract.AccountFlowContract;
import com.sf.trtms.component.tocwallet.model.AccountFlowModel;
import com.sf.trtms.component.tocwallet.view.WalletBalanceFlowListFragment;

import java.util.HashMap;

/**
 * @功能描述： 账户余额流水列表
 */
public class AccountFlowPresenter extends AccountFlowContract.Presenter<WalletBalanceFlowListFragment, AccountFlowModel> {

    @Override
    public void queryAvailableCard(int pageNumber, int pageSize) {
        // Only page number and size are sent. The error callback forwards just the throwable's
        // message, so a null message reaches the view as null.
        HashMap<String, Object> param = new HashMap<>(0);
        param.put("pageNumber", pageNumber);
        param.put("pageSize", pageSize);
        addDisposable(
                mModel.queryAvailableCard(param)
                        .subscribe(bean -> mView.onQueryAvailableCardSuc(bean),
                                throwable -> mView.onQueryAvailableCardFail(throwable.getMessage())
                        )
        );
    }

    @Override
    public void queryFlow(boolean isRefresh, int accountType, int pageNumber, int pageSize) {
        HashMap<String, Object> param = new HashMap<>(3);
        param.put("accountType", accountType);
        param.put("pageNumber", pageNumber);
        param.put("pageSize", pageSize);

        String url = "/bill-personal/accountInfoService/queryAccountFlowWaterInfo";
        // Account type 1 switches to the app-side available-flow endpoint; every other value,
        // including zero or a negative one, keeps the default path.
        if (accountType == 1) {
            url = "/bill-personal/appAccountInfoService/queryAccountAvailableFlowWaterInfoApp";
        }
        addDisposable(
                mModel.queryFlow(param, url)
                        .subscribe(bean -> mView.onQueryFlowSucceed(isRefresh, bean),
                                throwable -> mView.onQueryFlowFailed(throwable.getMessage(), isRefresh))
        );
    }
}
