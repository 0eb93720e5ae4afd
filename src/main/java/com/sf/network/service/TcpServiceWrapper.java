/*
 * Process-wide singleton that implements ITcpService by forwarding each call through the
 * IConnManager binder of SfPushService. bindNetWorkService must be called first: it stores the
 * config and binds the service, and mConnection fills mConnManager once the connection arrives.
 * Until then each call goes through checkOrOpenServer, which starts another bind if a config is
 * stored and drops the call. A RemoteException from the binder is logged and swallowed. If the
 * remote binder dies, it is bound again with the stored config.
 */
package com.sf.network.service;

import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import com.sf.SfInitConfig;
import com.sf.network.tcp.IConnManager;
import com.sf.utils.LogUtils;

import app.log3.Logger2;

/**
 * @Description: Tcp 通信管理类
 *
 */

public class TcpServiceWrapper implements ITcpService {
    private static final String TAG = "TcpServiceWrapper";
    private Context mContext;
    private IConnManager mConnManager;
    private SfInitConfig config;


    private static TcpServiceWrapper instance;

    /**
     * synchronized so that concurrent first calls create one instance; only the first caller's
     * context is used.
     */
    public static synchronized TcpServiceWrapper getInstance(Context context) {
        if (instance == null) {
            instance = new TcpServiceWrapper(context);
        }
        return instance;
    }

    private TcpServiceWrapper(Context context) {
        // Keeps only the application context, so the long-lived singleton does not hold the
        // caller's Activity or Service.
        mContext = context.getApplicationContext();
    }

    /**
     * Returns true only while connected. Otherwise it starts a bind when a config is known and
     * returns false, so the current call is dropped, not queued, even if the bind succeeds soon
     * after.
     */
    private boolean checkOrOpenServer() {
        if (mConnManager == null) {
            if (config != null) {
                bindNetWorkService(config);
            }
            return false;
        }
        return true;
    }

    public void bindNetWorkService(SfInitConfig config) {
        this.config = config;
        SfPushService.bindNetWorkService(mContext, mConnection, config);
    }

    @Override
    public void bindAlias(String alias) {
        try {
            if (!checkOrOpenServer()) {
                return;
            }
            mConnManager.bindAlias(alias);
        } catch (RemoteException e) {
            LogUtils.e(e,"");
        }
    }

    @Override
    public void bindTags(String tags) {
        try {
            if (!checkOrOpenServer()) {
                return;
            }
            mConnManager.bindTags(tags);
        } catch (RemoteException e) {
            LogUtils.e(e,"");
        }
    }

    /**
     * Same test as checkOrOpenServer, but it never starts a bind.
     */
    public boolean checkOpenService(){
        return !(mConnManager == null);
    }

    @Override
    public void confirmMsg(long msgId) {
        try {
            if (!checkOrOpenServer()) {
                return;
            }
            mConnManager.confirmMsg(msgId);
        } catch (RemoteException e) {
            LogUtils.e(e,"");
        }
    }



    @Override
    public boolean isStart() {
        try {
            if (!checkOrOpenServer()) {
                return false;
            }
            return mConnManager.isStart();
        } catch (RemoteException e) {
            LogUtils.e(e,"");
        }
        return false;
    }


    @Override
    public void reConn(String confHost) {
        try {
            if (!checkOrOpenServer()) {
                return;
            }
            mConnManager.reConn(confHost);
        } catch (RemoteException e) {
            LogUtils.e(e,"");
        }
    }

    public void setForeground(boolean isForeground){
        try {
            if(!checkOrOpenServer()){
                return;
            }
            // Encoded as 1 or 0, matching the service's check for level 1.
            mConnManager.setForeground(isForeground?1:0);
        } catch (RemoteException e) {
            LogUtils.e(e,"");
        }
    }

    @Override
    public void setKeepAlive(boolean isKeepAlive) {
        try {
            if (!checkOrOpenServer()) {
                return;
            }
            mConnManager.setKeepAlive(isKeepAlive);
        } catch (RemoteException e) {
            LogUtils.e(e,"");
        }
    }

    @Override
    public void startPush() {
        try {
            if (!checkOrOpenServer()) {
                return;
            }
            mConnManager.startPush();
        } catch (RemoteException e) {
            LogUtils.e(e,"");
        }
    }

    @Override
    public void stopPush() {
        try {
            if (!checkOrOpenServer()) {
                return;
            }
            mConnManager.stopPush();
        } catch (RemoteException e) {
            LogUtils.e(e,"");
        }
    }



    private final ServiceConnection mConnection = new ServiceConnection() {

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Once cleared, the next call goes through checkOrOpenServer and binds again.
            mConnManager = null;
            Logger2.debug(TAG, "on onServiceDisconnected mConnManager=null");
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            mConnManager = IConnManager.Stub.asInterface(service);
            Logger2.debug(TAG, "on onServiceConnected mConnManager!=null is " + (mConnManager != null));
            // The death watcher is registered only when a config is known, because the rebind
            // needs it.
            if (config != null) {
                try {
                    service.linkToDeath(new IBinder.DeathRecipient() {
                        @Override
                        public void binderDied() {
                            Logger2.debug(TAG, "on death notify call rebind service");
                            // Rebinds with the stored config; mConnManager stays at its old value
                            // until onServiceConnected runs again.
                            SfPushService.bindNetWorkService(mContext, mConnection, config);
                        }
                    }, 0);
                } catch (RemoteException e) {
                    LogUtils.e(e,"");
                }
            }
        }

    };
}
