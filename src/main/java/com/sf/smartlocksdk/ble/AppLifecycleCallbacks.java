/*
 * Ties the BLE service binding to the number of live activities. The first created activity binds
 * it and the last destroyed one unbinds it, each through the application context. The
 * IBleLockMessage calls are passed straight on to one BleOperationCallbacks instance.
 */
package com.sf.smartlocksdk.ble;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.sf.smartlocksdk.interfaces.IBleLockMessage;
import com.sf.smartlocksdk.interfaces.IBleUpgradeListener;

import java.io.File;

/**
 * 自动模式：第一个页面创建时绑定蓝牙服务，最后一个页面销毁时解绑；指令交给 BleOperationCallbacks。
 */
public class AppLifecycleCallbacks implements Application.ActivityLifecycleCallbacks, IBleLockMessage {
    private final BleOperationCallbacks operation = new BleOperationCallbacks();
    /**
     * Counts activities created and not yet destroyed. For example, A created (0→1, bind), B
     * created (1→2), A destroyed (2→1), B destroyed (1→0, unbind).
     */
    private int activityCount;

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // The application context is used for both binding and unbinding, so the same context is
        // used even when the two activities differ.
        if (activityCount++ == 0) {
            operation.bindBluetoothLeService(activity.getApplicationContext());
        }
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // When a lone activity is recreated, the old one is destroyed before the new one is
        // created, so the count reaches 0 and the service is unbound and then bound again.
        if (--activityCount == 0) {
            operation.unbindBluetoothLeService(activity.getApplicationContext());
        }
    }

    /**
     * Only creation and destruction change the binding; the other lifecycle callbacks do nothing.
     */
    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void bluetooth(Activity activity) {
    }

    @Override
    public void connect(String address) {
        operation.connect(address);
    }

    @Override
    public void disconnect() {
        operation.disconnect();
    }

    @Override
    public void modifyKey(String key, byte[] data) {
        operation.modifyKey(key, data);
    }

    @Override
    public boolean sendLockMessage(byte[] frame) {
        return operation.sendLockMessage(frame);
    }

    @Override
    public void sendLockMessage(String pwd, byte[] data) {
        operation.sendLockMessage(pwd, data);
    }

    @Override
    public void upgradeOAD(File file, IBleUpgradeListener upgradeListener) {
        operation.upgradeOAD(file, upgradeListener);
    }
}
