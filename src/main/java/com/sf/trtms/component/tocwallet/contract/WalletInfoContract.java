/*
 * Loads the wallet info list in one unpaged request. openLoading reaches only the presenter, since
 * the model's getWalletInfo takes no arguments.
 */
package com.sf.trtms.component.tocwallet.contract;

import com.sf.trtms.component.tocwallet.bean.WalletInfo;
import com.sf.trtms.lib.base.mvp.BaseModel;
import com.sf.trtms.lib.base.mvp.BasePresenter;
import com.sf.trtms.lib.base.mvp.IView;

import io.reactivex.Flowable;

import java.util.List;

public interface WalletInfoContract {
    /**
     * This View extends IView itself, so it can be bound to the presenter without implementing a
     * second interface.
     */
    interface View extends IView {
        void onQuerySucceed(List<WalletInfo> walletInfoList);
        void onQueryFailed(String errorMsg);
    }

    abstract class Presenter<V extends IView, M extends BaseModel> extends BasePresenter<V, M> {
        public abstract void getWalletInfo(boolean openLoading);
    }

    abstract class Model extends BaseModel<Void, Void> {
        public abstract Flowable<List<WalletInfo>> getWalletInfo();
    }
}
