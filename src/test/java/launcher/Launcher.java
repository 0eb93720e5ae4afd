package launcher;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.lang.management.ManagementFactory;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

/**
 * The start: runs {@link LauncherRun} (the app under Robolectric, our Android host) with the
 * user's steps from the command line, as {@code mvn -q test-compile exec:java -Dexec.args="..."}.
 *
 * <p>Arguments, in order: optionally {@code --activity=<class>} to start that activity instead of
 * the manifest's launcher; then steps (the README's Start section lists them). After each step the
 * foreground activity, the windows on screen with their texts and the toasts are printed, and a PNG
 * of the screen goes to target/screens/. Each {@code restart} ends a run and the next one goes on.
 *
 * <p>Run by exec:java inside Maven's own JVM, it starts the app in a JVM of its own (the same class path, JVM
 * options and system properties): Maven may have set up Java's name resolver before the plugin set
 * {@code jdk.net.hosts.file} (a first run that fetches the plugin's parts), and a resolver reads that file only
 * when it is set at its start.
 */
public final class Launcher {
    static final String ARGS = "launcher.args";
    static final String SEP = "\u0001";
    static final String PROCESS = "launcher.process";
    static final String STORED = "launcher.stored";
    static final String SHOT = "launcher.shot";
    static final String GRANTED = "launcher.granted";
    static final String SETTINGS = "launcher.settings";

    private Launcher() {
    }

    public static void main(String[] args) throws IOException, InterruptedException, URISyntaxException {
        ClassLoader loader = Launcher.class.getClassLoader();
        if (loader != ClassLoader.getSystemClassLoader() && loader instanceof URLClassLoader) {
            System.exit(ownJvm(((URLClassLoader) loader).getURLs(), args));
        }
        String settings = System.getProperty(SETTINGS);
        if (settings != null) { // Maven's settings (-D...), those the JVM sets itself aside
            Properties given = new Properties();
            try (Reader in = new FileReader(settings)) {
                given.load(in);
            }
            Files.delete(Path.of(settings));
            System.clearProperty(SETTINGS);
            given.forEach((key, value) -> System.getProperties().putIfAbsent(key, value));
        }
        System.setProperty(ARGS, String.join(SEP, args));
        boolean ok = true;
        for (int process = 0; ok && System.getProperty(ARGS) != null; process++) {
            System.setProperty(PROCESS, String.valueOf(process));
            Result result = new JUnitCore().run(LauncherRun.class);
            for (Failure failure : result.getFailures()) {
                System.out.println("FAILED: " + failure.getMessage());
                System.out.println(failure.getTrace());
            }
            ok = result.wasSuccessful();
        }
        System.exit(ok ? 0 : 1);
    }

    /** Runs this main in a JVM of its own, given a hosts file at its start; its output is this one's. */
    private static int ownJvm(URL[] classPath, String[] args) throws IOException, InterruptedException, URISyntaxException {
        List<String> path = new ArrayList<>();
        for (URL url : classPath) {
            path.add(Path.of(url.toURI()).toString());
        }
        Path settings = Files.createTempFile("launcher-settings", ".properties");
        try (Writer out = new FileWriter(settings.toFile())) {
            System.getProperties().store(out, null);
        }
        List<String> command = new ArrayList<>();
        command.add(Path.of(System.getProperty("java.home"), "bin", "java").toString());
        command.addAll(ManagementFactory.getRuntimeMXBean().getInputArguments());
        // a hosts file of its own: each start's backend writes its address there, and two starts at once must not share it
        Path hosts = Files.createTempFile("server-hosts", "");
        hosts.toFile().deleteOnExit();
        command.add("-Djdk.net.hosts.file=" + hosts);
        command.add("-D" + SETTINGS + "=" + settings);
        command.add("-cp");
        command.add(String.join(java.io.File.pathSeparator, path));
        command.add(Launcher.class.getName());
        command.addAll(List.of(args));
        java.lang.Process app = new ProcessBuilder(command).inheritIO().start();
        Runtime.getRuntime().addShutdownHook(new Thread(app::destroy));
        return app.waitFor();
    }
}
