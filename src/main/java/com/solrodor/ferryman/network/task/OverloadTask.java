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

public class OverloadTask extends FerryBaseTask<UniversalApiService> {
    private RequestBody requestBody; //上传的参数是:JSON 使用RequestBody

    /**
     * routeId and orgCode are put before the JSON body is created. Neither value is checked.
     */
    public OverloadTask(String routeId, String orgCode) {
        getFormParams().put("routeId", routeId);
        getFormParams().put("orgCode", orgCode);
        //初始化requestBody
        requestBody = RequestBody.create(MediaType.parse("application/json"), generateJson());
    }

    @Override
    public k doRequestData(RequestCallback requestCallback) {
        String cuid = CommonParam.getCUID(SfApplication.instance2);
        // Sends the body fixed at construction, so params added afterwards are never sent.
        return createService("https://dds-gw-gz.courier.example").reqOverload(requestBody, cuid)
                .m(i.r.a_2.c())
                .f(i.l.b.a_2.a())
                .j(new CallbackSubscriber<>(requestCallback));
    }

    @Override
    public d_2 doRequestObservable() {
        // Always returns null.
        return null;
    }
}
