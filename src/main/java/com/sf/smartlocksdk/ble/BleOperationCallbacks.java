/*
 * Connects an app to a bound BLE service that talks to a lock, sends command frames to the lock's
 * write characteristic, and turns each reply into an integer action code for every registered
 * IBleCallback. bindBluetoothLeService must run first: the service reference is only set once
 * binding completes, and every write goes through it. GATT events arrive as local broadcasts. Once
 * services are discovered a token request is sent, and each 16-byte notification is decrypted with
 * Command.KEY, checked with an XOR checksum and dispatched by its first two bytes. A requested new
 * password or key is held until the lock confirms it, then copied into Command.PWD or Command.KEY.
 * Firmware upgrade loads the whole file, writes an 8-byte header, then a worker thread writes
 * indexed 17-byte blocks and polls a write-completion flag that the GATT callback sets.
 */
package com.sf.smartlocksdk.ble;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGattCharacteristic;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.util.Log;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.sf.smartlocksdk.BleAction;
import com.sf.smartlocksdk.BleRspInfo;
import com.sf.smartlocksdk.interfaces.IBleCallback;
import com.sf.smartlocksdk.interfaces.IBleLockMessage;
import com.sf.smartlocksdk.interfaces.IBleUpgradeListener;
import com.sf.smartlocksdk.utils.EncryptUtils;
import com.sf.smartlocksdk.utils.HexUtils;
import com.sf.smartlocksdk.utils.LogUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 蓝牙交互
 */
public class BleOperationCallbacks implements IBleLockMessage {
    
    private static final String TAG = "BleTag";
    // 回调列表
    private final List<IBleCallback> bleInterfaceList = new ArrayList<>();
    // 蓝牙服务绑定回调
    private final ServiceConnection mServiceConnection = new ServiceConnection() {
        
        // The service field becomes non-null only here. Until then connect does nothing and
        // sendLockMessage reports Ble_UnConnect.
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder service) {
            mBluetoothLeService =
                ((BluetoothLeService.LocalBinder) service).getService();
            mBluetoothLeService.initialize();
        }
        
        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            // Losing the service runs the normal disconnect path, so listeners get
            // Ble_Connect_Fail while the old service reference is still held.
            disconnect();
        }
    };
    private BluetoothLeService mBluetoothLeService;
    /**
     * The scan results are ignored. The scan only runs for the 10 seconds that connect schedules
     * before stopping it.
     */
    private final BluetoothAdapter.LeScanCallback callback =
        new BluetoothAdapter.LeScanCallback() {
            @Override
            public void onLeScan(BluetoothDevice device, int rssi,
                byte[] scanRecord) {
            }
        };
    /**
     * Runs on the main thread. It maps the service's GATT broadcasts to listener actions and
     * passes notification payloads to onData.
     */
    private final BroadcastReceiver mGattUpdateReceiver =
        new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                final String action = intent.getAction();
                if ("com.solrodor.dts.ACTION_GATT_CONNECTED".equals(
                    action)) {
                    bleAction(BleAction.Ble_Connect_Success);
                }
                else if ("com.solrodor.dts.ACTION_GATT_DISCONNECTED".equals(
                    action)) {
                    bleAction(BleAction.Ble_Connect_Fail);
                }
                else if ("com.solrodor.dts.ACTION_GATT_SERVICES_DISCOVERED".equals(
                    action)) {
                    // 发现服务，延时500ms发送获取token指令
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // The lock's reply to this frame is the 0x01 0x0E branch of onData,
                            // which fills Command.Token.
                            sendLockMessage(Command.getToken());
                            LogUtil.info(TAG, "发送token指令");
                        }
                    }, 500);
                }
                else if ("com.solrodor.dts.ACTION_DATA_AVAILABLE".equals(
                    action)) {
                    // Null or short payloads are dropped inside onData with no callback.
                    byte[] value = intent
                        .getByteArrayExtra("com.solrodor.dts.EXTRA_DATA");
                    onData(value);
                }
                else if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(
                    intent.getAction())) {
                    // A missing extra counts as STATE_OFF. Only STATE_OFF does anything, and all
                    // it does is log.
                    int blueState = intent.getIntExtra(
                        BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_OFF);
                    switch (blueState) {
                        case BluetoothAdapter.STATE_TURNING_ON:
                            break;
                        case BluetoothAdapter.STATE_ON:
                            break;
                        case BluetoothAdapter.STATE_TURNING_OFF:
                            break;
                        case BluetoothAdapter.STATE_OFF:
                            LogUtil.info("开启蓝牙");
                            break;
                        case BluetoothAdapter.ERROR:
                            break;
                        default:
                            break;
                    }
                }
            }
        };
    /**
     * Receives upgrade progress percentages, always posted to the main thread from the upgrade
     * worker.
     */
    private IBleUpgradeListener upgradeListener;
    /**
     * Hex string of the requested new password, turned into bytes only when the lock reports 0x04
     * 0x02 success.
     */
    private String tempPwd;
    private String tempKey;
    
    /**
     * Index of the next firmware block to write. packCount is the total number of blocks, so index
     * == packCount means every block has been sent.
     */
    private int index = 0;
    private int packCount = 0;
    // 固件是否正在升级
    private boolean mProgramming = true;
    // 最大重试次数
    private int MAX_RETRY_COUNT = 3;
    // 当前已重试的次数
    private int retry = 0;
    /**
     * The whole firmware image, read into memory before the header is sent.
     */
    private byte[] mFileBuffer;
    /**
     * Passed to waitIdle, this gives 2000 / 10 = 200 counts, so at most 199 polls of 10 ms.
     */
    private static final int GATT_WRITE_TIMEOUT = 2 * 1000;
    /**
     * Payload bytes per block. Together with the 3-byte index, a full block frame is 20 bytes.
     */
    private static final int OAD_BLOCK_SIZE = 17;
    
    /**
     * Volatile because the GATT callback thread writes it and the upgrade worker thread polls it.
     */
    private volatile boolean isWriteSuccess;
    
    /**
     * Main-thread handler used for the delayed token request, stopping the scan, starting the
     * upgrade worker and posting progress.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    
    // 通知所有回调
    private void bleAction(int action, BleRspInfo bleInfo) {
        // Callbacks run on a copy taken under the lock, so a listener can register or unregister
        // during notification without breaking the loop.
        List<IBleCallback> snapshot;
        synchronized (bleInterfaceList) {
            snapshot = new ArrayList<>(bleInterfaceList);
        }
        for (IBleCallback b : snapshot) {
            // All listeners share the same BleRspInfo instance; the action is set on it before
            // each call, and a null info is passed through unchanged.
            if (bleInfo != null) {
                bleInfo.setAction(action);
            }
            b.bleActionCallback(action, bleInfo);
        }
    }
    
    
    // 判断定位权限
    private void bluetoothPermissions(Activity context) {
        // Asks for coarse location only when it is not yet granted. The answer reaches the
        // activity's permission result handler with request code 1.
        if (ContextCompat.checkSelfPermission(context,
            Manifest.permission.ACCESS_COARSE_LOCATION)
            != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(context, new String[] {
                    Manifest.permission.ACCESS_COARSE_LOCATION},
                1);
        }
    }
    
    /**
     * 绑定蓝牙服务
     *
     * @param context
     */
    public void bindBluetoothLeService(Context context) {
        // The GPS broadcast is sent before binding. Binding is asynchronous, so the service is not
        // usable when this method returns.
        switchGps(context);
        context.bindService(new Intent(context, BluetoothLeService.class),
            mServiceConnection, Context.BIND_AUTO_CREATE);
        // Registered with the local manager; unbindBluetoothLeService must unregister it from the
        // same context.
        LocalBroadcastManager.getInstance(context)
            .registerReceiver(mGattUpdateReceiver, makeGattUpdateIntentFilter());
    }
    
    // 打开蓝牙
    @Override
    public void bluetooth(Activity activity) {
        // Does nothing when the device has no adapter or Bluetooth is already on. Otherwise the
        // user's choice comes back through onActivityResult with REQUEST_ENABLE_BT.
        BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (mBluetoothAdapter != null) {
            if (!mBluetoothAdapter.isEnabled()) {
                Intent enableBtIntent =
                    new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                activity.startActivityForResult(enableBtIntent, BleAction.REQUEST_ENABLE_BT);
            }
        }
    }
    
    @Override
    public void connect(String address) {
        // Starts an LE scan and schedules it to stop after 10000 ms, then asks the service to
        // connect. The result arrives later as a connected or disconnected broadcast.
        BluetoothAdapter mBluetoothAdapter =
            BluetoothAdapter.getDefaultAdapter();
        mBluetoothAdapter.startLeScan(callback);
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                BluetoothAdapter mBluetoothAdapter =
                    BluetoothAdapter.getDefaultAdapter();
                mBluetoothAdapter.stopLeScan(callback);
            }
        };
        handler.postDelayed(runnable, 10000);
        
        // If the service is not bound yet the scan still starts, but no connection is attempted
        // and Ble_Connecting is not reported.
        if (mBluetoothLeService != null) {
            mBluetoothLeService.connect(address);
            bleAction(BleAction.Ble_Connecting);
        }
    }
    
    @Override
    public void disconnect() {
        if (mBluetoothLeService != null) {
            mBluetoothLeService.disconnect();
            mBluetoothLeService.close();
            bleAction(BleAction.Ble_Connect_Fail);
        }
    }
    
    @Override
    public void modifyKey(String key, byte[] data) {
        // Kept until a 0x05 0x02 success reply, when it becomes Command.KEY and is used to decrypt
        // every later reply.
        tempKey = key;
        sendLockMessage(data);
    }
    
    public void registerBleCallbacks(IBleCallback callback) {
        synchronized (bleInterfaceList) {
            // Duplicate registrations are ignored, judged by equals.
            if (!bleInterfaceList.contains(callback)) {
                bleInterfaceList.add(callback);
            }
        }
    }
    
    @Override
    public void sendLockMessage(String pwd, byte[] data) {
        // Kept until a 0x04 0x02 success reply, when it becomes Command.PWD.
        tempPwd = pwd;
        sendLockMessage(data);
    }
    
    /**
     * 解绑蓝牙服务并注销广播接收
     */
    public void unbindBluetoothLeService(Context context) {
        
        // Must follow bindBluetoothLeService on the same context; Android throws
        // IllegalArgumentException when unbinding a connection that is not bound.
        context.unbindService(mServiceConnection);
        LocalBroadcastManager.getInstance(context)
            .unregisterReceiver(mGattUpdateReceiver);
    }
    
    
    public void unregisterBleCallbacks(IBleCallback callback) {
        synchronized (bleInterfaceList) {
            if (bleInterfaceList.contains(callback)) {
                bleInterfaceList.remove(callback);
            }
        }
    }
    
    // 固件升级
    @Override
    public void upgradeOAD(File file,
        IBleUpgradeListener upgradeListener) {
        // The file read and header write happen before the listener is stored. The first progress
        // report comes from the worker, which starts a second later.
        upgradeOAD(file);
        this.upgradeListener = upgradeListener;
        bleAction(BleAction.Ble_Firmware_Upgrade);
    }
    
    /**
     * Blocks the caller, so it belongs on the upgrade worker. It polls every 10 ms: for 2000 it
     * checks up to 199 times and returns true if the flag is seen before the count reaches zero.
     * An interrupt is logged and polling goes on.
     */
    public boolean waitIdle(int timeout) {
        int count = timeout / 10;
        while (--count > 0) {
            if (isWriteSuccess == true) {
                break;
            }
            // Sleep for a while
            try {
                Thread.sleep(10);
            }
            catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        return count > 0 ? true : false;
    }
    
    /**
     * The first four actions are the service's GATT events handled by the receiver; the adapter
     * state action is added last.
     */
    private IntentFilter makeGattUpdateIntentFilter() {
        final IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.solrodor.dts.ACTION_GATT_CONNECTED");
        intentFilter.addAction("com.solrodor.dts.ACTION_GATT_DISCONNECTED");
        intentFilter
            .addAction("com.solrodor.dts.ACTION_GATT_SERVICES_DISCOVERED");
        intentFilter.addAction("com.solrodor.dts.ACTION_DATA_AVAILABLE");
        intentFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        return intentFilter;
    }
    
    /**
     * Only the first 16 bytes are decrypted, with the current Command.KEY. Byte 0 is the command,
     * byte 1 is the length, and the checksum follows the length-covered bytes.
     */
    private void onData(byte[] value) {
        if (value != null && value.length >= 16) {
            byte[] data = new byte[16];
            System.arraycopy(value, 0, data, 0, 16);
            byte[] decryptData = EncryptUtils.decrypt(data, Command.KEY);
            String dataHexStr = HexUtils.bytesToHexString(decryptData);
            String pwdHexStr = HexUtils.bytesToHexString(Command.PWD);
            String keyHexStr = HexUtils.bytesToHexString(Command.KEY);
            
            // Holds the decrypted frame and the current password and key as hex. Most branches
            // pass it to listeners; some build their own info or none.
            BleRspInfo bleInfo = new BleRspInfo(
                dataHexStr, pwdHexStr, keyHexStr);
            
            LogUtil.info(TAG, "接收到的响应数据：" + dataHexStr);
            
            // A decrypt result of null or any length other than 16 is reported as
            // Ble_Resp_Data_Error.
            if (decryptData != null && decryptData.length == 16) {
                boolean isOK = crc(decryptData);
                if (!isOK) {
                    // 异或校验失败
                    LogUtil.error("异或校验失败");
                    bleAction(BleAction.Ble_Resp_Data_Error, bleInfo);
                }
                else {
                    // Token reply layout: bytes 2-5 token, 6-7 vendor characters, 8-9 version, 10
                    // lock status (0x01 gives lockStatus 0, closed; anything else gives 1, open),
                    // 11 power, 12-14 unlock count.
                    if (decryptData[0] == 0x01
                        && decryptData[1] == 0x0E) {
                        // 获取token成功
                        System.arraycopy(decryptData, 2, Command.Token, 0,
                            4);
                        
                        byte[] vendor = new byte[2];
                        System
                            .arraycopy(decryptData, 6, vendor, 0, 2);
                        // Decoded with the platform default charset.
                        String vendorStr = new String(vendor);
                        String versionStr =
                            decryptData[8] + "." + decryptData[9];
                        
                        String lockStatusStr;
                        int lockStatus;
                        if (decryptData[10] == 0x01) {
                            lockStatus = 0;
                            lockStatusStr = "锁状态：关闭";
                        }
                        else {
                            lockStatus = 1;
                            lockStatusStr = "锁状态：打开";
                        }
                        byte power = decryptData[11];
                        // 24-bit big-endian count, masked to unsigned. For example 00 01 02 gives
                        // 1 << 8 | 2 = 258.
                        int count = (decryptData[12] & 0xFF) << 16 |
                            (decryptData[13] & 0xFF) << 8 |
                            (decryptData[14]
                                & 0xFF);
                        LogUtil.info(TAG,
                            "开锁次数：" + count + " vendor:"
                                + vendorStr + " 版本号：" + versionStr
                                + " 电量：" + power + " 状态：" + lockStatusStr);
                        
                        bleAction(BleAction.Ble_Lock_Info,
                            new BleRspInfo(count, vendorStr,
                                versionStr, power, lockStatus, dataHexStr, pwdHexStr,
                                keyHexStr));
                        
                    }
                    else if (decryptData[0] == 0x02
                        && decryptData[1] == 0x02) {
                        // Status byte 2: 0x00 means opened, 0x01 means refused, and any other
                        // value means the lock was already open.
                        if (decryptData[2] == 0x00) {
                            LogUtil.info(TAG, "开锁成功");
                            bleAction(BleAction.Ble_Open_Lock_Success, bleInfo);
                        }
                        else if (decryptData[2] == 0x01) {
                            LogUtil.info(TAG, "开锁失败");
                            bleAction(BleAction.Ble_Open_Lock_Fail, bleInfo);
                        }
                        else {
                            LogUtil.info(TAG, "锁处于打开状态");
                            // 再次打开已打开的锁
                            bleAction(BleAction.Ble_Unlocked, bleInfo);
                        }
                    }
                    else if (decryptData[0] == 0x03
                        && decryptData[1] == 0x01
                        && decryptData[2] == 0x02) {
                        // 锁部件已关闭
                        LogUtil.info(TAG, "已关锁");
                        // Uses the one-argument bleAction, so listeners get an info with no hex
                        // data.
                        bleAction(BleAction.Ble_Close_Lock_Success);
                    }
                    else if (decryptData[0] == 0x03
                        && decryptData[1] == 0x02) {
                        // Status byte 2: 0x00 means waiting to close, 0x01 means refused, and any
                        // other value means the lock was already closed.
                        if (decryptData[2] == 0x00) {
                            LogUtil.info(TAG, "等待关锁");
                            bleAction(BleAction.Ble_Wait_Lock, bleInfo);
                        }
                        else if (decryptData[2] == 0x01) {
                            LogUtil.info(TAG, "关锁指令失败");
                            bleAction(BleAction.Ble_Close_Lock_Fail, bleInfo);
                        }
                        else {
                            LogUtil.info(TAG, "锁处于关闭状态");
                            // 再次关闭已关闭的锁
                            bleAction(BleAction.Ble_Locked, bleInfo);
                        }
                    }
                    else if (decryptData[0] == 0x04
                        && decryptData[1] == 0x02) {
                        byte flag = decryptData[2];
                        if (flag == 0x00) {
                            LogUtil.info(TAG, "修改密码成功");
                            // Converts the tempPwd given to the last sendLockMessage(pwd, data)
                            // and stores it in the static Command.PWD, replacing the password for
                            // later use.
                            Command.PWD = HexUtils.hexStr2ByteArray(tempPwd);
                            bleAction(BleAction.Ble_Change_Pwd_Success, bleInfo);
                        }
                        else if (flag == 0x01) {
                            LogUtil.info(TAG, "修改密码失败 、旧密码不对");
                            bleAction(BleAction.Ble_Old_Pwd_Error, bleInfo);
                        }
                        else {
                            LogUtil.info(TAG, "修改密码失败");
                            bleAction(BleAction.Ble_Change_Pwd_Fail, bleInfo);
                        }
                    }
                    else if (decryptData[0] == 0x05
                        && decryptData[1] == 0x02) {
                        if (decryptData[2] == 0x00) {
                            LogUtil.info(TAG, "修改密钥成功");
                            // From the next notification on, onData decrypts with this new key.
                            Command.KEY = HexUtils.hexStr2ByteArray(tempKey);
                            bleAction(BleAction.Ble_Modify_Key_Success, bleInfo);
                        }
                        else {
                            LogUtil.info(TAG, "修改密钥失败");
                            bleAction(BleAction.Ble_Modify_Key_Fail, bleInfo);
                        }
                    }
                    else if (decryptData[0] == 0x07
                        && decryptData[1] == 0x02) {
                        if (decryptData[2] == 0x00) {
                            LogUtil.info(TAG, "进入升级模式");
                            bleAction(BleAction.Ble_Firmware_Upgrade_Mode, bleInfo);
                        }
                        else {
                            LogUtil.info(TAG, "不支持升级");
                            bleAction(BleAction.Ble_Firmware_Upgrade_Nonsupport, bleInfo);
                        }
                    }
                    else if (decryptData[0] == 0x08
                        && decryptData[1] == 0x02) {
                        if (decryptData[2] == 0x00) {
                            LogUtil.info(TAG, "复位成功");
                            bleAction(BleAction.Ble_Reset_Success, bleInfo);
                        }
                        else {
                            LogUtil.info(TAG, "复位失败");
                            bleAction(BleAction.Ble_Reset_Fail, bleInfo);
                        }
                    }
                    else if (decryptData[0] == 0x06
                        && decryptData[1] == 0x05) {
                        // Version reply: bytes 2-3 vendor and bytes 4-5 version, decoded the same
                        // way as in the token reply.
                        byte[] vendor = new byte[2];
                        System
                            .arraycopy(decryptData, 2, vendor, 0, 2);
                        String vendorStr = new String(vendor);
                        String versionStr =
                            decryptData[4] + "." + decryptData[5];
                        LogUtil.info(TAG,
                            "vendor:" + vendorStr + " version:"
                                + versionStr);
                        bleAction(BleAction.Ble_Firmware_Version,
                            new BleRspInfo(vendorStr, versionStr,
                                dataHexStr, pwdHexStr, keyHexStr));
                    }
                    else if (decryptData[0] == 0x09
                        && decryptData[1] == 0x02) {
                        // Status values other than 0x00 and 0x01 produce no callback here.
                        if (decryptData[2] == 0x00) {
                            LogUtil.info(TAG, "强制开锁成功");
                            bleAction(BleAction.Ble_Force_Open_Lock_Success);
                        }
                        else if (decryptData[2] == 0x01) {
                            LogUtil.info(TAG, "强制开锁失败");
                            bleAction(BleAction.Ble_Force_Open_Lock_Fail);
                        }
                    }
                }
            }
            else {
                bleAction(BleAction.Ble_Resp_Data_Error, bleInfo);
            }
        }
    }
    
    /**
     * Always gives listeners a non-null, empty BleRspInfo with the action already set.
     */
    private void bleAction(int action) {
        BleRspInfo bleInfo = new BleRspInfo();
        bleInfo.setAction(action);
        bleAction(action, bleInfo);
    }
    
    /**
     * 异或校验
     *
     * @param value
     * @return
     */
    private boolean crc(byte[] value) {
        // 异或校验
        byte length = value[1];
        // The length byte must leave room for a checksum inside the 16 bytes, so 0 to 14 is
        // accepted. A byte of 0x80 or above reads as negative and is rejected.
        if (length < 0 || length + 1 >= value.length) {
            return false;
        }
        int result = 0;
        // XORs bytes 0 to length inclusive. For 02 02 00 that is 02^02^00 = 00, so byte 3 must be
        // 00.
        for (int i = 0; i <= length; i++) {
            result ^= value[i];
        }
        
        // The cast keeps only the low 8 bits, removing the sign extension the XOR of signed bytes
        // brings in.
        if ((byte) result == value[length + 1]) {
            return true;
        }
        return false;
    }
    
    /**
     * 发送固件升级
     */
    private void upgradeOAD(File file) {
        // The buffer is sized from file.length() and filled with one read call. The stream is
        // closed in the finally block whatever the outcome, and a read failure is reported before
        // any BLE write.
        InputStream inStream = null;
        try {
            try {
                inStream = new FileInputStream(file);
                mFileBuffer = new byte[(int) file.length()];
                inStream.read(mFileBuffer, 0, mFileBuffer.length);
            }
            catch (Exception e) {
                e.printStackTrace();
                bleAction(BleAction.Ble_Firmware_Upgrade_Fail);
                return;
            }
        }
        finally {
            try {
                if (inStream != null) {
                    inStream.close();
                }
            }
            catch (IOException e) {
                e.printStackTrace();
            }
        }
        // 监听写入结果
        mBluetoothLeService.setGattCallback(new BluetoothLeService.GattCallback() {
            @Override
            public void onWriteNotify(BluetoothGattCharacteristic characteristic, int status) {
                // Only completions on the lock write characteristic set the flag that waitIdle
                // polls.
                if (SampleGattAttributes.LOCK_CHAR_WRITE_UUID.equals(characteristic.getUuid())) {
                    isWriteSuccess = true;
                }
            }
            
        });
        // Rounds up. A 100-byte image gives 5 full blocks plus a 15-byte remainder, so 6 blocks.
        packCount = mFileBuffer.length / OAD_BLOCK_SIZE;
        if (mFileBuffer.length % OAD_BLOCK_SIZE > 0) {
            packCount += 1;
        }
        
        // Header: 0xA1, the first six image bytes, then the XOR of those seven bytes. The image
        // must hold at least six bytes.
        byte dtHeader[] = new byte[8];
        dtHeader[0] = (byte) 0xA1;
        dtHeader[1] = mFileBuffer[0];
        dtHeader[2] = mFileBuffer[1];
        dtHeader[3] = mFileBuffer[2];
        dtHeader[4] = mFileBuffer[3];
        dtHeader[5] = mFileBuffer[4];
        dtHeader[6] = mFileBuffer[5];
        int crc = 0;
        for (int i = 0; i < 7; i++) {
            crc ^= dtHeader[i];
        }
        dtHeader[7] = (byte) crc;
        
        // When the service or characteristic is missing, sendOADHeadMessage has already reported
        // Ble_UnConnect, so listeners see that before this failure.
        if (!sendOADHeadMessage(dtHeader)) {
            LogUtil.error("发送DFU升级信息失败");
            bleAction(BleAction.Ble_Firmware_Upgrade_Fail);
        }
        else {
            // Resets the block counter and keeps the worker loop alive. The worker starts one
            // second later on its own thread, because block writes sleep and wait.
            mProgramming = true;
            index = 0;
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    new Thread(new OadProgramRunner()).start();
                }
            }, 1000);
        }
        
    }
    
    /**
     * Calls programBlock until it clears mProgramming on success or failure.
     */
    public class OadProgramRunner implements Runnable {
        @Override
        public void run() {
            while (mProgramming) {
                programBlock();
            }
        }
    }
    
    /**
     * Writes one block per call: a 3-byte big-endian index, then the payload. For a 100-byte image
     * the last block, index 5, gets 15 bytes from offset 85, giving the frame 00 00 05 plus the
     * data.
     */
    private void programBlock() {
        if (index < packCount) {
            int len;
            if (index == packCount - 1 && mFileBuffer.length % OAD_BLOCK_SIZE > 0) {
                len = mFileBuffer.length % OAD_BLOCK_SIZE;
            }
            else {
                len = OAD_BLOCK_SIZE;
            }
            
            byte[] dt = new byte[len + 3];
            dt[0] = (byte) (index >> 16 & 0xFF);
            dt[1] = (byte) (index >> 8 & 0xFF);
            dt[2] = (byte) (index & 0xFF);
            System.arraycopy(mFileBuffer, index * OAD_BLOCK_SIZE, dt, 3, len);
            
            // Cleared before the write so an earlier completion cannot satisfy this block's wait.
            isWriteSuccess = false;
            retry = 0;
            
            Log.e(TAG, "block index: " + index);
            
            if (sendOADMessage(dt)) {
                // The index moves on once the write is accepted, before its completion is
                // confirmed.
                index++;
                
                Log.e(TAG, "after block index: " + index);
                
                // Integer percentage, read when the runnable runs, so it may already reflect a
                // later block. With 6 blocks, after the first it is 100 / 6 = 16.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (upgradeListener != null) {
                            upgradeListener.progress(index * 100 / packCount);
                        }
                    }
                });
                
                // The last block gets no wait; the next call sees index == packCount and reports
                // success.
                if (index < packCount) {
                    if (!waitIdle(GATT_WRITE_TIMEOUT)) {
                        // write timeout
                        boolean written = false;
                        // Up to 3 more attempts, each rewriting the same frame and waiting up to
                        // another 2 seconds.
                        while (retry < MAX_RETRY_COUNT) {
                            retry++;
                            
                            LogUtil.error(TAG, "重试" + retry + "次");
                            isWriteSuccess = false;
                            sendOADHeadMessage(dt);
                            
                            if (waitIdle(GATT_WRITE_TIMEOUT)) {
                                written = true;
                                break;
                            }
                        }
                        
                        // 重试次数用尽仍未写入成功，停止升级
                        if (!written) {
                            mProgramming = false;
                            bleAction(BleAction.Ble_Firmware_Upgrade_Fail);
                        }
                    }
                }
            }
            else {
                // A rejected write ends the upgrade at once, without retrying.
                mProgramming = false;
                bleAction(BleAction.Ble_Firmware_Upgrade_Fail);
            }
        }
        else {
            mProgramming = false;
            bleAction(BleAction.Ble_Firmware_Upgrade_Success);
        }
    }
    
    /**
     * Returns the service's write result. With no service or characteristic it reports
     * Ble_UnConnect and returns false.
     */
    private boolean sendOADHeadMessage(byte[] dtHeader) {
        if (mBluetoothLeService != null) {
            BluetoothGattCharacteristic characteristic =
                mBluetoothLeService.getGattCharacteristic(
                    SampleGattAttributes.LOCK_SERVICE_UUID,
                    SampleGattAttributes.LOCK_CHAR_WRITE_UUID);
            if (characteristic != null) {
                characteristic.setValue(dtHeader);
                return mBluetoothLeService.writeCharacteristic(characteristic);
            }
        }
        bleAction(BleAction.Ble_UnConnect);
        return false;
    }
    
    /**
     * The 50 ms sleep paces block writes on the worker thread. An interrupt is logged and the
     * write still goes ahead.
     */
    private boolean sendOADMessage(byte[] data) {
        if (mBluetoothLeService != null) {
            try {
                Thread.sleep(50);
            }
            catch (InterruptedException e) {
                e.printStackTrace();
            }
            
            BluetoothGattCharacteristic characteristic =
                mBluetoothLeService.getGattCharacteristic(
                    SampleGattAttributes.LOCK_SERVICE_UUID,
                    SampleGattAttributes.LOCK_CHAR_WRITE_UUID);
            if (characteristic != null) {
                characteristic.setValue(data);
                return mBluetoothLeService.writeCharacteristic(characteristic);
            }
        }
        bleAction(BleAction.Ble_UnConnect);
        return false;
    }
    
    @Override
    public boolean sendLockMessage(byte[] frame) {
        // 指令内容含密码/密钥，不写入日志
        LogUtil.info(TAG, "发送指令");
        // Sends the frame as is. When the service is unbound or the characteristic is missing,
        // listeners get Ble_UnConnect and the caller gets false.
        if (mBluetoothLeService != null) {
            BluetoothGattCharacteristic characteristic = mBluetoothLeService
                .getGattCharacteristic(SampleGattAttributes.LOCK_SERVICE_UUID,
                    SampleGattAttributes.LOCK_CHAR_WRITE_UUID);
            if (characteristic != null) {
                characteristic.setValue(frame);
                return mBluetoothLeService.writeCharacteristic(characteristic);
            }
        }
        bleAction(BleAction.Ble_UnConnect);
        return false;
    }
    
    /**
     * Uses context.sendBroadcast, not the local manager, so the broadcast can reach receivers in
     * other apps registered for this action. It carries a boolean extra "switch" set to true.
     */
    private void switchGps(Context context) {
        Intent intent = new Intent();
        intent.setAction("com.solrodor.interface.gps");
        intent.putExtra("switch", true);
        context.sendBroadcast(intent);
    }
    
}
