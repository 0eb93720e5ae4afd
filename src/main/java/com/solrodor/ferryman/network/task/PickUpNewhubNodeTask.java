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

public class PickUpNewhubNodeTask extends FerryBaseTask<UniversalApiService> {

    private RequestBody requestBody; //上传的参数是:JSON 使用RequestBody

    /**
     * Each field must be in the form map before the body is built. A nodePriority of 2 is sent as
     * "2".
     */
    public PickUpNewhubNodeTask(String routeId, String routeNodeCode, int nodePriority) {
        getFormParams().put("routeId", routeId);
        getFormParams().put("routeNodeCode", routeNodeCode);
        getFormParams().put("nodePriority", nodePriority + "");
        //初始化requestBody
        requestBody = RequestBody.create(MediaType.parse("application/json"), generateJson());
    }

    @Override
    public k doRequestData(RequestCallback requestCallback) {
        String cuid = CommonParam.getCUID(SfApplication.instance2);
        // Carries only the JSON body built in the constructor, plus a device id fetched on each
        // call.
        return createService("https://dds-gw-gz.courier.example").pickUpNewhubNode(requestBody, cuid)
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
