/*
 * Callbacks for BLE scan and connection events. Scan start and finish default to doing nothing,
 * and every other event must be implemented.
 */
package com.evrario.sfble

import com.evrario.sfble.data.BleDevice

interface BleMagicDelegate {
    /** 开始扫描 **/
    fun onDiscoverStart() {}
    /** 找到新的设备 **/
    fun onFindNewDevice(device: BleDevice)
    /** 扫描结束 **/
    fun onDiscoverFinish(list: MutableList<BleDevice>) {}
    /** 连接设备失败 **/
    fun onDeviceConnectFail(descript: String)
    fun onDeviceConnected(device: BleDevice)
    fun onReceiveData(data: ByteArray)
    fun onDeviceDisconnected(device: BleDevice)
}
