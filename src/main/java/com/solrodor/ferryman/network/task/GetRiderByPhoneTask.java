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
 * @Description: 骑士相关信息
 *
 */
public class GetRiderByPhoneTask extends FerryBaseTask<UniversalApiService> {

    public GetRiderByPhoneTask(String phone) {
        // The phone is sent under the key bind_phone.
        addFormParams("bind_phone", phone);
    }

    @Override
    public k doRequestData(RequestCallback callback) {
        // The URL and form maps are passed to the FEEDBACK host when this runs, along with the
        // CommonParam CUID.
        return createService(NetworkAPIs.BASE_HTTP_URL_FEEDBACK).getRiderByPhone(getUrlParams(), getFormParams(), CommonParam.getCUID(SfApplication.e)).m(i.r.a_2.c()).u(i.r.a_2.c()).f(i.l.b.a_2.a()).j(new CallbackSubscriber<>(callback));
    }

    @Override
    public d_2 doRequestObservable() {
        return null;
    }
}
