/*
 * Submits handling of a route-beyond case to the gateway service. Route id, org code and phone are
 * put into the form params in the constructor, and requestBody is built from them immediately.
 * doRequestData posts that fixed body and the CUID value to requestRouteBeyongHandle, doing the
 * work on IO and calling back on the main thread.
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

public class RouteBeyondHandleTask extends FerryBaseTask<UniversalApiService> {

    private RequestBody requestBody; //上传的参数是:JSON 使用RequestBody

    /**
     * All three puts precede the body creation. Since requestBody is made once, a task has to be
     * constructed anew to send a different phone or route.
     */
    public RouteBeyondHandleTask(String routeId, String orgCode, String phone) {
        getFormParams().put("routeId", routeId);
        getFormParams().put("orgCode", orgCode);
        getFormParams().put("phone", phone);
        //初始化requestBody
        requestBody = RequestBody.create(MediaType.parse("application/json"), generateJson());
    }

    @Override
    public Subscription doRequestData(RequestCallback requestCallback) {
        String cuid = CommonParam.getCUID(SfApplication.instance);
        // The returned Subscription is the caller's only handle for cancelling this request.
        return createService("https://dds-gw-gz.courier.example").requestRouteBeyongHandle(requestBody, cuid)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new CallbackSubscriber<>(requestCallback));
    }

    @Override
    public Observable doRequestObservable() {
        return null;
    }
}
