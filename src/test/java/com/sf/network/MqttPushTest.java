/*
 * Runs the push service against a push server on a local socket. `serve` runs on its own thread
 * and answers one link at a time: a channel id, then an ECDH login signed with the bundled
 * certificate's key, then an alias bind. Right after the bind it sends one push encrypted with the
 * session key. The test starts `SfPushService` with that server's address, reaches it through the
 * `IConnManager` binder and waits with `waitFor`, in order, for login, the bind and the push
 * broadcast. A second test checks that the device info names the network type rather than the SIM
 * operator.
 */
package com.sf.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.telephony.TelephonyManager;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import com.sf.db.push.PushMsgBean;
import com.sf.network.model.MqttDecodeHandle;
import com.sf.network.model.task.MqttPushConnRequest;
import com.sf.network.security.AESCryption;
import com.sf.network.security.dependence.cryptHelper.Base64;
import com.sf.network.security.dependence.cryptHelper.RSASignature;
import com.sf.network.service.SfPushService;
import com.sf.network.tcp.IConnManager;
import com.sf.network.utils.DeviceInfo;
import com.sf.sgs.access.protocol.wire.MqttPingResp;
import com.sf.sgs.access.protocol.wire.MqttWireMessage;
import com.sf.sgs.access.protocol.wire.push.MqttPushBindAlias;
import com.sf.sgs.access.protocol.wire.push.MqttPushBindAliasAck;
import com.sf.sgs.access.protocol.wire.push.MqttPushConnect;
import com.sf.sgs.access.protocol.wire.push.MqttPushConnectAck;
import com.sf.sgs.access.protocol.wire.push.MqttPushGenChannelId;
import com.sf.sgs.access.protocol.wire.push.MqttPushGenChannelIdAck;
import com.sf.sgs.access.protocol.wire.push.MqttPushMessage;
import com.sf.sgs.access.protocol.wire.push.base.MqttPushRootAck;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.spec.ECGenParameterSpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.Arrays;

import javax.crypto.KeyAgreement;

import static org.robolectric.Shadows.shadowOf;

/**
 * The push service connects to a push server on this machine (channel id, ECDH login
 * signed with the bundled push-local certificate), binds an alias, and a pushed message reaches
 * the app as its push broadcast, decrypted.
 */
@RunWith(RobolectricTestRunner.class)
public class MqttPushTest {

    /** Private key of src/main/assets/push-local.crt. */
    private static final String SERVER_KEY = "MIIEvQIBADANBgkqhkiG9w0BAQEFAASCBKcwggSjAgEAAoIBAQC6Cgk5cuUi+ICWZIpAjNa9o0/B1ujgQEdwvYEtz+IKnE7/cpuz4wmA3ujRtyN9TghmydC/FT+PKeEC8eNFiXSCHKf5NR+HXEcjOBLUefyOPr3jFRRlR3us4fMuO6+YoMMnYCjpZDI4/ZZEsnar5tB9hGH83Lyg8GXps9D8+A4nuMwvGPGkQ34OdVrYd3laNWzBzXBsw9SOc8KAVmbpHkG9lnU3XIfsshPC1/ssgt9li7idQAwKTMOZZuHzkRSPxpE2l4Ijhp+cYvobP4rmXovA3w/BPclqjzM8ppnqOHFpNrSUnJnF5sfr9XLELzDBk5LllukSPp01/wbmxY4+zpI1HrRRGQKBzfXVHOgkwWNHUQ01L5S3frPTSWiDzUzY2lc54MVU8K0SDnxRd+he3fkZTngcwTCBTt2epDh3c7MZ3DRGukA+a5ifvFLEblZyUECYydiCAFxNMwikus8rEnOaSUHOpO5TgYgZNd0ZxELikHQB8VHRWqVBHGqyObrdpr7QVAcCQqpEPMeOe18hklUZDu4x+imqmiqK3zOnoMoZxP+dPubr6SczRHK00ujst9qTX62/5ytM/Kc1jM5GHmEPx8s1/0u7n4175XQWj9hG+ZHMW3OOctZJAZ+jprGFHkpOMxsEQMfBuDWm6E4KXTKDEJc++qveXBMaeh78vNkxWRf0c6jlT2UFPVBXfDQokOFHeaxK6XJL8ZRmBcstQNH6X/haNE8dwe0THXqaE/u1nSeiYpHmb5Om1UC40KOhMoz0foX92+KB9ABdiBDa0CBm4wn40aj26XBGMwMRR8A5bEJDUsqLeANR4hslsSeuyl1YCG+W8JMLOsVqFiGPsOX+KjWBWnj6EvFCMilbxWYSrRLY8StgWxTZyjqSgQUy8jIqkGNb4uBpq+XXMV/tIZsHbgaoi4979AHc8BrMQBz2nN/Gjqs7zNszUfZG1YfWgqAKPDO2Lw6J/16qxo1fdI1BsbZLMnZPuf64pLF+DPZtzpkSmsDnUsOVALY1Fn5VHbt8BhqJaZXeQfb0DXD/zmcPEXGPgFCPEHbwcCg2Hz8a+FAwlLRv4zt7waFrQprjuvynVu2rcua5dizl0DUtTsV1744Mr8y+rCRNk0+ntrHooUhpnDF7UOmAFjeOUyrzmQDps9DZ0JGLiUbXenzUxmBiaYd+25gg1K2UJJr30H8T1AJ+CXYzo3JpGDs2SrXkIDo7J1iVSNPGdURPf6sth4VbNt7PenE0JbpaYislf29CLyifteIvyW3q6kJjqQKs+mZpKloCvE8K3fTDV/0g04p1w/3+n9cElY75VZlMMZFuMzIk9SO27cAKlyS92vmbgur1En27uPD8/cnUg4bSwW7NzOTuxbJ4Nd7CpC1Zpp/6t6EWLW4UwXGKOjDFDVczuvqHD+GTUscL5a2PannKaPCSDZ3QW0/Djc8qCMRQlD2BdostGqH4zX+EtDciKIJ/849OYQ8I7OkNT1l5jqrgFisTmeO4XtKCzKLvG0sw+pQsdLdLeQHR6xzvKH8FI/ZdiPLlQZibr8zass3CwM0HzZ6Qegqddm+jke9FqBK=";

    /**
     * Written by the server thread and read by the test thread in `waitFor`, so it is volatile so
     * the test sees the update.
     */
    private volatile String bound;

    @Test
    public void connectsBindsAndHandsPushToApp() throws Exception {
        // Port 0 takes any free port, which is then passed to the service in the start intent.
        ServerSocket server = new ServerSocket(0);
        Thread serverThread = new Thread(() -> serve(server));
        // As a daemon thread, a server still blocked in accept cannot keep the JVM running.
        serverThread.setDaemon(true);
        serverThread.start();

        Intent start = new Intent(RuntimeEnvironment.getApplication(), SfPushService.class)
                .setAction("sf_service_start")
                .putExtra("extra_release_hosts", "127.0.0.1:" + server.getLocalPort())
                .putExtra("extra_app_id", "7");
        // Create, then deliver the start intent (flags 0, start id 1) whose action starts the
        // connection to the host in the extra.
        ServiceController<SfPushService> service = Robolectric.buildService(SfPushService.class, start).create().startCommand(0, 1);
        // The binder from `onBind` becomes the `IConnManager` the test calls.
        IConnManager manager = IConnManager.Stub.asInterface(service.get().onBind(start));
        try {
            // Login completes only after `serveOne` has answered the channel-id request and the
            // connect request.
            waitFor(() -> MqttPushConnRequest.getInstance().isLogin());
            manager.bindAlias("rider-1");
            // The server records the alias when the bind arrives and sends the push right after
            // its ack.
            waitFor(() -> "rider-1".equals(bound));
            Application app = RuntimeEnvironment.getApplication();
            // The main looper is idled on each poll, so a broadcast posted there gets sent before
            // the intents are searched.
            waitFor(() -> {
                shadowOf(Looper.getMainLooper()).idle();
                return shadowOf(app).getBroadcastIntents().stream().anyMatch(i -> "com_sf_tcp_push_action".equals(i.getAction()));
            });
            PushMsgBean bean = shadowOf(app).getBroadcastIntents().stream()
                    .filter(i -> "com_sf_tcp_push_action".equals(i.getAction())).findFirst().get()
                    .getParcelableExtra("result");
            // The server encrypted this text with the session key, so seeing it as plain text
            // shows the app decrypted it.
            assertEquals("{\"action\":\"new-route\"}", bean.getContent());
            assertTrue(bean.isNeedConfirm());
            assertTrue(manager.isStart());
        } finally {
            // Closing the socket makes the blocked accept throw, and `serve` then stops because
            // the socket is closed.
            service.destroy();
            server.close();
        }
    }

    /** The device info that the channel-id request sends names the network, not the SIM's operator. */
    @Test
    public void deviceInfoNamesTheNetworkType() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The SIM operator is set to a name and the active network to Wi-Fi; the expected value is
        // the network type, not the operator.
        shadowOf(app.getSystemService(TelephonyManager.class)).setSimOperatorName("中国移动");
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        assertEquals("WIFI", new JSONObject(new DeviceInfo(app).toString()).getString("networkType"));
    }

    /**
     * Unlike the standard boolean supplier, `ok` may throw checked exceptions, so the checks can
     * do binder calls.
     */
    interface Check {
        boolean ok() throws Exception;
    }

    /**
     * Polls every 50 ms for up to 30 seconds and fails with "timed out" after that; an exception
     * from a check ends the wait at once.
     */
    private static void waitFor(Check check) throws Exception {
        long end = System.currentTimeMillis() + 30000;
        while (!check.ok()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(50);
        }
    }

    /** The push server: channel id, login with a signed ECDH key, alias bind, then one push; a link at a time. */
    private void serve(ServerSocket server) {
        // Each call handles one link until it closes, then accepts the next one.
        while (!server.isClosed()) {
            serveOne(server);
        }
    }

    private void serveOne(ServerSocket server) {
        // The socket closes when the client stops sending, or when any step throws.
        try (Socket socket = server.accept()) {
            InputStream in = socket.getInputStream();
            OutputStream out = socket.getOutputStream();
            // A new P-256 key pair per link, so a reconnect gets a new shared secret.
            KeyPairGenerator generator = KeyPairGenerator.getInstance("EC");
            generator.initialize(new ECGenParameterSpec("secp256r1"));
            KeyPair keys = generator.generateKeyPair();
            // Set only by the connect branch and used by the bind branch, so connect has to come
            // first on the same link.
            AESCryption aes = null;
            // Holds bytes read but not yet decoded: each read is added to the end, and whole
            // frames are cut from the front.
            byte[] buffer = new byte[0];
            byte[] chunk = new byte[4096];
            int n;
            while ((n = in.read(chunk)) > 0) {
                buffer = Arrays.copyOf(buffer, buffer.length + n);
                System.arraycopy(chunk, 0, buffer, buffer.length - n, n);
                // `decode` returns null while the buffer holds no whole frame; otherwise it puts
                // the frame's length into `size[0]`.
                int[] size = new int[1];
                MqttWireMessage request;
                while ((request = new MqttDecodeHandle().decode(buffer, size)) != null) {
                    // Drops the decoded frame, for example a 12-byte frame from a 30-byte buffer
                    // leaves 18 bytes for the next decode.
                    buffer = Arrays.copyOfRange(buffer, size[0], buffer.length);
                    if (request instanceof MqttPushGenChannelId) {
                        // Each ack uses the request's message id (see `ack`) and carries its JSON
                        // result.
                        out.write(ack(new MqttPushGenChannelIdAck(), request, "{\"channelId\":\"c-1\"}"));
                    } else if (request instanceof MqttPushConnect) {
                        // The server's public key is sent as Base64 of its X.509 form. The
                        // client's key is read back from the connect request in the same form.
                        String serverKey = new String(Base64.encode(keys.getPublic().getEncoded()));
                        KeyAgreement agreement = KeyAgreement.getInstance("ECDH");
                        agreement.init(keys.getPrivate());
                        agreement.doPhase(KeyFactory.getInstance("EC").generatePublic(new X509EncodedKeySpec(
                                Base64.decode(((MqttPushConnect) request).getPublicKey()))), true);
                        // The shared secret is written as lowercase hex, two digits a byte, so a
                        // 32-byte P-256 secret becomes a 64-character AES key string.
                        StringBuilder hex = new StringBuilder();
                        for (byte b : agreement.generateSecret()) {
                            hex.append(String.format("%02x", b));
                        }
                        aes = new AESCryption(hex.toString());
                        // The certificate id names the bundled push-local certificate, and the
                        // server key is signed with that certificate's private key, so the client
                        // can check the key it is given.
                        JSONObject result = new JSONObject().put("certificateId", "push-local").put("channelId", "c-1")
                                .put("serverPublicKey", serverKey).put("state", "0")
                                .put("signature", RSASignature.usingPrivateKey(SERVER_KEY).sign(serverKey, "UTF-8"));
                        out.write(ack(new MqttPushConnectAck(), request, result.toString()));
                    } else if (request instanceof MqttPushBindAlias) {
                        out.write(ack(new MqttPushBindAliasAck(), request, "{}"));
                        bound = ((MqttPushBindAlias) request).getAlias();
                        // Message type 1 with content encrypted under this link's session key.
                        MqttPushMessage push = new MqttPushMessage();
                        push.setMessageType((byte) 1);
                        push.setContent(aes.encrypt("{\"action\":\"new-route\"}"));
                        out.write(push.encode());
                    } else if (request.getMessageId() == 0) {
                        out.write(new MqttPingResp().encode());
                    }
                }
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * The ack carries the request's message id, so the client can match it to what it sent, with
     * the result JSON as its body.
     */
    private static byte[] ack(MqttPushRootAck ack, MqttWireMessage request, String json) throws Exception {
        ack.setMessageId(request.getMessageId());
        ack.setResultJson(json);
        return ack.encode();
    }
}
