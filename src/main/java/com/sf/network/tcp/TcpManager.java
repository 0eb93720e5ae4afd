package com.sf.network.tcp;

import android.content.Context;

import com.sf.SfInitConfig;
import com.sf.network.service.TcpServiceWrapper;

/**
 * The app side of the push channel: binds the push service with the init config and passes the
 * alias, confirm and stop calls on to it.
 */
public class TcpManager {

    private static final TcpManager instance = new TcpManager();

    private TcpServiceWrapper wrapper;

    public static TcpManager getInstance() {
        return instance;
    }

    public void initTcpChannel(Context context, SfInitConfig config) {
        wrapper = TcpServiceWrapper.getInstance(context);
        wrapper.bindNetWorkService(config);
    }

    public void pushBindAlias(String alias) {
        if (wrapper != null) {
            wrapper.bindAlias(alias);
        }
    }

    public void pushConfirm(long messageId) {
        if (wrapper != null) {
            wrapper.confirmMsg(messageId);
        }
    }

    public void pushStop() {
        if (wrapper != null) {
            wrapper.stopPush();
        }
    }
}
