/*
 * Runs BLE scanning, GATT connections and notification delivery for one Application, reporting to
 * delegate. Scan results must pass matches against scanRule and are kept once per mac in found
 * until stopScan, which the scan timer also calls. A match on the rule's mac may auto-connect.
 * connect keeps one GATT per device in gatts, while the callback tracks the connected list,
 * enables each notifying characteristic one descriptor write at a time, and posts received data to
 * the main thread.
 */
package com.evrario.sfble

import android.app.Application
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCallback
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.bluetooth.BluetoothManager
import android.bluetooth.BluetoothProfile
import android.bluetooth.le.ScanCallback
import android.bluetooth.le.ScanResult
import android.content.Context
import android.os.Handler
import android.os.Looper
import com.evrario.sfble.data.BleDevice
import com.evrario.sfble.ibeacon.IBeaconUtils
import java.util.ArrayDeque
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap

/**
 * 扫描、连接与收数据。回调都在主线程交给 delegate。
 */
class BleMagicCore private constructor(private val context: Context) {
    /**
     * Null when the system gives no Bluetooth manager or adapter, and scanning then does nothing.
     */
    val bluetoothAdapter: BluetoothAdapter? =
        (context.getSystemService(Context.BLUETOOTH_SERVICE) as? BluetoothManager)?.adapter
    var scanRule = BleMagicScanRule.Builder.CustomBuilder().build()
    var delegate: BleMagicDelegate? = null
    private val mainHandler = Handler(Looper.getMainLooper())
    private val found = ArrayList<BleDevice>()
    /**
     * Holds one GATT per device, and entries leave on disconnect or when the link drops.
     */
    private val gatts = ConcurrentHashMap<BleDevice, BluetoothGatt>()
    private val connected = ArrayList<BleDevice>()
    private var scanning = false
    private val scanTimeout = Runnable { stopScan() }

    private val scanCallback = object : ScanCallback() {
        override fun onScanResult(callbackType: Int, result: ScanResult) {
            val device = BleDevice(result.device, result.rssi, result.scanRecord?.bytes)
            // BleDevice equality is by mac, so a device is reported once per scan whatever its
            // rssi.
            if (!matches(device) || found.contains(device)) return
            found.add(device)
            delegate?.onFindNewDevice(device)
            if (scanRule.isAutoConnect && device.mac.equals(scanRule.deviceMac, true)) {
                connect(device)
            }
        }
    }

    private fun matches(device: BleDevice): Boolean {
        val rule = scanRule
        // Every rule that is set must pass: mac ignoring case, then names, then the beacon check.
        // With names ["SF"], the name "SF-01" passes only when isFuzzy allows a substring match. A
        // device without a name fails any name list.
        if (rule.deviceMac != null && !device.mac.equals(rule.deviceMac, true)) return false
        val names = rule.deviceNames
        if (names != null && names.isNotEmpty()) {
            val name = device.name ?: return false
            if (names.none { if (rule.isFuzzy) name.contains(it) else name == it }) return false
        }
        return !rule.isOnlyShowBeacon || IBeaconUtils.isBeaconType(device)
    }

    fun startScan() {
        // Returns without a callback when Bluetooth is off or missing.
        val scanner = bluetoothAdapter?.takeIf { it.isEnabled }?.bluetoothLeScanner ?: return
        // A running scan is stopped first so the callback is not registered twice, and no
        // onDiscoverFinish is sent for it.
        if (scanning) scanner.stopScan(scanCallback)
        found.clear()
        scanning = true
        delegate?.onDiscoverStart()
        scanner.startScan(scanCallback)
        // Replaces any pending timeout, so the scan ends scanTimeOut ms after the latest start.
        mainHandler.removeCallbacks(scanTimeout)
        mainHandler.postDelayed(scanTimeout, scanRule.scanTimeOut)
    }

    fun stopScan() {
        mainHandler.removeCallbacks(scanTimeout)
        // The timer is cancelled even when idle, but onDiscoverFinish is sent once per scan, with
        // a copy of the results.
        if (!scanning) return
        scanning = false
        bluetoothAdapter?.bluetoothLeScanner?.stopScan(scanCallback)
        delegate?.onDiscoverFinish(ArrayList(found))
    }

    fun connect(device: BleDevice) {
        // A device already in gatts, whether connected or still connecting, is skipped.
        if (gatts.containsKey(device)) return
        // autoConnect false asks for a direct connection now.
        val gatt = device.device.connectGatt(context, false, GattCallback(device))
        if (gatt == null) {
            delegate?.onDeviceConnectFail("connectGatt failed: ${device.mac}")
        } else {
            gatts[device] = gatt
        }
    }

    fun disconnect(device: BleDevice) {
        gatts.remove(device)?.let {
            it.disconnect()
            it.close()
        }
        // onDeviceDisconnected fires only for a device that had reached the connected list.
        if (synchronized(connected) { connected.remove(device) }) {
            delegate?.onDeviceDisconnected(device)
        }
    }

    fun disconnectAll() {
        // Keys are copied first because disconnect removes entries from gatts during the loop.
        ArrayList(gatts.keys).forEach { disconnect(it) }
    }

    fun connectedDevices(): List<BleDevice> = synchronized(connected) { ArrayList(connected) }

    private inner class GattCallback(val device: BleDevice) : BluetoothGattCallback() {
        /**
         * GATT allows one outstanding operation at a time, so descriptor writes wait here and go
         * out one per onDescriptorWrite.
         */
        private val pendingDescriptors = ArrayDeque<BluetoothGattDescriptor>()

        private fun writeNextDescriptor(gatt: BluetoothGatt) {
            while (true) {
                val d = pendingDescriptors.poll() ?: return
                // A write the stack refuses is dropped and the next one is tried. An empty queue
                // ends the chain.
                if (gatt.writeDescriptor(d)) return
            }
        }
        override fun onConnectionStateChange(gatt: BluetoothGatt, status: Int, newState: Int) {
            // Connection changes are handled on the main thread, so delegate calls come from
            // there.
            mainHandler.post {
                if (newState == BluetoothProfile.STATE_CONNECTED) {
                    synchronized(connected) { if (!connected.contains(device)) connected.add(device) }
                    gatt.discoverServices()
                    delegate?.onDeviceConnected(device)
                } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                    gatts.remove(device)
                    gatt.close()
                    if (synchronized(connected) { connected.remove(device) }) {
                        delegate?.onDeviceDisconnected(device)
                    } else {
                        // A drop for a device never in the connected list is reported as a failed
                        // connect, with the GATT status.
                        delegate?.onDeviceConnectFail("connect failed: ${device.mac} status $status")
                    }
                }
            }
        }

        override fun onServicesDiscovered(gatt: BluetoothGatt, status: Int) {
            // 扫码枪通过 notify 特征值上报数据：打开所有可通知的特征值
            for (service in gatt.services) {
                for (c in service.characteristics) {
                    if (c.properties and BluetoothGattCharacteristic.PROPERTY_NOTIFY != 0) {
                        gatt.setCharacteristicNotification(c, true)
                        c.getDescriptor(CCC)?.let {
                            it.value = BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE
                            pendingDescriptors.add(it)
                        }
                    }
                }
            }
            writeNextDescriptor(gatt)
        }

        override fun onDescriptorWrite(gatt: BluetoothGatt, descriptor: BluetoothGattDescriptor, status: Int) {
            writeNextDescriptor(gatt)
        }

        override fun onCharacteristicChanged(gatt: BluetoothGatt, characteristic: BluetoothGattCharacteristic) {
            val data = characteristic.value ?: return
            mainHandler.post { delegate?.onReceiveData(data) }
        }
    }

    companion object {
        /**
         * Standard Client Characteristic Configuration descriptor, 0x2902, the one written to turn
         * on notifications.
         */
        private val CCC: UUID = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb")
        private var instance: BleMagicCore? = null

        fun init(application: Application): BleMagicCore {
            // The instance is reused only for the same Application object, and another one
            // replaces it.
            return instance?.takeIf { it.context === application } ?: BleMagicCore(application).also { instance = it }
        }

        /** init 之前为 null **/
        fun getInstance(): BleMagicCore? = instance
    }
}
