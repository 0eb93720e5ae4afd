/*
 * Declares three independent requests for the withdrawal screen: the balance, the bound bank cards
 * and the withdrawal itself. Each presenter method returns nothing and reports through a matching
 * pair of success and failure callbacks on the view. The model returns Flowables.
 */
package com.sf.trtms.component.tocwallet.contract;

import com.sf.trtms.component.tocwallet.bean.BankCardInfo;
import com.sf.trtms.component.tocwallet.bean.WalletBalanceBean;
import com.sf.trtms.component.tocwallet.bean.WalletWithdrawRequestBean;
import com.sf.trtms.lib.base.mvp.BaseModel;
import com.sf.trtms.lib.base.mvp.BasePresenter;
import com.sf.trtms.lib.base.mvp.IView;

import io.reactivex.Flowable;

import java.util.HashMap;
import java.util.List;

public interface TocWalletWithdrawContract {

    interface View {
        void getBalanceInfoSuccess(WalletBalanceBean bean);

        void getBalanceFailed(String message);

        void getBankCardListSuccess(List<BankCardInfo> bankCardInfoBean);

        void getBankCardListFail(String message);

        void withdrawSuccess(boolean isSuccess);

        /**
         * Only withdrawFailed carries an error code next to the message, so the view can react to
         * specific withdrawal failures rather than only show text.
         */
        void withdrawFailed(String errorMsg, String errorCode);

    }

    abstract class Presenter<V extends IView, M extends BaseModel> extends BasePresenter<V, M> {

        /**
         * 获取用户余额
         */
        public abstract void getBalanceInfo();

        /**
         * 获取绑定银行卡列表
         */
        public abstract void getBankCardList();

        /**
         * 提现
         */
        public abstract void withdraw(WalletWithdrawRequestBean bean);

    }


    /**
     * withdraw here takes a HashMap, while the presenter's withdraw takes a
     * WalletWithdrawRequestBean, so the bean's fields must be copied into the map.
     */
    abstract class Model extends BaseModel<Void, Void> {

        /**
         * 获取用户余额
         */
        public abstract Flowable<WalletBalanceBean> getBalanceInfo(HashMap<String, Object> parameters);


        /**
         * 获取绑定银行卡列表
         */
       public abstract Flowable<List<BankCardInfo>>getBankCardList(HashMap<String, Object> parameters);

        /**
         * 提现
         */
        public abstract Flowable<Boolean> withdraw(HashMap<String, Object> parameters);
    }



}
