package com.solrodor.ferryman.network.task;

import com.baidu.android.common.util.CommonParam;
import com.solrodor.ferryman.SfApplication;
import com.solrodor.ferryman.network.FerryBaseTask;
import com.solrodor.ferryman.network.NetworkAPIs;
import com.solrodor.ferryman.network.UniversalApiService;

import app.net.callback.CallbackSubscriber;
import app.net.callback.RequestCallback;

import i.d_2;
import i.k;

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
        // The body is encoded once here, so taskId must be final at construction.
        requestBody = RequestBody.create(MediaType.parse("application/json"), generateJson());
    }

    @Override
    public k doRequestData(RequestCallback callback) {
        // Sends the prebuilt body to the SZ host with the CUID.
        return createService(NetworkAPIs.BASE_HTTP_URL_SZ).reqMissionDetailInfo(requestBody, CommonParam.getCUID(SfApplication.e)).m(i.r.a_2.c()).u(i.r.a_2.c()).f(i.l.b.a_2.a()).j(new CallbackSubscriber<>(callback));
    }

    @Override
    public d_2 doRequestObservable() {
        return null;
    }
}
