/*
 * Deletes messages on the FEEDBACK host. The ids arrive as one string and are sent as a form
 * parameter with the URL parameters and the device CUID.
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
 * @Description: 删除消息
 *
 */

public class MsgDeleteTask extends FerryBaseTask<UniversalApiService> {

    public MsgDeleteTask(String delIds) {
        // delIds is passed through as given, so any joining of several ids into one string is left
        // to the caller.
        addFormParams("notice_ids", delIds);
    }

    @Override
    public Subscription doRequestData(RequestCallback callback) {
        // The call runs on the IO scheduler, unsubscription also happens there, and results are
        // observed on the main thread.
        return createService(NetworkAPIs.BASE_HTTP_URL_FEEDBACK).msgDelete(getUrlParams(), getFormParams(), CommonParam.getCUID(SfApplication.instance)).subscribeOn(rx.schedulers.Schedulers.io()).unsubscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new CallbackSubscriber<>(callback));
    }

    @Override
    public Observable doRequestObservable() {
        return null;
    }
}
