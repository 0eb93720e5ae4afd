/*
 * Scans for BLE beacons through BleMagicManager and passes to one stored callback only the iBeacon
 * devices whose UUID starts with "8370". startScan stores the callback, sets a timed beacon scan
 * rule, installs a new delegate and then starts scanning. stopScan halts the scan and clears the
 * callback. The callback and the scanning flag live in this singleton, so a second startScan
 * replaces the first callback.
 */
package app.ble

import com.evrario.sfble.BleMagicDelegate
import com.evrario.sfble.BleMagicManager
import com.evrario.sfble.BleMagicScanRule
import com.evrario.sfble.data.BleDevice
import com.evrario.sfble.ibeacon.IBeaconDevice
import com.evrario.sfble.ibeacon.IBeaconUtils

object BleScanner {
    private var isScanning: Boolean = false
    
    private var mOnFindDevice : ((BleDevice) -> Unit) = {}
    
    fun startScan(duration: Int, onFindDevice: (BleDevice) -> Unit) {
        mOnFindDevice = onFindDevice
        // duration is scaled by 1000 as a Long, so 30 becomes 30000 and large values cannot
        // overflow Int.
        BleMagicManager.initScanRule(BleMagicScanRule.Builder.BeaconBuilder(duration * 1000L).build())
        isScanning = true
        BleMagicManager.setDelegate(BleScanDelegate())
        BleMagicManager.startDeviceScan()
    }

    fun stopScan() {
        // Calling stopScan before any startScan does nothing; resetting the callback to an empty
        // lambda drops any device reported after the stop.
        if (!isScanning) {
            return
        }
        BleMagicManager.stopDeviceScan()
        mOnFindDevice = {}
        isScanning = false
    }

    class BleScanDelegate : BleMagicDelegate {
        override fun onFindNewDevice(device: BleDevice) {
            // Any exception from parsing an advertisement is printed and swallowed, so one
            // malformed device is skipped and scanning continues.
            try {
                if (IBeaconUtils.isBeaconType(device)) {
                    val beacon = IBeaconDevice(device)
                    if (beacon.uuid.startsWith("8370")) {
                        mOnFindDevice.invoke(device)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        override fun onDeviceConnected(device: BleDevice) {

        }

        override fun onDeviceConnectFail(exceptionDesc: String) {

        }

        override fun onDeviceDisconnected(device: BleDevice) {

        }

        override fun onReceiveData(bytes: ByteArray) {
        }
    }

}
