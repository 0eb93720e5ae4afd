/*
 * Requests system notices from the message list endpoint on the FEEDBACK host. It does this by
 * setting only_notice to "1" before the shared reqMsgList call.
 */
package com.solrodor.ferryman.network.task;

import com.baidu.android.common.util.CommonParam;
import com.solrodor.ferryman.SfApplication;
import com.solrodor.ferryman.network.FerryBaseTask;
import com.solrodor.ferryman.network.NetworkAPIs;
import com.solrodor.ferryman.network.UniversalApiService;

import app.net.callback.CallbackSubscriber;
import app.net.callback.RequestCallback;

import rx.Observable;
import rx.Subscription;

/**
 * @Description: 系统通知
 *
 */

public class MsgListOnlyNoticeTask extends FerryBaseTask<UniversalApiService> {

    public MsgListOnlyNoticeTask() {
        // The flag is the string "1"; only_count is not set here.
        addFormParams("only_notice", "1");
    }

    @Override
    public Subscription doRequestData(RequestCallback callback) {
        // Subscription and unsubscription run on the IO scheduler, and the callback receives the
        // result on the Android main thread.
        return createService(NetworkAPIs.BASE_HTTP_URL_FEEDBACK).reqMsgList(getUrlParams(), getFormParams(), CommonParam.getCUID(SfApplication.instance)).subscribeOn(rx.schedulers.Schedulers.io()).unsubscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new CallbackSubscriber<>(callback));
    }

    @Override
    public Observable doRequestObservable() {
        return null;
    }
}
