/*
 * Android service that owns the TCP push client, plus the static helper that binds and starts it.
 * bindNetWorkService packs the init config into a shared start Intent, tries up to ten binds and
 * then starts the service, as a foreground service on Android O and later. onStartCommand reads
 * that Intent, fills a TcpConfig and creates the TcpClient once. The IConnManager binder returned
 * by onBind forwards alias, tags, push, confirm and reconnect calls to that client, and drops them
 * while the client is still null. onDestroy hands the client its own onDestroy.
 */
package com.sf.network.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.IBinder;
import android.os.RemoteException;

import com.sf.SfInitConfig;
import com.sf.SfSdkManager;
import com.sf.keepalive.KeepAliveUtils;
import com.sf.network.TcpClient;
import com.sf.network.TcpConfig;
import com.sf.network.constant.ApplicationUtils;
import com.sf.network.tcp.IConnManager;
import com.sf.utils.AndroidOUtil;
import com.sf.utils.LogUtils;
import com.sf.utils.ManifestUtils;
import com.sf.utils.StringUtils;
import com.tencent.mars.BaseEvent;

import app.log3.Logger2;

public class SfPushService extends Service{

    private static final String TAG = "SfPushServiceTAG";


    public static final String SERVICE_DEFAULT_CLASSNAME = "com.sf.network.service.SfPushService";
    private TcpClient tcpClient;
    private TcpConfig config;

    private static final String ACTION_SERVICE_START = "sf_service_start";
    private static final String EXTRA_IS_LOG_2_FILE = "extra_is_log_2_file";
    private static final String EXTRA_SHOW_LOG = "extra_show_log";
    private static final String EXTRA_IS_DEBUG = "extra_is_debug";
    private static final String EXTRA_RELEASE_HOSTS = "extra_release_hosts";
    private static final String EXTRA_APP_ID = "extra_app_id";
    private static final String EXTRA_IS_KEEP_ALIVE = "extra_is_keep_alive";


    /**
     * Built from the first initConfig only; later calls reuse it and ignore the extras of any
     * newer initConfig.
     */
    private static Intent mIntentService;

    public static void bindNetWorkService(Context context, ServiceConnection connection, SfInitConfig initConfig) {
        if (context == null) {
            return;
        }
        if (mIntentService == null) {
            mIntentService = new Intent(context, SfPushService.class);
            mIntentService.setAction(ACTION_SERVICE_START);
            mIntentService.putExtra(EXTRA_IS_DEBUG, initConfig.isDebug);
            mIntentService.putExtra(EXTRA_SHOW_LOG, initConfig.showLog);
            mIntentService.putExtra(EXTRA_IS_LOG_2_FILE, initConfig.isLog2File);
            mIntentService.putExtra(EXTRA_RELEASE_HOSTS, initConfig.releaseHosts);
            mIntentService.putExtra(EXTRA_APP_ID, initConfig.appId);
            mIntentService.putExtra(EXTRA_IS_KEEP_ALIVE, initConfig.isKeepAlive);
        }
        // Up to 10 attempts with a 500 ms sleep after each failure, so the caller can block for
        // about 5 seconds when binding keeps failing; an interrupt is only logged and the loop
        // goes on.
        for (int i = 0; i < 10; ++i) {
            if (!context.bindService(mIntentService, connection, BIND_AUTO_CREATE)) {
                Logger2.error(TAG, "remote mars service bind failed");
                try {
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            } else {
                Logger2.error(TAG, "remote mars service bind succ!");
                break;
            }
        }
        // The service is started whether or not binding succeeded, and onStartCommand makes the
        // matching AndroidOUtil.startForeground call on O and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            AndroidOUtil.startForegroundService(context, mIntentService);
        } else {
            context.startService(mIntentService);
        }
    }

    /**
     * Returns 0 when the extra is missing, empty or not a number; for example "12a" throws
     * NumberFormatException, which is caught and gives 0.
     */
    private int getAppId(Intent intent) {
        String appId = intent.getStringExtra(EXTRA_APP_ID);
        try {
            if (!StringUtils.isEmpty(appId)) {
                return Integer.parseInt(appId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    @Override
    public void onCreate() {
        // onCreate runs before onStartCommand and onBind, so ApplicationUtils has the application
        // context before any client work.
        ApplicationUtils.init(getApplicationContext());
    }

    @Override
    public void onDestroy() {
        Logger2.debug(TAG,"mars service native destroying");
        // The client is null if no start Intent was ever handled.
        if(tcpClient!=null){
            tcpClient.onDestroy();
        }
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            if (intent.getExtras() != null) {
                String action = intent.getAction();
                // Only the start action with extras configures the client; a null Intent, as a
                // sticky restart can deliver, goes straight to the foreground step.
                if (ACTION_SERVICE_START.equals(action)) {
                    // The same config object is kept across starts, and the binder's reConn also
                    // writes its host into it.
                    if (config == null) {
                        config = new TcpConfig();
                    }
                    int appId = getAppId(intent);
                    // A 0 from getAppId means the Intent held no usable id, so the manifest value
                    // is used.
                    if (appId == 0) {
                        appId = ManifestUtils.getAppId(getApplicationContext());
                    }
                    config.setAppid(appId);
                    config.setHost(intent.getExtras().getString(EXTRA_RELEASE_HOSTS));
                    boolean isDebug = intent.getBooleanExtra(EXTRA_IS_DEBUG, false);
                    boolean showLog = intent.getBooleanExtra(EXTRA_SHOW_LOG, false);
                    config.setDebug(isDebug);
                    boolean isLog2File = intent.getBooleanExtra(EXTRA_IS_LOG_2_FILE, false);
                    if (isLog2File) {
                        SfSdkManager.openXlog(getApplicationContext(), showLog, "push");
                    }
                    // Keep-alive defaults to true when the extra is absent.
                    boolean isKeepAlive = intent.getBooleanExtra(EXTRA_IS_KEEP_ALIVE, true);
                    LogUtils.d("isKeepAlive:"+isKeepAlive);
                    if (isKeepAlive) {
                        KeepAliveUtils.setOmmAdjLower(this);
                    }
                    // Later start Intents only update fields on the existing config; they never
                    // replace the client.
                    if(tcpClient==null){
                        tcpClient = new TcpClient(getApplicationContext(),config);
                    }

                }
            }
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            AndroidOUtil.startForeground(this);
        }
        // START_STICKY asks the system to recreate the service after it is killed, which can call
        // onStartCommand with a null Intent, handled above.
        return START_STICKY;
    }

    /**
     * Most methods first check isClientReady, so calls that arrive before onStartCommand creates
     * the client return silently, and isStart returns false. setForeground and setKeepAlive skip
     * this check.
     */
    private final IConnManager.Stub mBinder = new IConnManager.Stub() {

        /**
         * last foreground state passed in, -1 until the first call
         */
        public int foregroundLevel = -1;

        @Override
        public void bindAlias(String alias) throws RemoteException {
            if(!isClientReady()){
                return ;
            }
            tcpClient.bindAlias(alias, null);
        }

        @Override
        public void bindTags(String tags) throws RemoteException {
            if(!isClientReady()){
                return ;
            }
            tcpClient.bindTags(tags,null);
        }

        @Override
        public void confirmMsg(long msgId) throws RemoteException {
            if(!isClientReady()){
                return ;
            }
            tcpClient.confirmMsg(msgId);
        }



        @Override
        public boolean isStart() {
            if(!isClientReady()){
                return false;
            }
            return tcpClient.isStart();
        }

        @Override
        public void reConn(String host) throws RemoteException {
            if(!isClientReady()){
                return ;
            }
            // The new host is stored in the shared config before the client is asked to reconnect.
            config.setHost(host);
            tcpClient.reConn();
        }

        @Override
        public void setForeground(int foreground) {
            // Only changes reach BaseEvent: starting at -1 makes the first call always pass; 1
            // means foreground and any other value background. For example, 1 then 1 sends one
            // event.
            if(foregroundLevel != foreground) {
                foregroundLevel = foreground;
                Logger2.debugFormat(TAG, "setForeground:%s", foregroundLevel);
                BaseEvent.onForeground(foregroundLevel == 1);
            }
            
        }

        @Override
        public void setKeepAlive(boolean isKeepAlive) throws RemoteException {
            if (isKeepAlive) {
                KeepAliveUtils.setOmmAdjLower(SfPushService.this);
            } else {
                KeepAliveUtils.removeKeepAlive(SfPushService.this);
            }
        }

        @Override
        public void startPush() throws RemoteException {
            if(!isClientReady()){
                return ;
            }
            tcpClient.startPush(null);
        }

        @Override
        public void stopPush() throws RemoteException {
            if(!isClientReady()){
                return ;
            }
            tcpClient.stopPush(null);
        }

        public final boolean isClientReady(){
            return tcpClient!=null;
        }

        @Override
        public String getChannelId() {
            // Always returns an empty string.
            return "";
        }
    };

}
