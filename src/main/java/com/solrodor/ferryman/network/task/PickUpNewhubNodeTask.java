/*
 * Tells the gateway service that the courier is picking up a new hub node on a route. The
 * constructor records the route id, node code and node priority, then creates the JSON requestBody
 * from them in one step. doRequestData sends the body plus the CUID value to pickUpNewhubNode and
 * returns the Subscription for cancelling.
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

public class PickUpNewhubNodeTask extends FerryBaseTask<UniversalApiService> {

    private RequestBody requestBody; //上传的参数是:JSON 使用RequestBody

    /**
     * nodePriority is converted to a string, so 3 is sent as "3". It is put before generateJson()
     * runs, so it is part of the body.
     */
    public PickUpNewhubNodeTask(String routeId, String routeNodeCode, int nodePriority) {
        getFormParams().put("routeId", routeId);
        getFormParams().put("routeNodeCode", routeNodeCode);
        getFormParams().put("nodePriority", nodePriority + "");
        //初始化requestBody
        requestBody = RequestBody.create(MediaType.parse("application/json"), generateJson());
    }

    @Override
    public Subscription doRequestData(RequestCallback requestCallback) {
        String cuid = CommonParam.getCUID(SfApplication.instance);
        // subscribeOn(io) keeps the HTTP call off the UI thread, and observeOn(mainThread) lets
        // the callback update views directly.
        return createService("https://dds-gw-gz.courier.example").pickUpNewhubNode(requestBody, cuid)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new CallbackSubscriber<>(requestCallback));
    }

    @Override
    public Observable doRequestObservable() {
        return null;
    }
}
