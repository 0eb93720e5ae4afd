/*
 * Reports one message as read. The constructor puts the message id into the form params, and
 * doRequestData passes the URL params, form params and CUID value to msgRead, which runs on an IO
 * scheduler. The outcome reaches the RequestCallback on the main thread.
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

public class MsgReadTask extends FerryBaseTask<UniversalApiService> {

    /**
     * msg_uuid is stored unchanged under the key "id", with no check for null or empty.
     */
    public MsgReadTask(String msg_uuid) {
        this.addFormParams("id", msg_uuid);
    }

    @Override
    public Subscription doRequestData(RequestCallback requestCallback) {
        String cuid = CommonParam.getCUID(SfApplication.instance);
        return createService("https://ddsic.courier.example").msgRead(
                this.getUrlParams(), this.getFormParams(), cuid).subscribeOn(rx.schedulers.Schedulers.io())
                .unsubscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new CallbackSubscriber<>(requestCallback));
    }

    @Override
    public Observable doRequestObservable() {
        return null;
    }
}
