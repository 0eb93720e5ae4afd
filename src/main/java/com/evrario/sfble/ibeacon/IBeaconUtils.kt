package com.evrario.sfble.ibeacon

import com.evrario.sfble.data.BleDevice

object IBeaconUtils {
    /**
     * Offset of the iBeacon prefix 4C 00 02 15 in the manufacturer-specific AD structure (type FF)
     * of the scan record, or -1.
     */
    fun beaconOffset(record: ByteArray?): Int {
        if (record == null) return -1
        var i = 0
        while (i < record.size - 1) {
            val len = record[i].toInt() and 0xFF
            if (len == 0) break
            if ((record[i + 1].toInt() and 0xFF) == 0xFF && len >= 26 && i + len < record.size
                && record[i + 2] == 0x4C.toByte() && record[i + 3] == 0x00.toByte()
                && record[i + 4] == 0x02.toByte() && record[i + 5] == 0x15.toByte()
            ) {
                return i + 6
            }
            i += len + 1
        }
        return -1
    }

    fun isBeaconType(device: BleDevice): Boolean = beaconOffset(device.scanRecord) >= 0
}
