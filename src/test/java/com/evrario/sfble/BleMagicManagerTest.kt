/*
 * Drives `BleMagicManager` through Robolectric's Bluetooth shadows. `advertise` hands scan results
 * straight to the registered LE scan callbacks, so discovery can be checked against a name rule. A
 * GATT service with one notify characteristic is then offered to the connection, so that a
 * notification reaches the delegate as data. After all devices are disconnected, the same
 * advertising path checks `BleScanner`'s beacon filter. Each delegate callback adds a line to
 * `events`, and received bytes are added to `received`, so the exact order of callbacks is
 * asserted.
 */
package com.evrario.sfble

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattService
import android.bluetooth.le.ScanRecord
import android.bluetooth.le.ScanResult
import android.os.Looper
import app.ble.BleScanner
import com.evrario.sfble.data.BleDevice
import com.evrario.sfble.utils.HexUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.UUID

/** Scanner heads are stand-ins on Robolectric's LE scanner and GATT shadows. */
@RunWith(RobolectricTestRunner::class)
class BleMagicManagerTest {
    /**
     * Robolectric shadows this default adapter, and every device and scan in the test goes through
     * it.
     */
    private val adapter = BluetoothAdapter.getDefaultAdapter()
    private val events = ArrayList<String>()
    private var received = ""

    /**
     * Each callback becomes one short string in `events`. Received bytes are added to `received`
     * as ASCII text, so data split over several notifications would still join up.
     */
    private val delegate = object : BleMagicDelegate {
        override fun onFindNewDevice(device: BleDevice) { events.add("found ${device.name}") }
        override fun onDiscoverFinish(list: MutableList<BleDevice>) { events.add("finish ${list.size}") }
        override fun onDeviceConnectFail(descript: String) { events.add("fail") }
        override fun onDeviceConnected(device: BleDevice) { events.add("connected ${device.name}") }
        override fun onReceiveData(data: ByteArray) { received += HexUtil.byteASCIIStr(data) }
        override fun onDeviceDisconnected(device: BleDevice) { events.add("disconnected ${device.name}") }
    }

    /**
     * Names the remote device and, when raw advertising bytes are given, parses them into a
     * `ScanRecord` through reflection. The result goes to every registered scan callback. The main
     * looper is then idled so that work the manager posted runs before the next step.
     */
    private fun advertise(mac: String, name: String, record: ByteArray? = null) {
        val device = adapter.getRemoteDevice(mac)
        shadowOf(device).setName(name)
        val scanRecord = record?.let {
            ScanRecord::class.java.getMethod("parseFromBytes", ByteArray::class.java).invoke(null, it) as ScanRecord
        }
        val result = ScanResult(device, scanRecord, -50, 0L)
        shadowOf(adapter.bluetoothLeScanner).scanCallbacks.forEach { it.onScanResult(1, result) }
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun pairScannerHeadAndTakeCode() {
        shadowOf(adapter).setEnabled(true)
        BleMagicManager.init(RuntimeEnvironment.getApplication())
        BleMagicManager.setDelegate(delegate)
        // Only names starting with "HPRT" or "BS80" are found, so "Phone" is skipped.
        BleMagicManager.initScanRule(BleMagicScanRule.Builder.FindDeviceBuilder(arrayOf("HPRT", "BS80")).build())
        BleMagicManager.startDeviceScan()
        advertise("00:11:22:33:44:55", "HPRT-HM1")
        advertise("00:11:22:33:44:66", "Phone")
        advertise("00:11:22:33:44:55", "HPRT-HM1")
        BleMagicManager.stopDeviceScan()
        // The second advertisement of the same address produces no second "found", so the finish
        // list holds one device.
        assertEquals(listOf("found HPRT-HM1", "finish 1"), events)

        // Connecting makes the shadow device open a GATT client, and the first one is the one the
        // manager uses.
        val head = BleDevice(adapter.getRemoteDevice("00:11:22:33:44:55"))
        BleMagicManager.connect(head)
        val gatt = shadowOf(head.device).bluetoothGatts[0]
        // A primary service with a single notify characteristic is offered for discovery before
        // the connection is reported. Each random UUID differs from run to run, so nothing can
        // rely on a fixed one.
        val service = BluetoothGattService(UUID.randomUUID(), BluetoothGattService.SERVICE_TYPE_PRIMARY)
        val notify = BluetoothGattCharacteristic(UUID.randomUUID(), BluetoothGattCharacteristic.PROPERTY_NOTIFY, 0)
        service.addCharacteristic(notify)
        shadowOf(gatt).addDiscoverableService(service)
        shadowOf(gatt).notifyConnection(head.mac)
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(BleMagicManager.isConnected(head))
        // The bytes arrive unchanged, including the trailing carriage return and line feed.
        notify.value = "SF1234567890\r\n".toByteArray()
        shadowOf(gatt).gattCallback.onCharacteristicChanged(gatt, notify)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("SF1234567890\r\n", received)

        // Disconnecting reports the device to the delegate and empties the connected list.
        BleMagicManager.disconnectAllDevice()
        assertEquals("disconnected HPRT-HM1", events.last())
        assertEquals(0, BleMagicManager.getAllConnectedDevice().size)

        // BleScanner passes on only iBeacons whose uuid starts with 8370
        fun beacon(uuidHead: Int) = byteArrayOf(26, 0xFF.toByte(), 0x4C, 0x00, 0x02, 0x15,
            (uuidHead shr 8).toByte(), uuidHead.toByte(), 0xFF.toByte(), 0xF0.toByte(), 0, 0, 0x10, 0, 0x80.toByte(), 0, 0, 0x80.toByte(), 0x5F, 0x9B.toByte(), 0x34, 0xFB.toByte(),
            0, 1, 0, 2, 0xC5.toByte())
        // Collects the address of every result that `BleScanner` lets through.
        val found = ArrayList<String>()
        BleScanner.startScan(10) { found.add(it.mac) }
        // b1's uuid starts with 8370 and passes. b2's starts with 1234, and b3's short record
        // holds no iBeacon, so both are dropped.
        advertise("00:11:22:33:44:01", "b1", beacon(0x8370))
        advertise("00:11:22:33:44:02", "b2", beacon(0x1234))
        advertise("00:11:22:33:44:03", "b3", byteArrayOf(2, 0x01, 0x06))
        BleScanner.stopScan()
        assertEquals(listOf("00:11:22:33:44:01"), found)
    }
}
