/*
 * Requests the app configuration from the FEEDBACK host. Nothing is added to the parameters here,
 * so the URL and form parameters the base task already holds are sent as they are, with the device
 * CUID.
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
 * @Description: 获取应用配置信息
 *
 */

public class AppConfigInfoTask extends FerryBaseTask<UniversalApiService> {

    @Override
    public Subscription doRequestData(RequestCallback callback) {
        // unsubscribeOn also moves unsubscription onto the IO scheduler. Results still reach the
        // callback on the main thread.
        return createService(NetworkAPIs.BASE_HTTP_URL_FEEDBACK).reqAppConfigInfo(getUrlParams(), getFormParams(), CommonParam.getCUID(SfApplication.instance)).subscribeOn(rx.schedulers.Schedulers.io()).unsubscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new CallbackSubscriber<>(callback));
    }

    @Override
    public Observable doRequestObservable() {
        return null;
    }
}
