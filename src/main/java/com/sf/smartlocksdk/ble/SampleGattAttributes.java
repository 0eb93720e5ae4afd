package com.sf.smartlocksdk.ble;

import java.util.UUID;

/**
 * 门锁 GATT 服务与特征值
 */
public final class SampleGattAttributes {
    public static final UUID LOCK_SERVICE_UUID = UUID.fromString("0000fee7-0000-1000-8000-00805f9b34fb");
    public static final UUID LOCK_CHAR_WRITE_UUID = UUID.fromString("000036f5-0000-1000-8000-00805f9b34fb");
    public static final UUID LOCK_CHAR_NOTIFY_UUID = UUID.fromString("000036f6-0000-1000-8000-00805f9b34fb");
    public static final UUID CLIENT_CHARACTERISTIC_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    private SampleGattAttributes() {
    }
}
