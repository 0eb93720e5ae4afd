/*
 * ARouter navigation callback that finishes the given activity only when navigation reaches its
 * target, so the calling page closes after a successful jump.
 */
package com.sf.trtms.lib.base.adapter;

import android.app.Activity;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.NavCallback;

public class SimpleFinishNavCallbackAdapter extends NavCallback {
    private Activity activity;

    public SimpleFinishNavCallbackAdapter(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onArrival(Postcard postcard) {
        activity.finish();
    }
}
