/*
 * Fetches the wallet accounts from the model and hands the view a reduced, ordered list. When a
 * dialog was requested, it is closed before the view gets either the result or the error.
 */
package com.sf.trtms.component.tocwallet.presenter;

import com.sf.trtms.component.tocwallet.bean.WalletInfo;
import com.sf.trtms.component.tocwallet.contract.WalletInfoContract;
import com.sf.trtms.component.tocwallet.model.WalletInfoModel;
import com.sf.trtms.component.tocwallet.view.WalletTabFragment;
import com.sf.trtms.lib.util.RxTransformerUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 查询钱包账户信息
 */
public class WalletInfoPresenter extends WalletInfoContract.Presenter<WalletTabFragment, WalletInfoModel> {

    /**
     * 钱包界面默认显示基本账户，其次显示投保质保账户
     */
    private List<WalletInfo> sortWalletInfo(List<WalletInfo> walletInfo) {
        // Keeps at most two items: the first account of type 1, then the first of type 2;
        // duplicates and other types are dropped. For types [2, 3, 1, 1] the result is [the first
        // 1, the 2]. With neither type present the result is empty, and a null list throws
        // NullPointerException in the loop.
        List<WalletInfo> tmpList = new ArrayList<>();
        for (WalletInfo item : walletInfo) {
            if (item.getAccountType() == 1) {
                tmpList.add(item);
                break;
            }
        }
        for (WalletInfo item : walletInfo) {
            if (item.getAccountType() == 2) {
                tmpList.add(item);
                break;
            }
        }

        return tmpList;
    }

    @Override
    public void getWalletInfo(boolean showDialog) {
        addDisposable(mModel.getWalletInfo()
                .compose(RxTransformerUtil.io2mainFlowable())
                .doOnSubscribe(subscription -> {
                    if (showDialog) {
                        mView.showLoadingDialog();
                    }
                })
                .subscribe(
                        walletInfo -> {
                            if (showDialog) {
                                mView.dismissLoadingDialog();
                            }
                            // 钱包界面默认显示基本账户，其次显示投保质保账户
                            mView.onQuerySucceed(sortWalletInfo(walletInfo));
                        },
                        throwable -> {
                            if (showDialog) {
                                mView.dismissLoadingDialog();
                            }
                            // The view receives only the message text, which may be null for
                            // exceptions created without one.
                            mView.onQueryFailed(throwable.getMessage());
                        }
                )
        );
    }
}
