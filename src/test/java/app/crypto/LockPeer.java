package app.crypto;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.content.ComponentName;

import app.common.shared.LockTestConfig;

import com.sf.smartlocksdk.ble.BluetoothLeService;
import com.sf.smartlocksdk.ble.SampleGattAttributes;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothGatt;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Stand-in for a cage or cabinet smart lock on Robolectric's Bluetooth shadows: it answers the LE scans under way
 * with its address, takes the GATT connection the app makes, and answers BleUnlockManager's packets
 * (PacketBuilder's handshake with its token, the data packet with open or refused). Frames of other protocols get
 * no answer. Binding BluetoothLeService is done here as the system would.
 */
public class LockPeer {
    private final byte[] token;
    private final boolean refuses;
    /** What the lock was told: "handshake", "unlock", "lock". */
    public final List<String> heard = new ArrayList<>();
    public boolean open;

    public LockPeer(byte[] token, boolean refuses) {
        this.token = token;
        this.refuses = refuses;
        Application app = RuntimeEnvironment.getApplication();
        BluetoothLeService service = Robolectric.buildService(BluetoothLeService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, BluetoothLeService.class), service.onBind(null));
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
    }

    /** Advertises to the scans under way; true once the app connected. */
    public boolean advertise(String mac) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        BluetoothDevice device = adapter.getRemoteDevice(mac);
        for (BluetoothAdapter.LeScanCallback scan : new ArrayList<>(shadowOf(adapter).getLeScanCallbacks())) {
            scan.onLeScan(device, -60, new byte[0]);
        }
        List<BluetoothGatt> gatts = shadowOf(device).getBluetoothGatts();
        if (gatts.isEmpty()) {
            return false;
        }
        BluetoothGatt gatt = gatts.get(gatts.size() - 1);
        ShadowBluetoothGatt shadow = shadowOf(gatt);
        BluetoothGattService lock = new BluetoothGattService(SampleGattAttributes.LOCK_SERVICE_UUID, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        lock.addCharacteristic(new BluetoothGattCharacteristic(SampleGattAttributes.LOCK_CHAR_WRITE_UUID,
                BluetoothGattCharacteristic.PROPERTY_WRITE, BluetoothGattCharacteristic.PERMISSION_WRITE));
        BluetoothGattCharacteristic notify = new BluetoothGattCharacteristic(SampleGattAttributes.LOCK_CHAR_NOTIFY_UUID,
                BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_READ);
        lock.addCharacteristic(notify);
        shadow.addDiscoverableService(lock);
        BluetoothGattCallback app = shadow.getGattCallback();
        shadow.setGattCallback(new BluetoothGattCallback() {
            @Override
            public void onConnectionStateChange(BluetoothGatt g, int status, int state) {
                app.onConnectionStateChange(g, status, state);
            }

            @Override
            public void onServicesDiscovered(BluetoothGatt g, int status) {
                app.onServicesDiscovered(g, status);
            }

            @Override
            public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
                app.onCharacteristicWrite(g, c, status);
                byte[] reply = answer(c.getValue());
                if (reply != null) {
                    notify.setValue(reply);
                    app.onCharacteristicChanged(g, notify);
                }
            }
        });
        shadow.notifyConnection(mac);
        return true;
    }

    private byte[] answer(byte[] frame) {
        byte[] key = LockTestConfig.encodedKeyBytes;
        byte[] p = frame == null || frame.length < 16 ? null : AesCipher.decrypt(Arrays.copyOf(frame, 16), key);
        byte[] r = new byte[16];
        if (p != null && Arrays.equals(p, AesCipher.decrypt(PacketBuilder.buildHandshakePacket(), key))) {
            heard.add("handshake");
            r[0] = 6;
            r[1] = 2;
            System.arraycopy(token, 0, r, 3, 4);
            return AesCipher.encrypt(r, key);
        }
        if (p != null && p[0] == 5 && p[1] == 1 && p[2] == 6) {
            heard.add("unlock");
            open = !refuses && Arrays.equals(Arrays.copyOfRange(p, 9, 13), token);
            r[0] = 5;
            r[1] = 2;
            r[2] = 1;
            r[3] = (byte) (open ? 0 : 1);
            return AesCipher.encrypt(r, key);
        }
        if (p != null && p[0] == 5 && p[1] == 12) {
            heard.add("lock");
            open = false;
        }
        return null;
    }
}
