/*
 * Sends an answer about a route. The constructor puts routeId and answerType into the form
 * parameters and turns them into a JSON request body. doRequestData posts that body, with the
 * device CUID, to the SZ host.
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
 * @Description: 顺路主动反馈
 *
 */

public class AnswerTriggerRouteTask extends FerryBaseTask<UniversalApiService> {

    private RequestBody requestBody;

    public AnswerTriggerRouteTask(String routeId, String answerType) {
        getFormParams().put("routeId", routeId);
        getFormParams().put("answerType", answerType);
        // The body is built once, after both parameters are put. doRequestData sends only this
        // stored body, so later form parameter changes are not sent.
        requestBody = RequestBody.create(MediaType.parse("application/json"), generateJson());
    }
    @Override
    public Subscription doRequestData(RequestCallback callback) {
        // The call runs on the RxJava IO scheduler and delivers the result to the callback on the
        // Android main thread; the returned Subscription lets the caller cancel it.
        return createService(NetworkAPIs.BASE_HTTP_URL_SZ).answerTriggerRoute(requestBody, CommonParam.getCUID(SfApplication.instance)).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new CallbackSubscriber<>(callback));
    }

    @Override
    public Observable doRequestObservable() {
        return null;
    }


}
