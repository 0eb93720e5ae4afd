/*
 * Wraps a scanned BluetoothDevice with its rssi and raw advertisement bytes.
 */
package com.evrario.sfble.data

import android.bluetooth.BluetoothDevice

/**
 * 扫描到的设备：系统设备、信号强度与广播包。同一 mac 视为同一设备。
 */
class BleDevice(val device: BluetoothDevice, var rssi: Int = 0, var scanRecord: ByteArray? = null) {
    val name: String?
        get() = device.name
    val mac: String
        get() = device.address

    /**
     * Only the mac counts, so two scans of one device stay equal, and hashCode agrees.
     */
    override fun equals(other: Any?): Boolean = other is BleDevice && other.mac == mac

    override fun hashCode(): Int = mac.hashCode()
}
