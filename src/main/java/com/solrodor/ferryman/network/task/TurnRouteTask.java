/*
 * Hands a route over to another courier through the gateway service. The constructor records the
 * route id, sender id and receiver phone, then builds the JSON requestBody from them.
 * doRequestData posts that body with the CUID value to turnRoute and returns the Subscription,
 * delivering the response on the main thread.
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

public class TurnRouteTask extends FerryBaseTask<UniversalApiService> {

    private RequestBody requestBody; //上传的参数是:JSON 使用RequestBody

    /**
     * The receiver is identified by phone number and the sender by id. All three are put before
     * requestBody is created, so each one is carried in the body.
     */
    public TurnRouteTask(String routeId, String senderId, String receiverPhone) {
        getFormParams().put("routeId", routeId);
        getFormParams().put("senderId", senderId);
        getFormParams().put("receiverPhone", receiverPhone);
        //初始化requestBody
        requestBody = RequestBody.create(MediaType.parse("application/json"), generateJson());
    }

    @Override
    public Subscription doRequestData(RequestCallback requestCallback) {
        String cuid = CommonParam.getCUID(SfApplication.instance);
        // Threading is the same as in the other JSON tasks: network work on IO, callback on the
        // Android main thread.
        return createService("https://dds-gw-gz.courier.example").turnRoute(requestBody, cuid)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new CallbackSubscriber<>(requestCallback));
    }

    @Override
    public Observable doRequestObservable() {
        return null;
    }
}
