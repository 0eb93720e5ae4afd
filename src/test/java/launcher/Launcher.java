package launcher;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/**
 * The start: runs {@link LauncherRun} (the app under Robolectric, our Android host) with the
 * user's steps from the command line, as {@code mvn -q test-compile exec:java -Dexec.args="..."}.
 *
 * <p>Arguments, in order: optionally {@code --activity=<class>} to start that activity instead of
 * the manifest's launcher; then steps (the README's Start section lists them). After each step the
 * foreground activity, the windows on screen with their texts and the toasts are printed, and a PNG
 * of the screen goes to target/screens/. Each {@code restart} ends a run and the next one goes on.
 */
public final class Launcher {
    static final String ARGS = "launcher.args";
    static final String SEP = "\u0001";
    static final String PROCESS = "launcher.process";
    static final String STORED = "launcher.stored";
    static final String SHOT = "launcher.shot";
    static final String GRANTED = "launcher.granted";

    private Launcher() {
    }

    public static void main(String[] args) {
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
}
