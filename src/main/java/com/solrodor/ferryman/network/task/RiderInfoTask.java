package com.solrodor.ferryman.network.task;

import com.baidu.android.common.util.CommonParam;
import com.solrodor.ferryman.SfApplication;
import com.solrodor.ferryman.network.FerryBaseTask;
import com.solrodor.ferryman.network.UniversalApiService;

import app.net.callback.CallbackSubscriber;
import app.net.callback.RequestCallback;

import i.d_2;
import i.k;

/**
 * No constructor fields. Whatever url and form params are there when doRequestData runs get sent.
 */
public class RiderInfoTask extends FerryBaseTask<UniversalApiService> {

    @Override
    public k doRequestData(RequestCallback requestCallback) {
        // The device id is read on each call, not cached.
        String cuid = CommonParam.getCUID(SfApplication.instance2);
        return createService("https://ddsic.courier.example").reqRiderInfo(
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
