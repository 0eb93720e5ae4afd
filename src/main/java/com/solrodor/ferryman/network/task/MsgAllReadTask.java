/*
 * Marks all messages as read on the FEEDBACK host. It adds no parameters of its own; the base
 * task's URL and form parameters are sent with the device CUID.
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
 * @Description: 全部已读
 *
 */
public class MsgAllReadTask extends FerryBaseTask<UniversalApiService> {

    @Override
    public Subscription doRequestData(RequestCallback callback) {
        // Subscription and unsubscription run on IO, and the callback runs on the Android main
        // thread.
        return createService(NetworkAPIs.BASE_HTTP_URL_FEEDBACK).msgReadAll(getUrlParams(), getFormParams(), CommonParam.getCUID(SfApplication.instance)).subscribeOn(rx.schedulers.Schedulers.io()).unsubscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new CallbackSubscriber<>(callback));
    }

    @Override
    public Observable doRequestObservable() {
        return null;
    }
}
