/*
 * Checks the pieces of the push channel without a live link. It covers frame encoding, the
 * decoder's handling of short and back-to-back input, the ECDH exchange whose shared secret
 * becomes the AES key, and how TaskManager routes read frames and tasks the link ends. Recorded is
 * a bind-alias task that logs each way it ends, either the response or an "errType/errCode"
 * string, so the routing test can count endings. The last test reads the device info held by the
 * push manager singleton.
 */
package app.mars.mqtt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.sf.network.model.MqttDecodeHandle;
import com.sf.network.security.AESCryption;
import com.sf.network.security.dependence.KeyAgreement;
import com.sf.network.security.dependence.cryptHelper.Base64;
import com.sf.sgs.access.protocol.wire.MqttPingReq;
import com.sf.sgs.access.protocol.wire.MqttPingResp;
import com.sf.sgs.access.protocol.wire.push.MqttPushBindAlias;
import com.sf.sgs.access.protocol.wire.push.MqttPushBindAliasAck;
import com.sf.sgs.access.protocol.wire.push.MqttPushMessage;
import com.tencent.mars.stn.StnLogicExt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Rules the push channel rests on: frame building and splitting, the AES key both sides derive,
 * and which task a frame read from the link is handed to.
 */
@RunWith(RobolectricTestRunner.class)
public class PushProtocolRulesTest {

    @Test
    public void framesRoundTripAndSplitOnlyWhenWhole() throws Exception {
        MqttPushBindAlias bind = new MqttPushBindAlias();
        // new char[200] is 200 NUL characters; replacing each one gives an alias of 200 'a's.
        bind.setAlias(new String(new char[200]).replace('\0', 'a'));
        byte[] frame = bind.encode();
        // 200 characters make a body over 127 bytes, so the length takes two bytes.
        assertTrue((frame[1] & 0x80) != 0);
        int[] size = new int[1];
        // One byte short of a whole frame, the decoder returns null instead of a partial message.
        assertNull(new MqttDecodeHandle().decode(Arrays.copyOf(frame, frame.length - 1), size));
        // copyOf pads the frame with two zero bytes, and arraycopy overwrites them with the 2-byte
        // ping response, so the buffer holds two whole frames back to back.
        byte[] two = Arrays.copyOf(frame, frame.length + 2);
        System.arraycopy(new MqttPingResp().encode(), 0, two, frame.length, 2);
        MqttPushBindAlias read = (MqttPushBindAlias) new MqttDecodeHandle().decode(two, size);
        // size[0] counts only the bytes of the first frame, which is where the ping response
        // starts.
        assertEquals(frame.length, size[0]);
        assertEquals(bind.getAlias(), read.getAlias());
        assertEquals(bind.getMessageId(), read.getMessageId());
        // The shared ping request instance maps to task id 0.
        assertEquals(0, MqttTask.getTaskIdByMessageId(MqttPingReq.instance));
    }

    @Test
    public void bothEndsDeriveTheSameAesKey() throws Exception {
        KeyAgreement device = KeyAgreement.getInstance();
        // A plain JCA key pair on the P-256 curve (secp256r1) plays the server side.
        java.security.KeyPairGenerator generator = java.security.KeyPairGenerator.getInstance("EC");
        generator.initialize(new java.security.spec.ECGenParameterSpec("secp256r1"));
        java.security.KeyPair server = generator.generateKeyPair();
        javax.crypto.KeyAgreement agreement = javax.crypto.KeyAgreement.getInstance("ECDH");
        agreement.init(server.getPrivate());
        // The device's public key arrives as Base64 text in X.509 form and is decoded before the
        // agreement's final phase.
        agreement.doPhase(java.security.KeyFactory.getInstance("EC").generatePublic(
                new java.security.spec.X509EncodedKeySpec(Base64.decode(device.getECDHPublicKey()))), true);
        StringBuilder hex = new StringBuilder();
        // The raw shared secret becomes lowercase hex with two digits per byte; the device must
        // return exactly this string.
        for (byte b : agreement.generateSecret()) {
            hex.append(String.format("%02x", b));
        }
        // The device receives the server's public key as Base64 text and derives its own copy of
        // the secret from it.
        String deviceSecret = device.getAESPasswordAndSalt(new String(Base64.encode(server.getPublic().getEncoded())));
        assertEquals(hex.toString(), deviceSecret);
        // Text encrypted with the device's string decrypts with the server's hex string, so the
        // two values work as one key.
        String cipher = new AESCryption(deviceSecret).encrypt("SF");
        assertNotEquals("SF", cipher);
        assertEquals("SF", new AESCryption(hex.toString()).decrypt(cipher));
    }

    /** A task that records what ends it. */
    static class Recorded extends MqttTask<MqttPushBindAlias, MqttPushBindAliasAck> {
        /**
         * The request that onPreEncode hands out; its message id is what an ack must carry to
         * reach this task.
         */
        final MqttPushBindAlias request = new MqttPushBindAlias();
        /**
         * A copy-on-write list, since endings may be added on another thread while the test thread
         * reads them.
         */
        final List<Object> ends = new CopyOnWriteArrayList<>();

        @Override
        public MqttPushBindAlias onPreEncode() {
            return request;
        }

        @Override
        public void onTaskEnd(MqttPushBindAliasAck response, int errType, int errCode) {
            // A response is stored as it is; a failure is stored as text, for example "9/-1" for
            // the lost task below.
            ends.add(response != null ? response : errType + "/" + errCode);
        }
    }

    @Test
    public void readFramesGoToTheirTaskPushesToTheTransport() throws Exception {
        List<MqttPushMessage> pushes = new CopyOnWriteArrayList<>();
        // Frames that belong to no task go to the consumer given here, which collects them in
        // pushes.
        TaskManager manager = new TaskManager(pushes::add);
        Recorded task = new Recorded();
        task.onCreateNormalRequest();
        // The task is registered in the table by hand, so the manager treats it as pending under
        // getSeq().
        manager.taskTable.addTask(task);
        Recorded noop = new Recorded();
        // The noop goes through encodeNoop and not the table; the final assertion checks that it
        // never ends.
        manager.encodeNoop(noop);

        MqttPushBindAliasAck ack = new MqttPushBindAliasAck();
        // The ack carries the request's message id, which is how onRead finds the pending task.
        ack.setMessageId(task.request.getMessageId());
        StnLogicExt.b_2 what = new StnLogicExt.b_2();
        // onRead writes the matched task's sequence number into what.taskId.
        manager.onRead(ack, what);
        MqttPushMessage push = new MqttPushMessage();
        manager.onRead(push, new StnLogicExt.b_2());
        // Task endings and push delivery are checked only after a pause, as they may complete on
        // other threads.
        Thread.sleep(500);

        assertEquals(task.getSeq(), what.taskId);
        // A matched task is removed from the table once its ack arrives.
        assertNull(manager.taskTable.getTask(task.getSeq()));
        assertSame(ack, task.ends.get(0));
        assertEquals(Arrays.asList(push), pushes);
        // The link ends the task afterwards; it is no longer pending, so no failure follows.
        manager.onReadEnd(task.getSeq(), 0, 0);
        assertEquals(1, task.ends.size());
        // A task the link gives up on fails with the link's error.
        Recorded lost = new Recorded();
        lost.onCreateNormalRequest();
        manager.taskTable.addTask(lost);
        // The type and code that the link reports reach onTaskEnd unchanged: 9 and -1 become
        // "9/-1".
        manager.onReadEnd(lost.getSeq(), 9, -1);
        assertEquals(Arrays.asList("9/-1"), lost.ends);
        assertTrue(noop.ends.isEmpty());
    }

    /** The device info the push link holds names this device: maker and model, and the Android version. */
    @Test
    public void marsDeviceInfoNamesThisDevice() {
        MarsManager mars = MarsManager.getInstance();
        // The expected text is built from the same Build fields, so the check holds whatever
        // values the test environment sets.
        assertEquals(android.os.Build.MANUFACTURER + "-" + android.os.Build.MODEL, mars.deviceInfo.deviceModel);
        assertEquals("android-" + android.os.Build.VERSION.SDK_INT, mars.deviceInfo.osVersion);
    }
}
