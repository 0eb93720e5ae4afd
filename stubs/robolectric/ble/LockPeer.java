// Stand-in for a cage or cabinet smart lock (BLE), on Robolectric's Bluetooth shadows.
package ble;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.content.ComponentName;

import app.common.shared.LockTestConfig;
import app.crypto.AesCipher;
import app.crypto.PacketBuilder;

import com.sf.smartlocksdk.ble.BluetoothLeService;
import com.sf.smartlocksdk.ble.SampleGattAttributes;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothGatt;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The lock at its address (the container's {@code mac} in the server's route data): it answers the LE scans under
 * way, takes the GATT connection the app makes, and answers BleUnlockManager's packets (PacketBuilder's handshake
 * with a token of its own, the data packet with open, or refused when it {@code refuses}). Frames of other protocols
 * get no answer. Setting: {@code ble.lock=<mac>[,refuses]}.
 */
public class LockPeer extends Peer {
    private final byte[] token = new byte[4];
    private final boolean refuses;
    /** What the lock was told: "handshake", "unlock", "lock". */
    public final List<String> heard = new ArrayList<>();
    public boolean open;

    public LockPeer(String mac, boolean refuses) {
        super(mac);
        new SecureRandom().nextBytes(token);
        this.refuses = refuses;
        bindService();
    }

    /** The app's BluetoothLeService, bound as the system binds it (the cage and cabinet screens bind it on opening). */
    public static void bindService() {
        Application app = RuntimeEnvironment.getApplication();
        BluetoothLeService service = Robolectric.buildService(BluetoothLeService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, BluetoothLeService.class), service.onBind(null));
    }

    @Override
    byte[] record() {
        return null;
    }

    @Override
    void serve(BluetoothGatt gatt) {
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
        shadow.notifyConnection(device.getAddress());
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
            System.out.println("ble: lock " + device.getAddress() + (open ? " opened" : " refused to open"));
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
