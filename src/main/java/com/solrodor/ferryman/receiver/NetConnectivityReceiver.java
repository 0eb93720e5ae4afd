/*
 * Turns each connectivity broadcast into one of three callbacks on the listener passed to the
 * constructor, based on the type that NetworkUtil.getNetworkType reports. When the listener is
 * null, every broadcast is ignored.
 */
package com.solrodor.ferryman.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.core.common.net.NetChangeListener;
import app.core.common.util.NetworkUtil;

public class NetConnectivityReceiver extends BroadcastReceiver {
    public NetChangeListener listener;

    public NetConnectivityReceiver(NetChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        int type = NetworkUtil.getNetworkType(context);

        // Only -1 and 1 get their own branches; any other type value, including one not listed
        // here, ends up in onWifiNetwork.
        switch (type) {
            case -1: // no network
                if (listener != null) {
                    listener.onNetworkUnavailable(context);
                }
                break;
            case 1: // mobile data
                if (listener != null) {
                    listener.onMobileNetwork(context);
                }
                break;
            default:
                if (listener != null) {
                    listener.onWifiNetwork(context);
                }
                break;
        }
    }

}
