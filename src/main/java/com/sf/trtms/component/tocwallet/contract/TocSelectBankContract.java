/*
 * Declares the bank picker: the presenter fetches the whole bank list with no paging arguments and
 * passes the list or an error message to the view.
 */
package com.sf.trtms.component.tocwallet.contract;

import com.sf.trtms.component.tocwallet.bean.WalletBankInfoBean;
import com.sf.trtms.lib.base.mvp.BaseModel;
import com.sf.trtms.lib.base.mvp.BasePresenter;
import com.sf.trtms.lib.base.mvp.IView;

import io.reactivex.Flowable;

import java.util.HashMap;
import java.util.List;

public interface TocSelectBankContract {

    /**
     * Does not extend IView, so an implementation must also implement IView to be bound to the
     * presenter below.
     */
    interface View {
        void getBankListSuccess(List<WalletBankInfoBean> bean);

        void getBankListFailed(String message);
    }

    abstract class Presenter<V extends IView, M extends BaseModel> extends BasePresenter<V, M> {

        /**
         * 获取银行列表
         */
        public abstract void getBankList();

    }


    abstract class Model extends BaseModel<Void, Void> {

        /**
         * 银行列表
         */
        public abstract Flowable<List<WalletBankInfoBean>> getBankList(HashMap<String, Object> parameters);

    }

}
