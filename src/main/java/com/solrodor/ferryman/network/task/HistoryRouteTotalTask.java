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
 * @Description: 历史路由日历信息
 *
 */

public class HistoryRouteTotalTask extends FerryBaseTask<UniversalApiService> {

    private RequestBody requestBody;

    public HistoryRouteTotalTask(String type, String date) {
        getFormParams().put("type", type);
        getFormParams().put("date", date);
        // type and date are fixed into the body here, and later form param changes are not sent.
        requestBody = RequestBody.create(MediaType.parse("application/json"), generateJson());
    }

    @Override
    public k doRequestData(RequestCallback callback) {
        // Posts the prebuilt body to the SZ host with the CommonParam CUID.
        return createService(NetworkAPIs.BASE_HTTP_URL_SZ).reqHistoryRouteTotal(requestBody, CommonParam.getCUID(SfApplication.e)).m(i.r.a_2.c()).f(i.l.b.a_2.a()).j(new CallbackSubscriber<>(callback));
    }

    @Override
    public d_2 doRequestObservable() {
        return null;
    }
}
