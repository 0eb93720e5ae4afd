package com.solrodor.ferryman.network.task;

import com.baidu.android.common.util.CommonParam;
import com.solrodor.ferryman.SfApplication;
import com.solrodor.ferryman.network.FerryBaseTask;
import com.solrodor.ferryman.network.UniversalApiService;

import app.net.callback.CallbackSubscriber;
import app.net.callback.RequestCallback;

import i.d_2;
import i.k;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class OpenCageTask extends FerryBaseTask<UniversalApiService> {

    private RequestBody requestBody; //上传的参数是:JSON 使用RequestBody

    /**
     * All three fields must be in the form map before the JSON body is built below. An isManual of
     * 1 is sent as "1".
     */
    public OpenCageTask(String qrCodeInfo, int isManual, String routeId) {
        getFormParams().put("qrCodeInfo", qrCodeInfo);
        getFormParams().put("isManual", isManual + "");
        getFormParams().put("routeId", routeId);
        //初始化requestBody
        requestBody = RequestBody.create(MediaType.parse("application/json"), generateJson());
    }

    @Override
    public k doRequestData(RequestCallback requestCallback) {
        String cuid = CommonParam.getCUID(SfApplication.instance2);
        // Sends only the body built at construction. Later changes to the form params never reach
        // this request.
        return createService("https://dds-gw-gz.courier.example").openCage(requestBody, cuid)
                .m(i.r.a_2.c())
                .f(i.l.b.a_2.a())
                .j(new CallbackSubscriber<>(requestCallback));

    }

    @Override
    public d_2 doRequestObservable() {
        // Always null. Use doRequestData instead.
        return null;
    }
}
