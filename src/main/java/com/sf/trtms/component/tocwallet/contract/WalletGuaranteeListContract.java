/*
 * Declares a paged guarantee list for one account id, plus a refund request for selected orders.
 * The list callbacks echo isLoadMore so the view can replace or append. The refund failure also
 * carries an error code.
 */
package com.sf.trtms.component.tocwallet.contract;

import com.sf.trtms.component.tocwallet.bean.WalletGuaranteeFlowBean;
import com.sf.trtms.lib.base.mvp.BaseModel;
import com.sf.trtms.lib.base.mvp.BasePresenter;
import com.sf.trtms.lib.base.mvp.IView;

import io.reactivex.Flowable;

import java.util.HashMap;

public interface WalletGuaranteeListContract {

    /**
     * Does not extend IView, so a class bound to the presenter below must implement IView as well.
     */
    interface View {

        void getGuaranteeListSuccess(boolean isLoadMore, WalletGuaranteeFlowBean flow);

        void getGuaranteeListFailed(boolean isLoadMore, String msg);

        void drawbackSuccess(boolean success);

        void drawbackFailed(String errMsg, String errCode);

    }

    abstract class Presenter<V extends IView, M extends BaseModel> extends BasePresenter<V, M> {
        /**
         * Paging uses a page number. isShowDialog is passed separately from isLoadMore.
         */
        public abstract void getGuaranteeList(boolean isLoadMore,boolean isShowDialog,long accountId, int pageNumber);

        /**
         * Both the chosen order ids and the encrypted password go to the refund request.
         */
        public abstract void drawback(String orderIds, String password);

    }

    /**
     * Both model methods take only a map, so the account id, page number, order ids and password
     * must all be packed into it.
     */
    abstract class Model extends BaseModel<Void, Void> {
        public abstract Flowable<WalletGuaranteeFlowBean> getGuaranteeList(HashMap<String, Object> map);

        public abstract Flowable<Boolean> drawback(HashMap<String, Object> map);
    }

}
