/*
 * Reports a failed lock opening to the gateway service. The constructor records the open code and
 * freezes it into a JSON requestBody. doRequestData posts that body with the CUID value to
 * openLockFail on an IO thread, and the callback receives the outcome on the main thread.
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

public class OpenLockFailTask extends FerryBaseTask<UniversalApiService> {

    private RequestBody requestBody; //上传的参数是:JSON 使用RequestBody

    /**
     * openCode is put before the body is created. Changing the form params after construction has
     * no effect, because requestBody is not regenerated.
     */
    public OpenLockFailTask(String openCode) {
        getFormParams().put("openCode", openCode);
        //初始化requestBody
        requestBody = RequestBody.create(MediaType.parse("application/json"), generateJson());
    }

    @Override
    public Subscription doRequestData(RequestCallback requestCallback) {
        String cuid = CommonParam.getCUID(SfApplication.instance);
        // Unlike the message tasks, this chain sets no unsubscribeOn, so a cancellation is torn
        // down on whichever thread calls unsubscribe.
        return createService("https://dds-gw-gz.courier.example").openLockFail(requestBody, cuid)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new CallbackSubscriber<>(requestCallback));
    }

    @Override
    public Observable doRequestObservable() {
        return null;
    }
}
