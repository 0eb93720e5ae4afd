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

public class RouteBeyondHandleTask extends FerryBaseTask<UniversalApiService> {

    private RequestBody requestBody; //上传的参数是:JSON 使用RequestBody

    /**
     * routeId, orgCode and phone must be put before the body is created. Later puts are not sent.
     */
    public RouteBeyondHandleTask(String routeId, String orgCode, String phone) {
        getFormParams().put("routeId", routeId);
        getFormParams().put("orgCode", orgCode);
        getFormParams().put("phone", phone);
        //初始化requestBody
        requestBody = RequestBody.create(MediaType.parse("application/json"), generateJson());
    }

    @Override
    public k doRequestData(RequestCallback requestCallback) {
        String cuid = CommonParam.getCUID(SfApplication.instance2);
        // Only the JSON body and the device id go out. The url and form maps are not passed.
        return createService("https://dds-gw-gz.courier.example").requestRouteBeyongHandle(requestBody, cuid)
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
