package launcher;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;
import org.robolectric.shadows.ShadowBuild;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Stream;

/**
 * The app's start under Robolectric, driven by the steps that {@link Launcher} was given. One run is
 * one process of the app: {@code restart} ends it, and the next run (a sandbox of its own, so no
 * memory of the last) starts from what the app stored. The application is made when first asked for,
 * so that the device's settings come first.
 */
@RunWith(LauncherRun.Process.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class LauncherRun {
    private static final String ANDROID_ID = "launcher.androidId";

    /** Each run a sandbox of its own; the servers (stubs/server, stubs/pass) stand outside it and keep their state. */
    public static class Process extends RobolectricTestRunner {
        public Process(Class<?> test) throws InitializationError {
            super(test);
        }

        @Override
        protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
            return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                    .doNotAcquirePackage("server.").doNotAcquirePackage("pass.")
                    .doNotAcquireClass("launcher.Process" + System.getProperty(Launcher.PROCESS)).build();
        }
    }

    @Test
    public void run() throws IOException {
        // The app's backends (stubs/server); a sign-in stand-in on the same hosts mounts itself beside it (server.Backend.mount).
        server.Backend.start();
        // The pass sign-in stand-in (stubs/pass), mounted on the same hosts.
        pass.PassServer.start();
        // The barcode decoder's licence activation stand-in (stubs/activation, refuses every request), on the same hosts.
        activation.ActivationServer.mount();
        // the device: -Ddevice.model=HHT7 makes it the PDA handset whose scanner sends codes (scan:)
        if (System.getProperty("device.model") != null) {
            ShadowBuild.setModel(System.getProperty("device.model"));
        }
        // a phone's id (Settings.Secure.ANDROID_ID: 64 bits in hex), the same over restarts, in the system's settings
        if (System.getProperty(ANDROID_ID) == null) {
            System.setProperty(ANDROID_ID, String.format("%016x", new SecureRandom().nextLong()));
        }
        Settings.Secure.putString(null, Settings.Secure.ANDROID_ID, System.getProperty(ANDROID_ID));
        String joined = System.getProperty(Launcher.ARGS, "");
        System.clearProperty(Launcher.ARGS);
        String[] args = joined.isEmpty() ? new String[0] : joined.split(Launcher.SEP);
        Path data = RuntimeEnvironment.getTempDirectory().getBasePath();
        String stored = System.getProperty(Launcher.STORED);
        if (stored != null) {
            copy(Path.of(stored), data);
            try (Stream<Path> kept = Files.walk(Path.of(stored))) {
                kept.sorted(Comparator.reverseOrder()).forEach(f -> f.toFile().delete());
            }
            System.clearProperty(Launcher.STORED);
        }
        // The BLE devices near the phone that the settings ble.lock, ble.beacon and ble.scanner name (stubs/robolectric/ble).
        ble.Peer.start();
        // a phone's Bluetooth name is its model's (the host's is longer than an advertisement has room for)
        BluetoothAdapter.getDefaultAdapter().setName(Build.MODEL);
        Device device = new Device(new File("target/screens"));
        device.shot = Integer.getInteger(Launcher.SHOT, 0);
        String granted = System.getProperty(Launcher.GRANTED, "");
        if (!granted.isEmpty()) { // the system keeps what the user allowed over a restart
            shadowOf(device.app()).grantPermissions(granted.split(","));
        }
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
            if (step.equals("restart")) {
                // the process ends: what the app stored stays (preferences, databases, files), its memory goes
                Path keep = Files.createTempDirectory("launcher-stored");
                android.app.QueuedWork.waitToFinish();
                copy(data, keep);
                List<String> allowed = new ArrayList<>();
                for (String permission : device.declared()) {
                    if (device.app().checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED) {
                        allowed.add(permission);
                    }
                }
                System.setProperty(Launcher.GRANTED, String.join(",", allowed));
                device.end();
                System.setProperty(Launcher.STORED, keep.toString());
                System.setProperty(Launcher.SHOT, String.valueOf(device.shot));
                System.setProperty(Launcher.ARGS, String.join(Launcher.SEP, Arrays.copyOfRange(args, i + 1, args.length)));
                System.out.println("== restart: the app's process ends");
                return;
            }
            step(device, step);
            device.show(step);
        }
    }

    private static void step(Device device, String step) {
        String arg = step.substring(step.indexOf(':') + 1);
        if (step.equals("back")) {
            device.back();
        } else if (step.equals("home")) {
            device.home();
        } else if (step.equals("front")) {
            device.front();
        } else if (step.equals("allow")) {
            device.allow();
        } else if (step.equals("deny")) {
            device.deny();
        } else if (step.startsWith("wait:")) {
            device.waitMs(Long.parseLong(arg));
        } else if (step.startsWith("tap:")) {
            device.tap(arg);
        } else if (step.startsWith("touch:")) {
            device.touch(arg);
        } else if (step.startsWith("slide:")) {
            device.slide(arg);
        } else if (step.startsWith("done:")) {
            device.done(arg);
        } else if (step.startsWith("scan:")) {
            device.scan(arg);
        } else if (step.startsWith("broadcast:")) {
            device.broadcast(arg);
        } else if (step.startsWith("type:") && step.contains("=")) {
            device.type(arg.substring(0, arg.indexOf('=')), arg.substring(arg.indexOf('=') + 1));
        } else {
            throw new IllegalArgumentException("unknown step: " + step);
        }
    }

    /** Copies a folder's files into another. */
    private static void copy(Path from, Path to) {
        try (Stream<Path> files = Files.walk(from)) {
            files.sorted(Comparator.naturalOrder()).forEach(f -> {
                try {
                    Path target = to.resolve(from.relativize(f).toString());
                    if (Files.isDirectory(f)) {
                        Files.createDirectories(target);
                    } else {
                        Files.copy(f, target, StandardCopyOption.REPLACE_EXISTING);
                    }
                } catch (IOException e) {
                    throw new UncheckedIOException(e);
                }
            });
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
