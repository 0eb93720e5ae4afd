/*
 * Runs one Bluetooth LE unlock attempt and reports its outcome through UnlockCallback. Two paths
 * share the state field. The direct GATT path scans for the given address and connects through the
 * bound BluetoothLeService. On that service's broadcasts it sends a handshake, reads the encrypted
 * token reply into lockKey and then writes the unlock packet. The lock SDK path registered in
 * init() calls openLock two seconds after its own connect event. Callers run init(),
 * registerGattReceiver() and connect(address), and tear down with disconnect(),
 * unregisterGattReceiver() and release(). Both paths end in markUnlockSucceeded or
 * markUnlockFailed, and their handlers check for those terminal states before acting.
 */
package app.courier.support;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGattCharacteristic;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.sf.smartlocksdk.BleAction;
import com.sf.smartlocksdk.BleLockSdkManager;
import com.sf.smartlocksdk.BleRspInfo;
import com.sf.smartlocksdk.ble.BleLockInitConfig;
import com.sf.smartlocksdk.interfaces.IBleCallback;
import com.sf.smartlocksdk.utils.LogUtil;
import com.solrodor.ferryman.SfApplication;
import com.sf.smartlocksdk.ble.BluetoothLeService;

import app.crypto.AesCipher;
import app.crypto.BleGattUuids;
import app.crypto.PacketBuilder;
import app.common.shared.AppUtils2;
import app.common.shared.EventTracker;
import app.common.shared.LockTestConfig;

import java.lang.ref.WeakReference;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

/**
 * BLE unlock flow: scan for the lock, connect, fetch the lock token and send the unlock command.
 */
public class BleUnlockManager {
    /**
     * Progress of the attempt. UNLOCK_SUCCESS and UNLOCK_FAIL are terminal, and the broadcast,
     * reply, timeout and SDK handlers all check for them before acting. markUnlockFailed picks its
     * reason text from the stage reached before it overwrites this.
     */
    public enum BleState { INIT, SCANNING, CONNECTING, GETTING_TOKEN, UNLOCKING, UNLOCK_SUCCESS, UNLOCK_FAIL }

    public AppCompatActivity context;
    public UnlockCallback callback;
    public BluetoothAdapter adapter;
    public BleState state;
    public String address;
    public BluetoothLeService service;
    /**
     * Holds four token bytes copied from a decrypted token reply. The unlock packet, the
     * lock-request packet and the release packet are all built from it, so until a reply arrives
     * they use its initial contents.
     */
    public byte[] lockKey = new byte[4];
    /**
     * Set by requestLock so that the disconnect broadcast it causes is consumed once by
     * gattReceiver instead of failing the attempt. The receiver clears it.
     */
    public boolean disconnecting;
    /**
     * Five-second timer started by connect(). It is cancelled in onLeScan once the lock is found.
     */
    public Subscription scanTimeout;
    /**
     * Twelve-second overall timer started by connect(). It is cancelled by both mark methods.
     */
    public Subscription connectTimeout;
    public ScanCallback scanCallback = new ScanCallback();
    /**
     * Runs the delayed handshake and unlock writes on the thread that created the manager.
     * disconnect() removes its pending messages.
     */
    public final StateHandler handler = new StateHandler(this);

    /**
     * Holds the manager only weakly, so a queued delayed message does not keep it reachable.
     * Messages that arrive after the manager is collected are dropped.
     */
    public static class StateHandler extends Handler {
        public final WeakReference<BleUnlockManager> owner;

        public StateHandler(BleUnlockManager owner) {
            this.owner = new WeakReference<>(owner);
        }

        @Override
        public void dispatchMessage(Message msg) {
            // Default dispatch runs first. Code 1 is queued after service discovery and code 2
            // after a successful token reply.
            super.dispatchMessage(msg);
            BleUnlockManager manager = owner.get();
            if (manager == null) {
                return;
            }
            // Code 1 moves to GETTING_TOKEN and writes the handshake packet that asks the lock for
            // its token.
            if (msg.what == 1) {
                manager.state = BleState.GETTING_TOKEN;
                manager.writeCommand(PacketBuilder.buildHandshakePacket());
            } else if (msg.what == 2) {
                manager.state = BleState.UNLOCKING;
                manager.writeCommand(PacketBuilder.buildDataPacket(LockTestConfig.zeroCodeBytes, manager.lockKey));
            }
        }
    }

    public BleUnlockManager(AppCompatActivity context, UnlockCallback callback) {
        this.context = context;
        this.callback = callback;
        this.state = BleState.INIT;
    }

    /**
     * Receives the outcome. onUnlockFailed gets the reason text that markUnlockFailed chose from
     * the stage reached.
     */
    public interface UnlockCallback {
        void onUnlockSucceeded();

        void onUnlockFailed(String reason);
    }

    /**
     * Acts only while SCANNING and only for the address passed to connect(). The String comparison
     * is case-sensitive, so the address must match what the device reports.
     */
    public class ScanCallback implements BluetoothAdapter.LeScanCallback {
        @Override
        public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
            String addr = device.getAddress();
            if (state != BleState.SCANNING || !addr.equals(address)) {
                return;
            }
            // State changes before the scan stops, so a repeat callback for the same device, or
            // the scan timeout, no longer acts.
            state = BleState.CONNECTING;
            adapter.stopLeScan(scanCallback);
            if (scanTimeout != null) {
                scanTimeout.unsubscribe();
            }
            // Connects through the bound service, so onServiceConnected must already have stored
            // it.
            service.connect(address);
        }
    }

    /**
     * Bound by init(). Stores the service instance used by onLeScan, writeCommand, requestLock and
     * release.
     */
    public final ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            service = ((BluetoothLeService.LocalBinder) binder).getService();

            // A failed initialize only shows a toast, and service stays set.
            if (!service.initialize()) {
                AppUtils2.showSuccessToast("Unable to initialize Bluetooth");
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Once cleared, writeCommand and requestLock skip the service.
            service = null;
        }
    };

    /**
     * Drives the direct GATT path from connection to replies, for the actions listed in
     * createGattFilter.
     */
    public final BroadcastReceiver gattReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("com.solrodor.dts.ACTION_GATT_CONNECTED".equals(action)) {
                EventTracker.trackSplitEvent(BleUnlockManager.this.context, "longjiaojiepg.bleconnect.suc click");
            } else if ("com.solrodor.dts.ACTION_GATT_DISCONNECTED".equals(action)) {
                // A disconnect asked for by requestLock is expected and consumed. Any other
                // disconnect before a terminal state fails the attempt with the reason for the
                // current stage.
                if (disconnecting) {
                    disconnecting = false;
                } else if (state != BleState.UNLOCK_SUCCESS && state != BleState.UNLOCK_FAIL) {
                    markUnlockFailed();
                }
            } else if ("com.solrodor.dts.ACTION_GATT_SERVICES_DISCOVERED".equals(action)) {
                // The handshake goes out 500 ms after discovery, through handler message 1.
                handler.sendEmptyMessageDelayed(1, 500);
            } else if ("com.solrodor.dts.ACTION_DATA_AVAILABLE".equals(action)) {
                // A missing extra gives null, which handleData ignores.
                byte[] data = intent.getByteArrayExtra("com.solrodor.dts.EXTRA_DATA");
                handleData(data);
            }
        }
    };

    /**
     * Copies the first 16 bytes of a lock reply, decrypts them with the configured key and acts on
     * token and unlock replies. Null or shorter input is ignored, and bytes past the sixteenth are
     * dropped. Replies are still decrypted after a terminal state but then ignored. Replies of any
     * other kind have no effect.
     */
    public final void handleData(byte[] raw) {
        if (raw == null || raw.length < 16) {
            return;
        }
        byte[] encrypted = new byte[16];
        System.arraycopy(raw, 0, encrypted, 0, 16);
        byte[] data = AesCipher.decrypt(encrypted, LockTestConfig.encodedKeyBytes);
        if (state == BleState.UNLOCK_SUCCESS || state == BleState.UNLOCK_FAIL) {
            return;
        }
        // 6,2: token reply; 5,2,1: unlock reply
        if (data[0] == 6 && data[1] == 2) {
            // Bytes 3 to 6 become lockKey, even when the status byte below reports a failure.
            System.arraycopy(data, 3, lockKey, 0, 4);
            // Byte 12 is the token status. A value of 0 queues message 2 with no delay, so the
            // unlock write runs from the handler. Any other value fails the attempt in
            // GETTING_TOKEN.
            if (data[12] == 0) {
                EventTracker.trackSplitEvent(context, "longjiaojiepg.unlock.all click");
                handler.sendEmptyMessageDelayed(2, 0);
            } else {
                markUnlockFailed();
            }
        } else if (data[0] == 5 && data[1] == 2 && data[2] == 1) {
            // Byte 3 is the unlock status. For example, decrypted bytes 5,2,1,0 succeed, while
            // 5,2,1,9 fail with the generic unlock reason because state is UNLOCKING.
            if (data[3] == 0) {
                markUnlockSucceeded();
            } else {
                markUnlockFailed();
            }
        }
    }

    /**
     * Lists the four actions that gattReceiver handles. registerGattReceiver builds a new filter
     * for each registration.
     */
    public final IntentFilter createGattFilter() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.solrodor.dts.ACTION_GATT_CONNECTED");
        intentFilter.addAction("com.solrodor.dts.ACTION_GATT_DISCONNECTED");
        intentFilter.addAction("com.solrodor.dts.ACTION_GATT_SERVICES_DISCOVERED");
        intentFilter.addAction("com.solrodor.dts.ACTION_DATA_AVAILABLE");
        return intentFilter;
    }

    /**
     * Sets up both paths. It stores the default adapter, initialises the lock SDK in
     * manual-connect mode with SDK logging on and file logging off, binds the SDK's service and
     * registers its callbacks. It then turns Bluetooth on if needed and binds BluetoothLeService
     * to the activity. The SDK setup runs even when the device has no adapter; in that case false
     * is returned and nothing is bound here.
     */
    public boolean init() {
        //初始化
        adapter = BluetoothAdapter.getDefaultAdapter();
        BleLockInitConfig bleLockInitConfig = new BleLockInitConfig.Builder()
                .builderModel(BleLockInitConfig.Model.Manual)//设置模式为手动连接
                .builderDebug(true)//sdk内部日志开关
                .builderLog2File(false)//写入日志到文件开关
                .build();
        BleLockSdkManager.getInstance().init(SfApplication.instance, bleLockInitConfig);
        //底层绑定服务
        BleLockSdkManager.getInstance().bindBleService();
        //注册底层回调
        BleLockSdkManager.getInstance().registerBleCallbacks(new IBleCallback() {
            @Override
            public void bleActionCallback(int action, BleRspInfo bleLockInfo) {
                LogUtil.info("BleTag", " 操作回调指令  action:" + action + " bleLockInfo:" + new Gson().toJson(bleLockInfo));
                switch (action) {
                    // On the SDK's connect event, openLock runs two seconds later on the main
                    // thread, unless the attempt has already ended by then.
                    case BleAction.Ble_Connect_Success://蓝牙连接成功
                        LogUtil.info("BleTag", " 蓝牙连接成功");
                        //收到连接成功后执行开锁
                        Observable.timer(2L, TimeUnit.SECONDS)
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Observer<Long>() {
                                    @Override
                                    public void onCompleted() {
                                        //here no handle
                                    }


                                    @Override
                                    public void onError(Throwable throwable) {
                                        //here no handle
                                    }

                                    @Override
                                    public void onNext(Long pos) {

                                        // The outcome is reported later by 10002 or 20002.
                                        if (state == BleState.UNLOCK_SUCCESS || state == BleState.UNLOCK_FAIL) {
                                            return;
                                        }


                                        BleLockSdkManager.getInstance().openLock();
                                    }
                                });


                        break;
                    // Both outcome cases ignore events after a terminal state, so an outcome
                    // already reached by the GATT path or a timeout is not reported a second time.
                    case BleAction.Ble_Open_Lock_Success://开锁成功
                        if (state == BleState.UNLOCK_SUCCESS || state == BleState.UNLOCK_FAIL) {
                            return;
                        }

                        markUnlockSucceeded();

                        break;
                    case BleAction.Ble_Open_Lock_Fail:
                        if (state == BleState.UNLOCK_SUCCESS || state == BleState.UNLOCK_FAIL) {
                            return;
                        }

                        markUnlockFailed();

                        break;
                }
            }
        });

        if (adapter == null) {
            AppUtils2.showSuccessToast("Bluetooth is not available");
            return false;
        } else {
            if (!adapter.isEnabled()) {
                // enable() only starts switching the radio on. connect() checks isEnabled again
                // and refuses while the radio is still off.
                adapter.enable();
            }

            Intent intent = new Intent(context, BluetoothLeService.class);
            // Flag 1 is Context.BIND_AUTO_CREATE, so the service is created if needed.
            // onServiceConnected then stores the instance.
            context.bindService(intent, serviceConnection, 1);

            return true;
        }
    }

    /**
     * Requires init() to have set adapter. Returns false, with a toast, when Bluetooth is off or
     * the address fails checkBluetoothAddress (uppercase "XX:XX:XX:XX:XX:XX").
     */
    public boolean connect(String address) {
        if (!adapter.isEnabled()) {
            AppUtils2.showSuccessToast("请手动打开蓝牙");
            return false;
        }

        if (address == null || !BluetoothAdapter.checkBluetoothAddress(address)) {
            AppUtils2.showSuccessToast("非法地址 " + address);
            return false;
        }

        // State and address are set before the scan starts because onLeScan filters on both.
        this.state = BleState.SCANNING;
        this.address = address;
        EventTracker.trackSplitEvent(context, "longjiaojiepg.bleconnect.all click");
        startScan();

        TimeUnit timeUnit = TimeUnit.SECONDS;
        // If the device is still not found after five seconds, the scan stops and the attempt
        // fails with the not-found reason.
        scanTimeout = Observable.timer(5L, timeUnit)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onCompleted() {
                        //here no handle
                    }


                    @Override
                    public void onError(Throwable throwable) {
                        //here no handle
                    }

                    @Override
                    public void onNext(Long pos) {
                        if (state == BleState.SCANNING) {
                            adapter.stopLeScan(scanCallback);
                            markUnlockFailed();
                        }
                    }
                });

        // Overall limit of twelve seconds from this call. An attempt not finished by then fails
        // with the reason for the stage it stalled in; for example, GETTING_TOKEN if no token
        // reply came.
        connectTimeout = Observable.timer(12L, timeUnit)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onCompleted() {
                        //here no handle
                    }


                    @Override
                    public void onError(Throwable throwable) {
                        //here no handle
                    }

                    @Override
                    public void onNext(Long pos) {

                        if (state == BleState.UNLOCK_SUCCESS || state == BleState.UNLOCK_FAIL) {
                            return;
                        }

                        markUnlockFailed();
                    }
                });


        return true;
    }

    /**
     * Stops any scan using the same callback before starting, so repeated calls do not stack
     * scans.
     */
    public void startScan() {
        adapter.stopLeScan(scanCallback);
        adapter.startLeScan(scanCallback);
    }

    /**
     * Writes the header packet built from lockKey, then disconnects. disconnecting is set first so
     * that the resulting disconnect broadcast is not reported as a failed unlock.
     */
    public void requestLock() {
        disconnecting = true;
        writeCommand(PacketBuilder.buildHeaderPacket(lockKey));
        if (service != null) {
            service.disconnect();
        }
    }

    /**
     * Tears down the direct GATT path. It stops scanning, unbinds the service (unbinding when not
     * bound throws IllegalArgumentException, which is ignored) and drops the service reference. It
     * also removes queued handler messages so no handshake or unlock write runs later. Does
     * nothing if init() found no adapter.
     */
    public void disconnect() {
        if (adapter == null) {
            return;
        }

        if (adapter.isEnabled()) {
            adapter.stopLeScan(scanCallback);
        }

        try {
            context.unbindService(serviceConnection);
        } catch (IllegalArgumentException e) {}
        service = null;
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * While Bluetooth is on, sends the header packet on the direct path; the write is skipped if
     * service is already null. Then the lock SDK closes the lock and drops its connection.
     */
    public void release() {
        if (adapter == null) {
            return;
        }

        if (adapter.isEnabled()) {
            writeCommand(PacketBuilder.buildHeaderPacket(lockKey));
            adapter.stopLeScan(scanCallback);
        }



        BleLockSdkManager.getInstance().closeLock();
        BleLockSdkManager.getInstance().disconnectBle();
    }

    /**
     * Writes one packet to the characteristic found by the service and characteristic UUIDs. Does
     * nothing when the service is unbound or the characteristic is missing, and the write result
     * is not checked.
     */
    public final void writeCommand(byte[] command) {
        if (service == null) {
            return;
        }
        BluetoothGattCharacteristic characteristic = service.getGattCharacteristic(
                BleGattUuids.serviceUuid, BleGattUuids.characteristicUuid);
        if (characteristic != null) {
            characteristic.setValue(command);
            service.writeCharacteristic(characteristic);
        }
    }

    /**
     * From API 33, RECEIVER_NOT_EXPORTED is passed so that other apps cannot deliver these actions
     * to gattReceiver.
     */
    public void registerGattReceiver() {
        if (adapter == null) {
            return;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(gattReceiver, createGattFilter(), Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(gattReceiver, createGattFilter());
        }
    }

    /**
     * Ignores the exception thrown when the receiver was never registered.
     */
    public void unregisterGattReceiver() {
        if (adapter == null) {
            return;
        }

        try {
            context.unregisterReceiver(gattReceiver);
        } catch (Exception e) {}
    }

    /**
     * Chooses the reason before overwriting state: SCANNING means the lock was not found,
     * CONNECTING a connection failure, GETTING_TOKEN a failed lock-version fetch, and any other
     * stage a generic unlock failure. It then cancels the overall timer, reports, and closes the
     * SDK connection. It does not check for a terminal state itself; its callers do.
     */
    public final void markUnlockFailed() {
        String reason;
        switch (state) {
            case SCANNING:
                reason = "未扫描到锁";
                break;
            case CONNECTING:
                reason = "蓝牙连接失败";
                break;
            case GETTING_TOKEN:
                reason = "获取锁版本失败";
                break;
            default:
                reason = "开锁失败";
        }

        state = BleState.UNLOCK_FAIL;
        if (connectTimeout != null) {
            connectTimeout.unsubscribe();
        }

        if (callback != null) {
            callback.onUnlockFailed(reason);
        }

        // Best-effort BLE close when the unlock flow fails.
        BleLockSdkManager.getInstance().disconnectBle();
    }

    /**
     * Records the success event, sets the terminal state, cancels the overall timer and reports.
     * Unlike the failure path, it leaves the connection open.
     */
    public final void markUnlockSucceeded() {
        EventTracker.trackSplitEvent(context, "longjiaojiepg.unlock.suc click");
        state = BleState.UNLOCK_SUCCESS;
        if (connectTimeout != null) {
            connectTimeout.unsubscribe();
        }

        if (callback != null) {
            callback.onUnlockSucceeded();
        }
    }
}
