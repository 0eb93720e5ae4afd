// Stand-in for the BLE devices near the phone (smart locks, iBeacons, scanner heads) on Robolectric's Bluetooth shadows.
package ble;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

/**
 * A peer at one address: Bluetooth is on; every 100 ms of the main looper it answers the LE scans under
 * way (both scan APIs) with its advertisement, and serves each GATT connection the app made to it.
 * {@link #start()} makes the peers that the settings name (the start does it; tests make their own):
 * {@code ble.lock=<mac>[,refuses]}, {@code ble.beacon=<mac>,<uuid>[,<major>,<minor>]},
 * {@code ble.scanner=<mac>,<name>[,<code>...]}; several peers of a kind are separated by ';'.
 */
public abstract class Peer {
    final BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
    public final BluetoothDevice device;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Set<BluetoothGatt> served = new HashSet<>();

    Peer(String mac) {
        shadowOf(adapter).setEnabled(true);
        device = adapter.getRemoteDevice(mac);
        handler.post(this::tick);
    }

    /** The advertising data, or null. */
    abstract byte[] record();

    /** Answers a connection the app made to this peer. */
    abstract void serve(BluetoothGatt gatt);

    final void later(Runnable r, long ms) {
        handler.postDelayed(r, ms);
    }

    private void tick() {
        byte[] record = record();
        for (BluetoothAdapter.LeScanCallback scan : new ArrayList<>(shadowOf(adapter).getLeScanCallbacks())) {
            scan.onLeScan(device, -60, record == null ? new byte[0] : record);
        }
        ScanResult result = new ScanResult(device, parse(record), -60, 0L);
        for (ScanCallback scan : new ArrayList<>(shadowOf(adapter.getBluetoothLeScanner()).getScanCallbacks())) {
            scan.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, result);
        }
        for (BluetoothGatt gatt : new ArrayList<>(shadowOf(device).getBluetoothGatts())) {
            if (served.add(gatt)) {
                serve(gatt);
            }
        }
        handler.postDelayed(this::tick, 100);
    }

    private static ScanRecord parse(byte[] record) {
        return record == null ? null : ScanRecord.parseFromBytes(record);
    }

    /** Binds the app's lock service as the system would, and makes the peers that the settings ble.lock, ble.beacon and ble.scanner name. */
    public static void start() {
        LockPeer.bindService();
        for (String s : settings("ble.lock")) {
            String[] p = s.split(",");
            new LockPeer(p[0], p.length > 1 && p[1].equals("refuses"));
        }
        for (String s : settings("ble.beacon")) {
            String[] p = s.split(",");
            new BeaconPeer(p[0], p[1], p.length > 3 ? Integer.parseInt(p[2]) : 0, p.length > 3 ? Integer.parseInt(p[3]) : 0);
        }
        for (String s : settings("ble.scanner")) {
            String[] p = s.split(",");
            String[] codes = new String[p.length - 2];
            System.arraycopy(p, 2, codes, 0, codes.length);
            new ScannerHeadPeer(p[0], p[1], codes);
        }
    }

    private static String[] settings(String key) {
        String value = System.getProperty(key, "").trim();
        return value.isEmpty() ? new String[0] : value.split(";");
    }
}
