package app.crypto;

import com.sf.smartlocksdk.ble.SampleGattAttributes;

import java.util.UUID;

/**
 * GATT service and write characteristic of the lock that BleUnlockManager talks to.
 */
public class BleGattUuids {
    public static final UUID serviceUuid = SampleGattAttributes.LOCK_SERVICE_UUID;
    public static final UUID characteristicUuid = SampleGattAttributes.LOCK_CHAR_WRITE_UUID;
}
