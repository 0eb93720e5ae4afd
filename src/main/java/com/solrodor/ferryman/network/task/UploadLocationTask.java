/*
 * Uploads a location report. There is no constructor, so the coordinates or other fields must
 * already be in the URL or form params when doRequestData runs. It passes those maps and the CUID
 * value to uploadLocation, does the work on IO and calls back on the main thread.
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

public class UploadLocationTask extends FerryBaseTask<UniversalApiService> {

    @Override
    public Subscription doRequestData(RequestCallback requestCallback) {
        String cuid = CommonParam.getCUID(SfApplication.instance);
        // The parameter maps are read at call time, so the same task can send whatever was put
        // into them after construction.
        return createService("https://ddsic.courier.example").uploadLocation(
                this.getUrlParams(), this.getFormParams(), cuid)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new CallbackSubscriber<>(requestCallback));
    }

    @Override
    public Observable doRequestObservable() {
        return null;
    }
}
