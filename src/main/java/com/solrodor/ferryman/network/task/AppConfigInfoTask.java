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

/**
 * @Description: 获取应用配置信息
 *
 */

public class AppConfigInfoTask extends FerryBaseTask<UniversalApiService> {

    @Override
    public k doRequestData(RequestCallback callback) {
        // URL and form maps are passed to the FEEDBACK host when this runs rather than at
        // construction, along with the CUID.
        return createService(NetworkAPIs.BASE_HTTP_URL_FEEDBACK).reqAppConfigInfo(getUrlParams(), getFormParams(), CommonParam.getCUID(SfApplication.e)).m(i.r.a_2.c()).u(i.r.a_2.c()).f(i.l.b.a_2.a()).j(new CallbackSubscriber<>(callback));
    }

    @Override
    public d_2 doRequestObservable() {
        return null;
    }
}
