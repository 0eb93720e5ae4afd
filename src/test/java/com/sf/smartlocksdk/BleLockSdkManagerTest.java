/*
 * Drives the BLE lock SDK through a full unlock on Robolectric. connectToLock routes the service
 * bind to a Robolectric-built BluetoothLeService, sets up the singleton BleLockSdkManager with a
 * key and a password, and connects. It then publishes a lock GATT service with a write and a
 * notify characteristic before reporting the connection. Frames the SDK writes are read back from
 * the shadow GATT and decrypted with Command.KEY. The lock's answers are built by reply and pushed
 * through the GATT callback's onCharacteristicChanged. Callback actions and infos are collected in
 * order and checked by index.
 */
package com.sf.smartlocksdk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import com.sf.smartlocksdk.ble.BleLockInitConfig;
import com.sf.smartlocksdk.ble.BluetoothLeService;
import com.sf.smartlocksdk.ble.Command;
import com.sf.smartlocksdk.ble.SampleGattAttributes;
import com.sf.smartlocksdk.utils.EncryptUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * BLE lock unlock through the lock SDK: bind, connect, token exchange, open. The lock is a stand-in
 * on Robolectric's GATT shadow that answers the SDK's frames.
 */
@RunWith(RobolectricTestRunner.class)
public class BleLockSdkManagerTest {
    /**
     * connectBle is given the lower-case form, while the GATT is looked up with this form.
     */
    private static final String MAC = "07:18:29:3A:4B:5C";
    /**
     * These two lists are filled together by the registered callback, so infos index i belongs to
     * actions index i.
     */
    private final List<Integer> actions = new ArrayList<>();
    private final List<BleRspInfo> infos = new ArrayList<>();
    /**
     * gatt and notify are set by connectToLock; lastFrame and lockSends use them, so they only
     * work after it has run.
     */
    private BluetoothGatt gatt;
    private BluetoothGattCharacteristic notify;

    /** The lock's plain reply: op, len, body, xor of bytes 0..len, zero padding; AES with KEY. */
    private static byte[] reply(int... head) {
        // One sixteen-byte AES block. head may hold at most fifteen values, because the checksum
        // byte goes right after it.
        byte[] plain = new byte[16];
        int xor = 0;
        for (int i = 0; i < head.length; i++) {
            plain[i] = (byte) head[i];
            xor ^= plain[i];
        }
        // Example: reply(0x02, 0x02, 0x00) gives the bytes 02 02 00, then xor 0x00 in byte 3, and
        // zeros to the end.
        plain[head.length] = (byte) xor;
        return EncryptUtils.encrypt(plain, Command.KEY);
    }

    private byte[] lastFrame() {
        // Only the latest write is read, so call this right after the step whose frame is wanted.
        return EncryptUtils.decrypt(shadowOf(gatt).getLatestWrittenBytes(), Command.KEY);
    }

    private void lockSends(byte[] frame) {
        notify.setValue(frame);
        // The callback is invoked directly, as if the lock had notified. The main looper is then
        // idled so the SDK's posted work reaches the test callback before the next assertion.
        shadowOf(gatt).getGattCallback().onCharacteristicChanged(gatt, notify);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void connectToLock() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        BluetoothLeService service = Robolectric.buildService(BluetoothLeService.class).create().get();
        // Makes bindService for BluetoothLeService hand back this service's binder, so
        // bindBleService connects to the Robolectric-built service.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, BluetoothLeService.class),
                service.onBind(new Intent()));
        BleLockSdkManager sdk = BleLockSdkManager.getInstance();
        sdk.init(app, new BleLockInitConfig.Builder().builderModel(BleLockInitConfig.Model.Manual).builderDebug(true).build());
        sdk.loadLockKey("00112233445566778899AABBCCDDEEFF");
        sdk.loadLockPwd("313233343536");
        sdk.bindBleService();
        sdk.registerBleCallbacks((action, info) -> {
            actions.add(action);
            infos.add(info);
        });
        // Lets the posted bind result arrive before connectBle is called.
        shadowOf(Looper.getMainLooper()).idle();
        sdk.connectBle(MAC.toLowerCase());

        // The lock service is added to the SDK's GATT only now. notifyConnection and a 600 ms idle
        // then let discovery run and the token request be written, which the test checks next.
        gatt = shadowOf(BluetoothAdapter.getDefaultAdapter().getRemoteDevice(MAC)).getBluetoothGatts().get(0);
        BluetoothGattService lock = new BluetoothGattService(SampleGattAttributes.LOCK_SERVICE_UUID, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        lock.addCharacteristic(new BluetoothGattCharacteristic(SampleGattAttributes.LOCK_CHAR_WRITE_UUID,
                BluetoothGattCharacteristic.PROPERTY_WRITE, BluetoothGattCharacteristic.PERMISSION_WRITE));
        notify = new BluetoothGattCharacteristic(SampleGattAttributes.LOCK_CHAR_NOTIFY_UUID,
                BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_READ);
        lock.addCharacteristic(notify);
        shadowOf(gatt).addDiscoverableService(lock);
        shadowOf(gatt).notifyConnection(MAC);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    }

    @Test
    public void unlockAfterTokenExchangeAndReplyRules() {
        connectToLock();
        // Only two actions so far, so the token reply below becomes index 2 in both lists.
        assertEquals(Arrays.asList(BleAction.Ble_Connecting, BleAction.Ble_Connect_Success), actions);
        // token request: op 01, length 5, four zero bytes, checksum 01^05 = 04
        assertArrayEquals(new byte[]{1, 5, 0, 0, 0, 0, 4, 0}, Arrays.copyOf(lastFrame(), 8));

        // Token reply with op 01 and length 0x0E. Its bytes A1 B2 C3 D4 must reappear as the token
        // in the open frame.
        lockSends(reply(0x01, 0x0E, 0xA1, 0xB2, 0xC3, 0xD4, 'S', 'F', 1, 2, 0x01, 80, 0x00, 0x01, 0x80));
        assertEquals(10010, (int) actions.get(2));
        BleRspInfo token = infos.get(2);
        assertEquals(384, token.getCount());
        assertEquals("SF", token.getVendor());
        assertEquals("1.2", token.getVersion());
        assertEquals(0, token.getStatus());

        // openLock builds the open frame from the password loaded as hex 313233343536, which
        // appears in the frame as the digits 1 to 6, and from the token in the reply.
        BleLockSdkManager.getInstance().openLock();
        shadowOf(Looper.getMainLooper()).idle();
        byte[] open = lastFrame();
        // open: op 02, length 11, password "123456", the lock's token, then the xor checksum
        assertArrayEquals(new byte[]{2, 11, '1', '2', '3', '4', '5', '6', (byte) 0xA1, (byte) 0xB2, (byte) 0xC3, (byte) 0xD4}, Arrays.copyOf(open, 12));
        // Byte 12 must equal the xor of bytes 0 to 11, the same rule reply uses for the lock's
        // frames.
        int xor = 0;
        for (int i = 0; i < 12; i++) {
            xor ^= open[i];
        }
        assertEquals((byte) xor, open[12]);

        lockSends(reply(0x02, 0x02, 0x00));
        assertEquals(BleAction.Ble_Open_Lock_Success, (int) actions.get(3));

        // a broken checksum is reported, a short frame dropped, the status byte picks the code
        actions.clear();
        // Decrypts a valid reply, flips one bit of its checksum at index 3 and re-encrypts it, so
        // only the checksum is wrong.
        byte[] corrupt = EncryptUtils.decrypt(reply(0x02, 0x02, 0x00), Command.KEY);
        corrupt[3] ^= 1;
        lockSends(EncryptUtils.encrypt(corrupt, Command.KEY));
        // Fifteen bytes, one short of a block. It adds no action, which is why five frames give
        // four expected entries.
        lockSends(Arrays.copyOf(reply(0x02, 0x02, 0x00), 15));
        // With op 02, status 1 means a failed open. Ops 03 and 04 give the locked and the
        // old-password-error actions.
        lockSends(reply(0x02, 0x02, 0x01));
        lockSends(reply(0x03, 0x02, 0x02));
        lockSends(reply(0x04, 0x02, 0x01));
        assertEquals(Arrays.asList(BleAction.Ble_Resp_Data_Error, BleAction.Ble_Open_Lock_Fail, BleAction.Ble_Locked, BleAction.Ble_Old_Pwd_Error), actions);
    }
}
