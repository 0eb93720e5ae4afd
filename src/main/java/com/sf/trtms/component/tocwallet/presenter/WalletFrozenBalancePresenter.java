/*
 * Loads one page of the frozen-funds flow list and reports it to the fragment. The request is
 * posted directly through SfRequest rather than through a model. The loading dialog and the
 * refresh state are tied to the stream's lifecycle hooks, not to the result callbacks.
 */
package com.sf.trtms.component.tocwallet.presenter;

import com.sf.tbp.lib.slbase.network.SfRequest;
import com.sf.trtms.component.tocwallet.bean.FlowListBean;
import com.sf.trtms.component.tocwallet.view.WalletFrozenBalanceFragment;
import com.sf.trtms.lib.base.mvp.BasePresenter;
import com.sf.trtms.lib.base.mvp.EmptyContact;
import com.sf.trtms.lib.logger.Logger;
import com.sf.trtms.lib.util.RxTransformerUtil;
import com.sf.walletlibrary.config.WalletConfig;

import java.util.HashMap;
import java.util.Map;

public class WalletFrozenBalancePresenter extends BasePresenter<WalletFrozenBalanceFragment, EmptyContact.EmptyModel> {

    /**
     * isDialog controls only the loading dialog. isLoadMore is passed through so the view can tell
     * a refresh from a load-more. pageNumber is sent as given, with no range check.
     */
    public void getFrozenBalanceList(boolean isLoadMore, boolean isDialog, int pageNumber) {
        HashMap<String, Object> params = new HashMap<>(4);
        params.put("accountType", 1);
        params.put("pageNumber", pageNumber);
        params.put("pageSize", WalletConfig.PAGE_ITEM_SIZE);

        // The response is parsed into FlowListBean, with the page size taken from WalletConfig
        // rather than from the caller.
        addDisposable(SfRequest.getInstance()
                .doPost("/bill-personal/appAccountInfoService/queryAccountFreezingFlowWaterInfoApp",
                        params, FlowListBean.class)
                .compose(RxTransformerUtil.io2mainFlowable())
                .doOnSubscribe(v -> {
                    if (isDialog) {
                        mView.showLoadingDialog();
                    }
                })
                .doFinally(() -> {
                    if (isDialog) {
                        mView.dismissLoadingDialog();
                    }
                    mView.finishLoadMoreOrRefresh(isLoadMore);
                })
                .subscribe(
                        jsonBean -> {
                            // A response with a null flow list is dropped: neither success nor
                            // failure reaches the view, and only the doFinally step above updates
                            // it.
                            if (null != jsonBean.getAccountFreezingFlowWaters()) {
                                mView.requestFrozenBalanceListSuccess(isLoadMore, jsonBean);
                            }
                        },
                        throwable -> {
                            mView.requestFrozenBalanceListFail(throwable.getMessage());
                            Logger.e(throwable);
                        }
                ));
    }
}
