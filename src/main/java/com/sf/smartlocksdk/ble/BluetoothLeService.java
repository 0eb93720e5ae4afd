/*
 * Bound service that owns one GATT connection. Clients get it through LocalBinder, call
 * initialize, then connect. The GATT callback broadcasts the connection state, starts service
 * discovery on connect, turns on lock notifications once discovery succeeds, and broadcasts each
 * notified value as raw bytes. Write results go to the single GattCallback instead of being
 * broadcast, and unbinding closes the connection.
 */
package com.sf.smartlocksdk.ble;

import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.util.UUID;

/**
 * 门锁 GATT 连接服务。连接、发现服务、收到数据时发出 com.solrodor.dts.* 广播
 * （本进程 LocalBroadcastManager 与仅限本应用的普通广播各一份）。
 */
public class BluetoothLeService extends Service {
    public static final String ACTION_GATT_CONNECTED = "com.solrodor.dts.ACTION_GATT_CONNECTED";
    public static final String ACTION_GATT_DISCONNECTED = "com.solrodor.dts.ACTION_GATT_DISCONNECTED";
    public static final String ACTION_GATT_SERVICES_DISCOVERED = "com.solrodor.dts.ACTION_GATT_SERVICES_DISCOVERED";
    public static final String ACTION_DATA_AVAILABLE = "com.solrodor.dts.ACTION_DATA_AVAILABLE";
    public static final String EXTRA_DATA = "com.solrodor.dts.EXTRA_DATA";

    /**
     * 写特征值结果回调
     */
    public interface GattCallback {
        void onWriteNotify(BluetoothGattCharacteristic characteristic, int status);
    }

    public class LocalBinder extends Binder {
        public BluetoothLeService getService() {
            return BluetoothLeService.this;
        }
    }

    /**
     * Every bind returns this one binder, and getService hands back this service instance.
     */
    private final IBinder binder = new LocalBinder();
    private BluetoothAdapter bluetoothAdapter;
    private BluetoothGatt bluetoothGatt;
    /**
     * Holds one listener; each call to setGattCallback replaces the previous one, and null stops
     * write reports.
     */
    private GattCallback gattCallback;

    private final BluetoothGattCallback callback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            if (newState == BluetoothProfile.STATE_CONNECTED) {
                broadcast(new Intent(ACTION_GATT_CONNECTED));
                // Discovery starts only after the connected broadcast, and notifications are
                // enabled in onServicesDiscovered once it finishes.
                gatt.discoverServices();
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                broadcast(new Intent(ACTION_GATT_DISCONNECTED));
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            // When discovery fails, no notification is enabled and no discovered broadcast is
            // sent.
            if (status == BluetoothGatt.GATT_SUCCESS) {
                enableNotification(gatt);
                broadcast(new Intent(ACTION_GATT_SERVICES_DISCOVERED));
            }
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            // The characteristic's current value bytes go into EXTRA_DATA with no parsing.
            broadcast(new Intent(ACTION_DATA_AVAILABLE).putExtra(EXTRA_DATA, characteristic.getValue()));
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            if (gattCallback != null) {
                gattCallback.onWriteNotify(characteristic, status);
            }
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        // Android calls onUnbind once every client has unbound, so the GATT connection is released
        // here.
        close();
        return super.onUnbind(intent);
    }

    /**
     * Must succeed before connect; until then bluetoothAdapter is null and connect returns false.
     */
    public boolean initialize() {
        BluetoothManager manager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
        bluetoothAdapter = manager == null ? null : manager.getAdapter();
        return bluetoothAdapter != null;
    }

    public boolean connect(String address) {
        if (bluetoothAdapter == null || address == null) {
            return false;
        }
        // Closing any earlier connection first means the service holds only one GATT object.
        close();
        BluetoothDevice device = bluetoothAdapter.getRemoteDevice(address);
        // autoConnect false asks for a direct connection attempt. A null result makes connect
        // return false.
        bluetoothGatt = device.connectGatt(this, false, callback);
        return bluetoothGatt != null;
    }

    public void disconnect() {
        if (bluetoothGatt != null) {
            // Unlike close, this keeps bluetoothGatt, and the disconnect shows up later through
            // onConnectionStateChange.
            bluetoothGatt.disconnect();
        }
    }

    public void close() {
        if (bluetoothGatt != null) {
            bluetoothGatt.close();
            bluetoothGatt = null;
        }
    }

    public void setGattCallback(GattCallback gattCallback) {
        this.gattCallback = gattCallback;
    }

    public BluetoothGattCharacteristic getGattCharacteristic(UUID serviceUuid, UUID characteristicUuid) {
        if (bluetoothGatt == null) {
            return null;
        }
        BluetoothGattService service = bluetoothGatt.getService(serviceUuid);
        return service == null ? null : service.getCharacteristic(characteristicUuid);
    }

    public boolean writeCharacteristic(BluetoothGattCharacteristic characteristic) {
        // A true result only means the write was started; the outcome arrives in
        // onCharacteristicWrite and goes to gattCallback.
        return bluetoothGatt != null && bluetoothGatt.writeCharacteristic(characteristic);
    }

    private void enableNotification(BluetoothGatt gatt) {
        BluetoothGattService service = gatt.getService(SampleGattAttributes.LOCK_SERVICE_UUID);
        BluetoothGattCharacteristic notify = service == null ? null
                : service.getCharacteristic(SampleGattAttributes.LOCK_CHAR_NOTIFY_UUID);
        if (notify == null) {
            return;
        }
        // Turning on local delivery is not enough by itself; the descriptor write below tells the
        // device to send notifications.
        gatt.setCharacteristicNotification(notify, true);
        BluetoothGattDescriptor descriptor = notify.getDescriptor(SampleGattAttributes.CLIENT_CHARACTERISTIC_CONFIG);
        if (descriptor != null) {
            descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
            gatt.writeDescriptor(descriptor);
        }
    }

    private void broadcast(Intent intent) {
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
        // new Intent(intent) copies the intent, so setPackage limits only this second broadcast to
        // receivers inside this app and leaves the local one unchanged.
        sendBroadcast(new Intent(intent).setPackage(getPackageName()));
    }
}
