/*
 * Declares one request that loads a withdrawal's detail by its order number and gives the view
 * either a WalletWithDrawDetail or an error message.
 */
package com.sf.trtms.component.tocwallet.contract;

import com.sf.trtms.component.tocwallet.bean.WalletWithDrawDetail;
import com.sf.trtms.lib.base.mvp.BaseModel;
import com.sf.trtms.lib.base.mvp.BasePresenter;
import com.sf.trtms.lib.base.mvp.IView;

import io.reactivex.Flowable;

import java.util.HashMap;

public interface TocWalletWithdrawDetailContract {

    interface View {


    void withdrawDetailSuccess(WalletWithDrawDetail bean);

    void withdrawDetailFailed(String message);


    }

    abstract class Presenter<V extends IView, M extends BaseModel>extends BasePresenter<V,M>{

        /**
         * 提现详情
         * @param orderNumber 提现单号
         */
        public abstract void  withdrawDetail(String orderNumber);

    }


    /**
     * The model sees only a parameter map, so the order number given to withdrawDetail has to be
     * put into that map.
     */
    abstract class Model extends BaseModel<Void, Void> {

        /**
         *提现详情
         */
        public abstract Flowable<WalletWithDrawDetail> withdrawDetail(HashMap<String, Object> parameters);


}
}
