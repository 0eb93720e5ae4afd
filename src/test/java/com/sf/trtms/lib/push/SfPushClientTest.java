/*
 * Checks SfPushClient's message and connect listeners through MessageReceiver broadcasts, without
 * a live connection. The test initialises the utilities and the client, collects each listener's
 * calls into a list, and registers the receiver for the push and network actions. It sends one
 * broadcast of each and idles the main looper, so both are delivered before the asserts.
 */
package com.sf.trtms.lib.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Binder;
import android.os.Looper;

import com.sf.db.push.PushMsgBean;
import com.sf.network.service.SfPushService;
import com.sf.trtms.lib.util.UtilContext;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SfPushClientTest {

    @Test
    public void aPushBroadcastReachesTheMessageListenerAndConnectionChangesTheConnectListener() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // the push service binds as a local binder; its TCP side is not under test here
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, SfPushService.class), new Binder());
        UtilContext.init(app, app.getFilesDir().getPath()); // as BaseApplication's Util task does
        // init comes before getInstance, because the listeners are set on the instance it
        // prepares.
        SfPushClient.init(app, "127.0.0.1:1", "ferryman", false);
        List<JSONObject> messages = new ArrayList<>();
        List<Boolean> connected = new ArrayList<>();
        SfPushClient.getInstance().setMessageListener((context, message) -> messages.add(message));
        SfPushClient.getInstance().setConnectListener((context, status) -> connected.add(status));
        IntentFilter actions = new IntentFilter("com_sf_tcp_push_action");
        actions.addAction("com_sf_tcp_network_action");
        // The receiver is registered here for both actions, so the broadcasts below reach it.
        app.registerReceiver(new MessageReceiver(), actions);

        PushMsgBean message = new PushMsgBean();
        // The content is a JSON string, and the message listener is expected to receive it parsed,
        // with its task field readable.
        message.setMessageType((byte) 1);
        message.setMessageId(9);
        message.setContent("{\"task\":\"T100\"}");
        // setPackage limits the broadcast to this app's receivers.
        app.sendBroadcast(new Intent("com_sf_tcp_push_action").setPackage(app.getPackageName())
                .putExtra("result", message));
        // The network broadcast carries the Code extra that the test expects the connect listener
        // to see as connected.
        app.sendBroadcast(new Intent("com_sf_tcp_network_action").setPackage(app.getPackageName())
                .putExtra("Code", 10000));
        // Robolectric delivers sent broadcasts on the main looper, so nothing reaches the lists
        // until it is idled.
        shadowOf(Looper.getMainLooper()).idle();

        // Exactly one call each: one message and one connection change.
        assertEquals(1, messages.size());
        assertEquals("T100", messages.get(0).getString("task"));
        assertEquals(1, connected.size());
        assertTrue(connected.get(0));
    }
}
