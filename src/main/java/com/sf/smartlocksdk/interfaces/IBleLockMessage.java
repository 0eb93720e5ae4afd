package com.sf.smartlocksdk.interfaces;

import android.app.Activity;

import java.io.File;

/**
 * 与门锁交互的通道
 */
public interface IBleLockMessage {
    void bluetooth(Activity activity);

    void connect(String address);

    void disconnect();

    void modifyKey(String key, byte[] data);

    boolean sendLockMessage(byte[] frame);

    void sendLockMessage(String pwd, byte[] data);

    void upgradeOAD(File file, IBleUpgradeListener upgradeListener);
}
