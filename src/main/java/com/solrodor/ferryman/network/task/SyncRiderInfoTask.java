/*
 * Syncs rider information keyed by the rider's phone. The constructor puts the phone number into
 * the form params, and doRequestData sends the URL params, form params and CUID value to
 * syncRiderInfo. The call runs on IO and calls back on the main thread.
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

public class SyncRiderInfoTask extends FerryBaseTask<UniversalApiService> {

    /**
     * The phone is stored under "rider_phone" exactly as given. A null or empty value is not
     * rejected here.
     */
    public SyncRiderInfoTask(String riderPhone) {
        getFormParams().put("rider_phone", riderPhone);
    }

    @Override
    public Subscription doRequestData(RequestCallback requestCallback) {
        String cuid = CommonParam.getCUID(SfApplication.instance);
        // The form params are read at call time, unlike the JSON tasks whose body is frozen in the
        // constructor.
        return createService("https://ddsic.courier.example").syncRiderInfo(
                this.getUrlParams(), this.getFormParams(), cuid).subscribeOn(rx.schedulers.Schedulers.io())
                .unsubscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new CallbackSubscriber<>(requestCallback));
    }

    @Override
    public Observable doRequestObservable() {
        return null;
    }
}
