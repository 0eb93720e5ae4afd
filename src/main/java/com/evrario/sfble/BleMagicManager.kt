/*
 * Static front over the single BleMagicCore, where each call reaches the instance made by init.
 * Before init, the scan, connect and delegate calls do nothing. Advertising goes straight to
 * AdvertisingUtil and does not need init.
 */
package com.evrario.sfble

import android.app.Application
import android.bluetooth.le.AdvertiseData
import android.bluetooth.le.AdvertiseSettings
import com.evrario.sfble.advertising.AdvertisingUtil
import com.evrario.sfble.data.BleDevice

/**
 * 蓝牙入口。init 之前的调用不做任何事。
 */
object BleMagicManager {

    fun init(application: Application) {
        BleMagicCore.init(application)
    }

    fun initScanRule(rule: BleMagicScanRule) {
        // A new rule takes effect from the next scan result, and devices already found stay in the
        // list.
        BleMagicCore.getInstance()?.scanRule = rule
    }

    fun setDelegate(delegate: BleMagicDelegate?) {
        BleMagicCore.getInstance()?.delegate = delegate
    }

    fun startDeviceScan() {
        BleMagicCore.getInstance()?.startScan()
    }

    fun stopDeviceScan() {
        BleMagicCore.getInstance()?.stopScan()
    }

    fun connect(device: BleDevice) {
        BleMagicCore.getInstance()?.connect(device)
    }

    fun disconnect(device: BleDevice) {
        BleMagicCore.getInstance()?.disconnect(device)
    }

    fun disconnectAllDevice() {
        BleMagicCore.getInstance()?.disconnectAll()
    }

    /**
     * Empty before init, otherwise a copy of the connected list.
     */
    fun getAllConnectedDevice(): List<BleDevice> = BleMagicCore.getInstance()?.connectedDevices() ?: emptyList()

    /**
     * Membership uses BleDevice equality, so any instance with the same mac counts.
     */
    fun isConnected(device: BleDevice): Boolean = getAllConnectedDevice().contains(device)

    fun createAdvSetting(connectable: Boolean, timeout: Int): AdvertiseSettings =
        AdvertisingUtil.createAdvSettings(connectable, timeout)

    fun startBroadcastAdvertisement(data: AdvertiseData, settings: AdvertiseSettings) {
        AdvertisingUtil.startAdvertising(settings, data)
    }

    fun stopBroadcastAdvertisement() {
        AdvertisingUtil.stopAdvertise()
    }
}
