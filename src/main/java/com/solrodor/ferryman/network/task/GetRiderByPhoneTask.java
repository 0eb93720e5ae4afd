/*
 * Looks up a rider by phone number on the FEEDBACK host. The phone number is added as a form
 * parameter, then sent with the URL parameters and the device CUID.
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
 * @Description: 骑士相关信息
 *
 */
public class GetRiderByPhoneTask extends FerryBaseTask<UniversalApiService> {

    public GetRiderByPhoneTask(String phone) {
        // The number is sent under the bind_phone key.
        addFormParams("bind_phone", phone);
    }

    @Override
    public Subscription doRequestData(RequestCallback callback) {
        // unsubscribeOn keeps cancellation on the IO scheduler, and results reach the callback on
        // the Android main thread.
        return createService(NetworkAPIs.BASE_HTTP_URL_FEEDBACK).getRiderByPhone(getUrlParams(), getFormParams(), CommonParam.getCUID(SfApplication.instance)).subscribeOn(rx.schedulers.Schedulers.io()).unsubscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new CallbackSubscriber<>(callback));
    }

    @Override
    public Observable doRequestObservable() {
        return null;
    }
}
