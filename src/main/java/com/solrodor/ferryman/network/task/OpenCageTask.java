/*
 * Asks the gateway service to open a cage, sending a JSON body rather than form fields. The
 * constructor puts the QR code info, manual flag and route id into the form-param map, then builds
 * requestBody once from generateJson(). doRequestData sends that body with the CUID value to
 * openCage and delivers the result to the callback on the main thread.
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

public class OpenCageTask extends FerryBaseTask<UniversalApiService> {

    /**
     * Assigned once in the constructor and never rebuilt, so the body reflects the params as they
     * stood then.
     */
    private RequestBody requestBody; //上传的参数是:JSON 使用RequestBody

    /**
     * The puts must run before requestBody is created, or generateJson() would not see them.
     * isManual is sent as its decimal text, for example 1 becomes "1".
     */
    public OpenCageTask(String qrCodeInfo, int isManual, String routeId) {
        getFormParams().put("qrCodeInfo", qrCodeInfo);
        getFormParams().put("isManual", isManual + "");
        getFormParams().put("routeId", routeId);
        //初始化requestBody
        requestBody = RequestBody.create(MediaType.parse("application/json"), generateJson());
    }

    @Override
    public Subscription doRequestData(RequestCallback requestCallback) {
        String cuid = CommonParam.getCUID(SfApplication.instance);
        // Only the JSON body and the CUID value go to the service; the URL params are not passed.
        return createService("https://dds-gw-gz.courier.example").openCage(requestBody, cuid)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new CallbackSubscriber<>(requestCallback));

    }

    @Override
    public Observable doRequestObservable() {
        return null;
    }
}
