package com.sf.trtms.component.tocwallet.contract;

import com.sf.trtms.component.tocwallet.bean.WalletGuaranteeFlowBean;
import com.sf.trtms.lib.base.mvp.BaseModel;
import com.sf.trtms.lib.base.mvp.BasePresenter;
import com.sf.trtms.lib.base.mvp.IView;

import io.reactivex.Flowable;

import java.util.HashMap;

public interface WalletGuaranteeListContract {

    interface View {

        void getGuaranteeListSuccess(boolean isRefresh, WalletGuaranteeFlowBean flow);

        void getGuaranteeListFailed(boolean isRefresh, String msg);

        void drawbackSuccess(boolean success);

        /**
         * The error code comes apart from the message, like the withdraw failure callback.
         */
        void drawbackFailed(String errCode, String errMsg);

    }

    abstract class Presenter<V extends IView, M extends BaseModel> extends BasePresenter<V, M> {
        /**
         * Paging uses a sortTime value with pageSize, not a page number. isNeedUpdate is passed
         * separately from isRefresh.
         */
        public abstract void getGuaranteeList(boolean isRefresh,boolean isNeedUpdate,long sortTime, int pageSize);

        /**
         * Both the pay order number and a reason go to the refund request.
         */
        public abstract void drawback(String payOrderNo, String reason);

    }

    abstract class Model extends BaseModel<Void, Void> {
        public abstract Flowable<WalletGuaranteeFlowBean> getGuaranteeList(HashMap<String, Object> map);

        public abstract Flowable<Boolean> drawback(HashMap<String, Object> map);
    }

}
