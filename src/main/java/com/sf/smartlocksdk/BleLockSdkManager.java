/*
 * Single entry point for a Bluetooth smart lock. init picks and stores a message handler; most
 * operations then check that handler exists, build a byte array with Command and pass it to the
 * handler. In Manual mode the handler is a BleOperationCallbacks, which the caller binds and
 * registers callbacks on. In any other mode it is an AppLifecycleCallbacks registered for activity
 * lifecycle events. Key and password live in static fields of Command that all calls share.
 */
package com.sf.smartlocksdk;

import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.os.Handler;
import android.text.TextUtils;

import com.sf.smartlocksdk.ble.AppLifecycleCallbacks;
import com.sf.smartlocksdk.ble.BleException;
import com.sf.smartlocksdk.ble.BleLockInitConfig;
import com.sf.smartlocksdk.ble.BleOperationCallbacks;
import com.sf.smartlocksdk.ble.Command;
import com.sf.smartlocksdk.interfaces.IBleCallback;
import com.sf.smartlocksdk.interfaces.IBleLockMessage;
import com.sf.smartlocksdk.interfaces.IBleUpgradeListener;
import com.sf.smartlocksdk.utils.HexUtils;
import com.sf.smartlocksdk.utils.LogUtil;

import java.io.File;

/**
 * 作用描述：门锁管理类
 */
public final class BleLockSdkManager {
    /**
     * Volatile so that the double-checked getInstance never hands out a reference before
     * construction completes.
     */
    private static volatile BleLockSdkManager sInstance;
    private IBleLockMessage iBleLockMessage;
    private BleLockInitConfig bleLockInitConfig;
    private Application application;

    private BleLockSdkManager() {
    }

    /**
     * Guards each operation that uses the handler; only init sets it, so such a call made before
     * init throws BleException.
     */
    private void checkInit() {
        if (iBleLockMessage == null) {
            throw new BleException(" BleLockSdkManager is not init");
        }
    }

    /**
     * Uppercases first so that lower-case input passes the MAC check; a null address throws
     * NullPointerException here. Text that is neither a valid MAC nor #-prefixed is returned
     * unchanged and then rejected by connectBle.
     */
    private String convertAddress(String address) {
        address = address.toUpperCase();
        if (BluetoothAdapter.checkBluetoothAddress(address)) {
            return address;
        } else {
            if (address.startsWith("#")) {
                return parseData(address);
            } else {
                return address;
            }
        }
    }

    public static BleLockSdkManager getInstance() {
        if (sInstance == null) {
            synchronized (BleLockSdkManager.class) {
                if (sInstance == null) {
                    sInstance = new BleLockSdkManager();
                }
            }
        }

        return sInstance;
    }

    private void modifyKey(String key, byte[] addKey) {
        iBleLockMessage.modifyKey(key, addKey);
    }

    /**
     * Encoded form: '#', then at least 14 hex digits, then one hex check digit equal to the XOR of
     * the digits in between. Example: "#0123456789ABCD1" passes because XOR of 0 through D is 1,
     * and pairing digit i with digit i+7 gives 07:18:29:3A:4B:5C. Shorter input or a wrong check
     * digit throws BleException; a non-hex digit throws NumberFormatException.
     */
    private String parseData(String result) {
        if (result.length() < 16) {
            throw new BleException("Ble MAC address format is incorrect by length");
        }
        String encoding = result.substring(1, result.length() - 1);
        int sum = Integer.parseInt(result.substring(result.length() - 1), 16);
        int xorSum = 0;
        for (int i = 0; i < encoding.length(); i++) {
            int j = i + 1;
            xorSum = xorSum ^ Integer.parseInt(encoding.substring(i, j), 16);
        }
        if (xorSum != sum) {
            throw new BleException("Ble MAC address format is incorrect  by check ");
        }
        // Only the first 14 digits are paired; the seventh pair is built but is not part of the
        // returned address.
        String[] array = new String[7];
        for (int i = 0; i < array.length; i++) {
            int j = i + 7;
            int k = i + 1;
            array[i] = encoding.substring(i, k) + encoding.substring(j, j + 1);
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < 6; i++) {
            sb.append(array[i]).append(":");
        }
        String mac = sb.substring(0, sb.length() - 1);
        String num = array[array.length - 1];
        return mac;
    }

    private void sendLockMessage(byte[] sends) {
        iBleLockMessage.sendLockMessage(sends);
    }

    /**
     * Manual mode only, since the cast below holds only for the handler that this mode creates.
     */
    public void bindBleService() {
        if (bleLockInitConfig.model != BleLockInitConfig.Model.Manual) {
            throw new BleException("model is not Manual");
        }
        checkInit();
        ((BleOperationCallbacks) iBleLockMessage).bindBluetoothLeService(application);
    }

    /**
     * Passes the activity on only when the handler is a BleOperationCallbacks; in lifecycle mode
     * the call does nothing.
     */
    public void bluetooth(Activity activity) {
        checkInit();
        if (iBleLockMessage instanceof BleOperationCallbacks) {
            iBleLockMessage.bluetooth(activity);
        }
    }

    public void changeUpgradeMode() {
        checkInit();
        sendLockMessage(Command.changeUpgradeMode(Command.Token));
    }

    public void closeLock() {
        checkInit();
        sendLockMessage(Command.closeLock(Command.Token));
    }

    /**
     * The address is converted and then checked again, so an encoded form must decode to a valid
     * MAC before the handler connects.
     */
    public void connectBle(String address) {
        checkInit();
        address = convertAddress(address);
        if (!BluetoothAdapter.checkBluetoothAddress(address)) {
            throw new BleException("Ble MAC address format is incorrect");
        }
        iBleLockMessage.connect(address);
    }

    public void disconnectBle() {
        checkInit();
        iBleLockMessage.disconnect();
    }

    public void forceOpenLock() {
        checkInit();
        sendLockMessage(Command.forceOpenLock(Command.PWD, Command.Token));
    }

    public Application getApplication() {
        return application;
    }

    public BleLockInitConfig getInitConfig() {
        return bleLockInitConfig;
    }

    public void getVersion() {
        checkInit();
        sendLockMessage(Command.version(Command.Token));
    }

    /**
     * Config and application are replaced on every call, but the handler and LogUtil are set up
     * only on the first call. A later call with a different model therefore keeps the original
     * handler.
     */
    public void init(Application application, BleLockInitConfig config) {
        this.bleLockInitConfig = config;
        this.application = application;
        if (iBleLockMessage == null) {
            if (bleLockInitConfig.model == BleLockInitConfig.Model.Manual) {
                iBleLockMessage = new BleOperationCallbacks();
            } else {
                iBleLockMessage = new AppLifecycleCallbacks();
                application.registerActivityLifecycleCallbacks((AppLifecycleCallbacks) iBleLockMessage);
            }
            LogUtil.init(config);
        }
    }

    /**
     * Only a 32-character string replaces Command.KEY; empty, null or wrong-length input is
     * ignored without error and the previous key stays.
     */
    public void loadLockKey(String key) {
        if (!TextUtils.isEmpty(key) && key.length() == 32) {
            Command.KEY = HexUtils.hexStr2ByteArray(key);
        }
    }

    /**
     * Same rule for the password with length 12; this sets the Command.PWD that openLock and
     * forceOpenLock send.
     */
    public void loadLockPwd(String pwd) {
        if (!TextUtils.isEmpty(pwd) && pwd.length() == 12) {
            Command.PWD = HexUtils.hexStr2ByteArray(pwd);
        }
    }

    /**
     * Two steps: first a frame with step 0 and the current Command.PWD, then 500 ms later a frame
     * with step 1 and the new bytes, sent through the overload that also takes the password
     * string. Command.PWD itself is not updated here. The no-argument Handler needs a Looper on
     * the calling thread.
     */
    public void modifyPassword(String pwd) {
        checkInit();
        if (TextUtils.isEmpty(pwd) || pwd.length() != 12) {
            throw new BleException("pwd length is incorrect");
        }
        byte[] pwds = HexUtils.hexStr2ByteArray(pwd);
        sendLockMessage(Command.modifyPassword(Command.Token, 0, Command.PWD));
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                sendLockMessage(pwd, Command.modifyPassword(Command.Token, 1, pwds));
            }
        }, 500);
    }

    /**
     * Same two-step pattern using steps 1 and 2 and a 32-character key; the second frame goes
     * through modifyKey together with the key string.
     */
    public void modifySecretKey(String key) {
        checkInit();
        if (TextUtils.isEmpty(key) || key.length() != 32) {
            throw new BleException("key length is incorrect");
        }
        byte[] addkeys = HexUtils.hexStr2ByteArray(key);
        sendLockMessage(Command.modifySecretKey(Command.Token, 1, addkeys));
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                modifyKey(key, Command.modifySecretKey(Command.Token, 2, addkeys));
            }
        }, 500);
    }

    public void openLock() {
        checkInit();
        sendLockMessage(Command.openLock(Command.PWD, Command.Token));
    }

    /**
     * Manual mode only; passes the callback to the BleOperationCallbacks handler, and
     * unregisterBleCallbacks does the reverse.
     */
    public void registerBleCallbacks(IBleCallback bleCallBacks) {
        if (bleLockInitConfig.model != BleLockInitConfig.Model.Manual) {
            throw new BleException("model is not Manual");
        }
        checkInit();
        ((BleOperationCallbacks) iBleLockMessage).registerBleCallbacks(bleCallBacks);
    }

    public void reset() {
        checkInit();
        sendLockMessage(Command.reset(Command.Token));
    }

    public void unBindBleService() {
        if (bleLockInitConfig.model != BleLockInitConfig.Model.Manual) {
            throw new BleException("model is not Manual");
        }
        checkInit();
        ((BleOperationCallbacks) iBleLockMessage).unbindBluetoothLeService(application);
    }

    public void unregisterBleCallbacks(IBleCallback bleCallBacks) {
        if (bleLockInitConfig.model != BleLockInitConfig.Model.Manual) {
            throw new BleException("model is not Manual");
        }
        checkInit();
        ((BleOperationCallbacks) iBleLockMessage).unregisterBleCallbacks(bleCallBacks);
    }

    /**
     * Throws BleException unless the path names an existing regular file; the upgrade itself is
     * left to the handler.
     */
    public void upgradeOAD(String filePath, IBleUpgradeListener listener) {
        checkInit();
        final File oadFile = new File(filePath);
        if (!oadFile.exists() || !oadFile.isFile()) {
            throw new BleException("file is not incorrect");
        }
        iBleLockMessage.upgradeOAD(oadFile, listener);
    }

    /**
     * Overload that hands an extra string to the handler; modifyPassword is its only caller.
     */
    private void sendLockMessage(String address, byte[] sends) {
        iBleLockMessage.sendLockMessage(address, sends);
    }
}
