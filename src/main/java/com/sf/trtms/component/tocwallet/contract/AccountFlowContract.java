/*
 * Groups the MVP pieces for a paged balance-flow screen. The presenter methods return nothing, so
 * results reach the screen only through the View callbacks, while the model hands back RxJava
 * Flowables of the parsed beans. The flow query and the available-card query are independent, each
 * with its own success and failure callback.
 */
package com.sf.trtms.component.tocwallet.contract;

import com.sf.trtms.component.tocwallet.bean.AvailableBankCardBean;
import com.sf.trtms.component.tocwallet.bean.FlowListBean;
import com.sf.trtms.lib.base.mvp.BaseModel;
import com.sf.trtms.lib.base.mvp.BasePresenter;
import com.sf.trtms.lib.base.mvp.IView;

import io.reactivex.Flowable;

import java.util.HashMap;

public interface AccountFlowContract {
    /**
     * isRefresh is passed into both flow callbacks, failure included, so the view can tell a
     * reload from an extra page.
     */
    interface View extends IView {

        /**
         * 查询余额流水信息 成功
         * */
        void onQueryFlowSucceed(boolean isRefresh, FlowListBean flowListBean);

        /**
         * 查询余额流水信息 失败回调
         * */
        void onQueryFlowFailed(String errorMsg, boolean isRefresh);

        /**
         *查询可用银行卡成功
         * */
        void onQueryAvailableCardSuc(AvailableBankCardBean bean);

        /**
         * 查询可用银行卡失败
         * */
        void onQueryAvailableCardFail(String error);
    }

    abstract class Presenter<V extends IView, M extends BaseModel> extends BasePresenter<V,M>{

        /**
         * 查询余额流水信息
         * */
        public abstract void queryFlow(boolean isRefresh, int accountType, int pageNumber, int pageSize);

        /**
         * 查询可用银行卡
         * */
        public abstract void queryAvailableCard(int pageNumber, int pageSize);
    }

    /**
     * queryFlow takes its endpoint path as an argument, so one model method can serve more than
     * one flow endpoint.
     */
    abstract class Model extends BaseModel<Void, Void> {

        /**
         * 查询余额流水信息
         * */
        public abstract Flowable<FlowListBean> queryFlow(HashMap<String, Object> params, String url);

        /**
         * 查询可用银行卡
         * */
        public abstract Flowable<AvailableBankCardBean> queryAvailableCard (HashMap<String, Object> params);
    }
}
