/*
 * Asks the FEEDBACK host about an app upgrade. The base task's URL and form parameters go out
 * unchanged as separate arguments, with the device CUID.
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

public class CheckUpgradeTask extends FerryBaseTask<UniversalApiService> {

    @Override
    public Subscription doRequestData(RequestCallback callback) {
        // No unsubscribeOn is set here. The work runs on IO and the result reaches the callback on
        // the main thread.
        return createService(NetworkAPIs.BASE_HTTP_URL_FEEDBACK).checkUpgrade(getUrlParams(), getFormParams(), CommonParam.getCUID(SfApplication.instance)).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new CallbackSubscriber<>(callback));
    }

    @Override
    public Observable doRequestObservable() {
        return null;
    }
}
