/*
 * Answers a request to turn a route. Route, sender and receiver ids and an operation code become
 * form parameters, then a JSON body built once in the constructor. That body is posted to the SZ
 * host with the device CUID.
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

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * @Description: 转顺路
 *
 */

public class AnswerTurnRouteTask extends FerryBaseTask<UniversalApiService> {

    private RequestBody requestBody;

    public AnswerTurnRouteTask(String routeId, String senderId, String receiverId, int operCode) {
        getFormParams().put("routeId", routeId);
        getFormParams().put("senderId", senderId);
        getFormParams().put("receiverId", receiverId);
        // The int code is stored as its decimal string, so operCode 2 is sent as "2".
        getFormParams().put("operCode", "" + operCode);
        // Built after all four parameters are put; doRequestData reuses this body and does not
        // rebuild it.
        requestBody = RequestBody.create(MediaType.parse("application/json"), generateJson());
    }
    @Override
    public Subscription doRequestData(RequestCallback callback) {
        // The request runs on the IO scheduler and the callback is invoked on the Android main
        // thread.
        return createService(NetworkAPIs.BASE_HTTP_URL_SZ).answerTurnRoute(requestBody, CommonParam.getCUID(SfApplication.instance)).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new CallbackSubscriber<>(callback));
    }

    @Override
    public Observable doRequestObservable() {
        return null;
    }
}
