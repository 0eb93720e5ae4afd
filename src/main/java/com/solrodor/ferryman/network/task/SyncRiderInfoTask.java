package com.solrodor.ferryman.network.task;

import com.baidu.android.common.util.CommonParam;
import com.solrodor.ferryman.SfApplication;
import com.solrodor.ferryman.network.FerryBaseTask;
import com.solrodor.ferryman.network.UniversalApiService;

import app.net.callback.CallbackSubscriber;
import app.net.callback.RequestCallback;

import i.d_2;
import i.k;

public class SyncRiderInfoTask extends FerryBaseTask<UniversalApiService> {

    /**
     * The phone is sent under the key "rider_phone" and is not checked.
     */
    public SyncRiderInfoTask(String riderPhone) {
        mFormParams.put("rider_phone", riderPhone);
    }

    @Override
    public k doRequestData(RequestCallback requestCallback) {
        String cuid = CommonParam.getCUID(SfApplication.instance2);
        // The url and form maps are fetched when this runs, not at construction. The device id is
        // also read on each call.
        return createService("https://ddsic.courier.example").syncRiderInfo(
                this.getUrlParams(), this.getFormParams(), cuid).m(i.r.a_2.c())
                .u(i.r.a_2.c()).f(i.l.b.a_2.a())
                .j(new CallbackSubscriber<>(requestCallback));
    }

    @Override
    public d_2 doRequestObservable() {
        // Always null.
        return null;
    }
}
