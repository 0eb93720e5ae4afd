/*
 * Changes the rider's work status on the FEEDBACK host. The status goes out as a form parameter
 * together with the base URL parameters and the device CUID.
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

public class DutyTask extends FerryBaseTask<UniversalApiService> {

    public DutyTask(int status) {
        // The int becomes a string under work_status, so status 1 is sent as "1".
        getFormParams().put("work_status", "" + status);
    }

    @Override
    public Subscription doRequestData(RequestCallback callback) {
        // Subscription and unsubscription both run on the IO scheduler, and results are observed
        // on the main thread.
        return createService(NetworkAPIs.BASE_HTTP_URL_FEEDBACK).changeWorkStatus(getUrlParams(), getFormParams(), CommonParam.getCUID(SfApplication.instance)).subscribeOn(rx.schedulers.Schedulers.io()).unsubscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new CallbackSubscriber<>(callback));
    }

    @Override
    public Observable doRequestObservable() {
        return null;
    }
}
