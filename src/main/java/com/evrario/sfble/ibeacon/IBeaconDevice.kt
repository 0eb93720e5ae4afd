package com.evrario.sfble.ibeacon

import com.evrario.sfble.data.BleDevice

/**
 * iBeacon fields read from the device's scan record: uuid (lower-case, with dashes), major, minor
 * and the measured power at 1 m. Throws when the record holds no iBeacon frame.
 */
class IBeaconDevice(val device: BleDevice) {
    val uuid: String
    val major: Int
    val minor: Int
    val txPower: Int

    init {
        val record = device.scanRecord!!
        val p = IBeaconUtils.beaconOffset(record)
        require(p >= 0) { "not an iBeacon" }
        val hex = StringBuilder()
        for (k in 0 until 16) hex.append(String.format("%02x", record[p + k].toInt() and 0xFF))
        uuid = "${hex.substring(0, 8)}-${hex.substring(8, 12)}-${hex.substring(12, 16)}-${hex.substring(16, 20)}-${hex.substring(20)}"
        major = (record[p + 16].toInt() and 0xFF) shl 8 or (record[p + 17].toInt() and 0xFF)
        minor = (record[p + 18].toInt() and 0xFF) shl 8 or (record[p + 19].toInt() and 0xFF)
        txPower = record[p + 20].toInt()
    }
}
