/*
 * Loads rider information. There is no constructor, so only whatever URL and form params the base
 * class or a caller puts in are sent. These go to reqRiderInfo with the CUID value; the call runs
 * on IO and the callback fires on the main thread.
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

public class RiderInfoTask extends FerryBaseTask<UniversalApiService> {

    @Override
    public Subscription doRequestData(RequestCallback requestCallback) {
        String cuid = CommonParam.getCUID(SfApplication.instance);
        // reqRiderInfo reads getUrlParams() and getFormParams() at the moment doRequestData runs,
        // so params added after construction are still included.
        return createService("https://ddsic.courier.example").reqRiderInfo(
                this.getUrlParams(), this.getFormParams(), cuid).subscribeOn(rx.schedulers.Schedulers.io())
                .unsubscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new CallbackSubscriber<>(requestCallback));
    }

    @Override
    public Observable doRequestObservable() {
        return null;
    }
}
