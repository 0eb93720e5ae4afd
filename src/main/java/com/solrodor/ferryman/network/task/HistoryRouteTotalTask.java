/*
 * Requests calendar totals of past routes for a type and date. Both values are put as form
 * parameters and serialized once into a JSON body, which is posted to the SZ host with the device
 * CUID.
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
 * @Description: 历史路由日历信息
 *
 */

public class HistoryRouteTotalTask extends FerryBaseTask<UniversalApiService> {

    private RequestBody requestBody;

    public HistoryRouteTotalTask(String type, String date) {
        getFormParams().put("type", type);
        getFormParams().put("date", date);
        // Built after type and date are put; doRequestData sends only this stored body, so later
        // parameter edits are not sent.
        requestBody = RequestBody.create(MediaType.parse("application/json"), generateJson());
    }

    @Override
    public Subscription doRequestData(RequestCallback callback) {
        // The request runs on the IO scheduler and the callback is invoked on the Android main
        // thread.
        return createService(NetworkAPIs.BASE_HTTP_URL_SZ).reqHistoryRouteTotal(requestBody, CommonParam.getCUID(SfApplication.instance)).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new CallbackSubscriber<>(callback));
    }

    @Override
    public Observable doRequestObservable() {
        return null;
    }
}
