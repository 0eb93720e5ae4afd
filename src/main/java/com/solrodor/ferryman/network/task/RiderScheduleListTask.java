/*
 * Requests the rider's schedule list from the gateway service as a JSON post. The body is created
 * in the field initializer, and doRequestData sends it with the CUID value to
 * reqRiderScheduleListInfo. The result comes back to the callback on the main thread.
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

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class RiderScheduleListTask extends FerryBaseTask<UniversalApiService>{


    /**
     * Evaluated during construction, before any caller can touch the form params. Anything put
     * into getFormParams() later is not part of the body that is sent.
     */
    private RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), generateJson()); //上传的参数是:JSON 使用RequestBody

    @Override
    public Subscription doRequestData(RequestCallback requestCallback) {
        String cuid = CommonParam.getCUID(SfApplication.instance);
        // unsubscribeOn(io) runs the teardown of a cancelled call on the IO scheduler rather than
        // on the caller's thread.
        return createService("https://dds-gw-gz.courier.example").reqRiderScheduleListInfo(requestBody, cuid)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .unsubscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new CallbackSubscriber<>(requestCallback));
    }


    @Override
    public Observable doRequestObservable() {
        return null;
    }
}
