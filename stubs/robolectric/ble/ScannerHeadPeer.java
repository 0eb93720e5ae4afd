// Stand-in for a handheld BLE barcode scanner head (HPRT, BS80, dewod), on Robolectric's Bluetooth shadows.
package ble;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

/**
 * Advertises its name; takes the app's GATT connection with one notify characteristic, then reads its codes in
 * turn, one every 2 s (of the main looper) from 2 s after connecting, as a user pulling its trigger: each goes to
 * the app as the head sends it (an HPRT head frames it STX 0 … CR ETX, the others end it with CR).
 * Setting: {@code ble.scanner=<mac>,<name>[,<code>...]}.
 */
public class ScannerHeadPeer extends Peer {
    private final String[] codes;

    public ScannerHeadPeer(String mac, String name, String... codes) {
        super(mac);
        shadowOf(device).setName(name);
        this.codes = codes;
    }

    @Override
    byte[] record() {
        return null;
    }

    @Override
    void serve(BluetoothGatt gatt) {
        BluetoothGattService service = new BluetoothGattService(UUID.randomUUID(), BluetoothGattService.SERVICE_TYPE_PRIMARY);
        BluetoothGattCharacteristic notify = new BluetoothGattCharacteristic(UUID.randomUUID(), BluetoothGattCharacteristic.PROPERTY_NOTIFY, 0);
        service.addCharacteristic(notify);
        shadowOf(gatt).addDiscoverableService(service);
        shadowOf(gatt).notifyConnection(device.getAddress());
        read(gatt, notify, 0);
    }

    private void read(BluetoothGatt gatt, BluetoothGattCharacteristic notify, int next) {
        if (next >= codes.length) {
            return;
        }
        later(() -> {
            String frame = device.getName().contains("HPRT") ? "\u0002\u0000" + codes[next] + "\r\u0003" : codes[next] + "\r";
            notify.setValue(frame.getBytes(StandardCharsets.UTF_8));
            shadowOf(gatt).getGattCallback().onCharacteristicChanged(gatt, notify);
            read(gatt, notify, next + 1);
        }, 2000);
    }
}
