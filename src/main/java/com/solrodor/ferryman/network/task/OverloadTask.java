/*
 * Sends an overload request for a route at an organisation code to the gateway service. Route id
 * and org code go into the form params, and the constructor turns them into a JSON requestBody.
 * doRequestData posts that body and the CUID value to reqOverload, doing the network work on IO
 * and calling back on the main thread.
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

public class OverloadTask extends FerryBaseTask<UniversalApiService> {
    private RequestBody requestBody; //上传的参数是:JSON 使用RequestBody

    /**
     * Both values must be in the map before requestBody is built on the last line here. Null
     * arguments are put as they are, without any check.
     */
    public OverloadTask(String routeId, String orgCode) {
        getFormParams().put("routeId", routeId);
        getFormParams().put("orgCode", orgCode);
        //初始化requestBody
        requestBody = RequestBody.create(MediaType.parse("application/json"), generateJson());
    }

    @Override
    public Subscription doRequestData(RequestCallback requestCallback) {
        String cuid = CommonParam.getCUID(SfApplication.instance);
        // The RequestCallback is wrapped in a CallbackSubscriber, so success and failure of
        // reqOverload both arrive through that one callback.
        return createService("https://dds-gw-gz.courier.example").reqOverload(requestBody, cuid)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new CallbackSubscriber<>(requestCallback));
    }

    @Override
    public Observable doRequestObservable() {
        return null;
    }
}
