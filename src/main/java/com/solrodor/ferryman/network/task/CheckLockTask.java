/*
 * Checks a lock from QR code data for a route. Three parameters are collected as form parameters
 * and serialized once into a JSON body, which doRequestData posts to the SZ host with the device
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

public class CheckLockTask extends FerryBaseTask<UniversalApiService> {

    private RequestBody requestBody;

    public CheckLockTask(String qrCodeInfo, int isManual, String routeId) {
        getFormParams().put("qrCodeInfo", qrCodeInfo);
        // The int flag is sent as a decimal string, for example 1 becomes "1".
        getFormParams().put("isManual", "" + isManual);
        getFormParams().put("routeId", routeId);
        // Built only after all three parameters are present; later parameter changes do not reach
        // this stored body.
        requestBody = RequestBody.create(MediaType.parse("application/json"), generateJson());
    }
    @Override
    public Subscription doRequestData(RequestCallback callback) {
        // The request runs on the IO scheduler and the callback runs on the Android main thread.
        return createService(NetworkAPIs.BASE_HTTP_URL_SZ).checkLock(requestBody, CommonParam.getCUID(SfApplication.instance)).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new CallbackSubscriber<>(callback));
    }

    @Override
    public Observable doRequestObservable() {
        return null;
    }
}
