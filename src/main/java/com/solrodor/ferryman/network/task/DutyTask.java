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

public class DutyTask extends FerryBaseTask<UniversalApiService> {

    public DutyTask(int status) {
        // The status is sent under work_status in decimal, e.g. 1 becomes "1".
        getFormParams().put("work_status", "" + status);
    }

    @Override
    public k doRequestData(RequestCallback callback) {
        // Form params go to the FEEDBACK host as a map, read when this runs, with the CUID.
        return createService(NetworkAPIs.BASE_HTTP_URL_FEEDBACK).changeWorkStatus(getUrlParams(), getFormParams(), CommonParam.getCUID(SfApplication.e)).m(i.r.a_2.c()).u(i.r.a_2.c()).f(i.l.b.a_2.a()).j(new CallbackSubscriber<>(callback));
    }

    @Override
    public d_2 doRequestObservable() {
        return null;
    }
}
