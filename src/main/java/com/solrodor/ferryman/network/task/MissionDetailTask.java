/*
 * Fetches the details of one task by id. The id becomes a form parameter and is serialized once
 * into a JSON body, which is posted to the SZ host with the device CUID.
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
 * @Description: 任务详情
 *
 */
public class MissionDetailTask extends FerryBaseTask<UniversalApiService> {

    private RequestBody requestBody;

    public MissionDetailTask(String taskId) {
        getFormParams().put("taskId", taskId);
        // Built right after the id is put, so the body holds it.
        requestBody = RequestBody.create(MediaType.parse("application/json"), generateJson());
    }

    @Override
    public Subscription doRequestData(RequestCallback callback) {
        // Unlike most JSON-body tasks here, this one also unsubscribes on the IO scheduler.
        // Results still arrive on the main thread.
        return createService(NetworkAPIs.BASE_HTTP_URL_SZ).reqMissionDetailInfo(requestBody, CommonParam.getCUID(SfApplication.instance)).subscribeOn(rx.schedulers.Schedulers.io()).unsubscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new CallbackSubscriber<>(callback));
    }

    @Override
    public Observable doRequestObservable() {
        return null;
    }
}
