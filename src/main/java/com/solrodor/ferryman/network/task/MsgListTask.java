/*
 * Fetches one page of the message list. The constructor stores the page size and page number as
 * form params. doRequestData sends the inherited URL params, the form params and the
 * CommonParam.getCUID value to reqMsgList, runs the call on an IO thread and hands the result to
 * the RequestCallback on the Android main thread.
 */
package com.solrodor.ferryman.network.task;

import com.baidu.android.common.util.CommonParam;
import com.solrodor.ferryman.SfApplication;
import com.solrodor.ferryman.network.FerryBaseTask;
import com.solrodor.ferryman.network.UniversalApiService;

import app.net.callback.CallbackSubscriber;
import app.net.callback.RequestCallback;

import rx.Observable;
import rx.Subscription;

public class MsgListTask extends FerryBaseTask<UniversalApiService> {

    /**
     * Each int becomes text with + "", so per_page 20 and cur_page 1 are sent as "20" and "1".
     */
    public MsgListTask(int per_page, int cur_page) {
        this.addFormParams("per_page", per_page + "");
        this.addFormParams("cur_page", cur_page + "");
    }

    @Override
    public Subscription doRequestData(RequestCallback requestCallback) {
        String cuid = CommonParam.getCUID(SfApplication.instance);
        // The returned Subscription is what a caller keeps to cancel the request;
        // unsubscribeOn(io) keeps that teardown off the main thread.
        return createService("https://ddsic.courier.example").reqMsgList(
                this.getUrlParams(), this.getFormParams(), cuid).subscribeOn(rx.schedulers.Schedulers.io())
                .unsubscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new CallbackSubscriber<>(requestCallback));
    }

    @Override
    public Observable doRequestObservable() {
        return null;
    }
}
