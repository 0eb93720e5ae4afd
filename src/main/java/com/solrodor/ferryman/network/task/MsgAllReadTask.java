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
 * @Description: 全部已读
 *
 */
public class MsgAllReadTask extends FerryBaseTask<UniversalApiService> {

    @Override
    public k doRequestData(RequestCallback callback) {
        // Sends no task-specific params; the URL and form maps as they stand when this runs go to
        // the FEEDBACK host.
        return createService(NetworkAPIs.BASE_HTTP_URL_FEEDBACK).msgReadAll(getUrlParams(), getFormParams(), CommonParam.getCUID(SfApplication.e)).m(i.r.a_2.c()).u(i.r.a_2.c()).f(i.l.b.a_2.a()).j(new CallbackSubscriber<>(callback));
    }

    @Override
    public d_2 doRequestObservable() {
        return null;
    }
}
