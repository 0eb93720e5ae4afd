/*
 * Declares the screen that lists bound bank cards page by page and unbinds one with a password.
 * The presenter's typed arguments have to be packed into the HashMap the model accepts. The
 * model's Flowables carry a Boolean for unbinding and a card list for each page.
 */
package com.sf.trtms.component.tocwallet.contract;

import com.sf.trtms.component.tocwallet.bean.BankCardInfo;
import com.sf.trtms.lib.base.mvp.BaseModel;
import com.sf.trtms.lib.base.mvp.BasePresenter;
import com.sf.trtms.lib.base.mvp.IView;

import io.reactivex.Flowable;

import java.util.HashMap;
import java.util.List;

/**
 *
 * 解绑银行卡 contract
 */
public interface BankUnbindContract {

    /**
     * This View does not extend IView, while the Presenter below binds V to IView, so a screen
     * used with that presenter has to implement both interfaces.
     */
    interface View {

        /**
         * 解绑成功
         */
        void unbindSuccess(boolean success);

        /**
         * 解绑失败
         */
        void unbindFailed(String message);

        /**
         * 获取列表回调
         */
        void obtainListCb(boolean isLoadMore, List<BankCardInfo> cards);
        /**
         * 获取列表失败
         */
        void obtainListFailed(boolean isLoadMore, String message);
    }

    abstract class Presenter<V extends IView, M extends BaseModel> extends BasePresenter<V, M> {
        /**
         * 解绑
         */
        public abstract void unbind(int bankId, String password);

        /**
         * isLoadMore is handed back in obtainListCb and obtainListFailed, so the view knows whether
         * to replace or append.
         */
        public abstract void obtainList(boolean isLoadMore, int pageNumber);
    }

    abstract class Model extends BaseModel<Void, Void> {
        /**
         * 解绑
         *
         * @param arg 参数
         */
        public abstract Flowable<Boolean> unbind(HashMap<String, Object> arg);

        /**
         * Takes no separate page number, so the page requested through obtainList must travel
         * inside the map.
         */
        public abstract Flowable<List<BankCardInfo>> obtainList(HashMap<String, Object> arg);
    }

}
