package launcher;

import android.content.ComponentName;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/** The app's start under Robolectric, driven by the steps that {@link Launcher} was given. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LauncherRun {

    @Test
    public void run() {
        // The app's backends (stubs/server); a sign-in stand-in on the same hosts mounts itself beside it (server.Backend.mount).
        server.Backend.start();
        // The pass sign-in stand-in (stubs/pass), mounted on the same hosts.
        pass.PassServer.start();
        // The BLE devices near the phone that the settings ble.lock, ble.beacon and ble.scanner name (stubs/robolectric/ble).
        ble.Peer.start();
        String joined = System.getProperty(Launcher.ARGS, "");
        String[] args = joined.isEmpty() ? new String[0] : joined.split(Launcher.SEP);
        Device device = new Device(new File("target/screens"));
        int first = 0;
        if (args.length > 0 && args[0].startsWith("--activity=")) {
            String name = args[0].substring("--activity=".length());
            device.start(new Intent().setComponent(new ComponentName(device.app().getPackageName(), name)));
            first = 1;
        } else {
            device.start();
        }
        device.show("start");
        for (int i = first; i < args.length; i++) {
            String step = args[i];
            if (step.equals("back")) {
                device.back();
            } else if (step.startsWith("wait:")) {
                device.waitMs(Long.parseLong(step.substring(5)));
            } else if (step.startsWith("tap:")) {
                device.tap(step.substring(4));
            } else if (step.startsWith("type:") && step.contains("=")) {
                String rest = step.substring(5);
                device.type(rest.substring(0, rest.indexOf('=')), rest.substring(rest.indexOf('=') + 1));
            } else {
                throw new IllegalArgumentException("unknown step: " + step);
            }
            device.show(step);
        }
    }
}
