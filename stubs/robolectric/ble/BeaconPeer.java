// Stand-in for an iBeacon at a dept (BLE), on Robolectric's Bluetooth shadows.
package ble;

import android.bluetooth.BluetoothGatt;

import java.nio.ByteBuffer;
import java.util.UUID;

/**
 * Advertises its iBeacon frame (Apple's manufacturer data: uuid, major, minor, power at 1 m) to the scans
 * under way; the beacon search takes uuids starting 8370 and asks the server which dept has its address
 * (the {@code macList} of the server's depts). Takes no connections.
 * Setting: {@code ble.beacon=<mac>,<uuid>[,<major>,<minor>]}.
 */
public class BeaconPeer extends Peer {
    private final byte[] record;

    public BeaconPeer(String mac, String uuid, int major, int minor) {
        super(mac);
        UUID id = UUID.fromString(uuid);
        record = ByteBuffer.allocate(27).put(new byte[]{26, (byte) 0xFF, 0x4C, 0x00, 0x02, 0x15})
                .putLong(id.getMostSignificantBits()).putLong(id.getLeastSignificantBits())
                .putShort((short) major).putShort((short) minor).put((byte) -59).array();
    }

    @Override
    byte[] record() {
        return record;
    }

    @Override
    void serve(BluetoothGatt gatt) {
    }
}
