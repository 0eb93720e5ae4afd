package launcher;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/**
 * The start: runs {@link LauncherRun} (the app under Robolectric, our Android host) with the
 * user's steps from the command line, as {@code mvn -q test-compile exec:java -Dexec.args="..."}.
 *
 * <p>Arguments, in order: optionally {@code --activity=<class>} to start that activity instead of
 * the manifest's launcher; then steps, each one of {@code tap:<id name>}, {@code tap:"<text>"},
 * {@code type:<id name>=<text>}, {@code back}, {@code wait:<ms>}. After each step the foreground
 * activity and the texts on screen are printed and a PNG of the screen goes to target/screens/.
 */
public final class Launcher {
    static final String ARGS = "launcher.args";
    static final String SEP = "\u0001";

    private Launcher() {
    }

    public static void main(String[] args) {
        System.setProperty(ARGS, String.join(SEP, args));
        Result result = new JUnitCore().run(LauncherRun.class);
        for (Failure failure : result.getFailures()) {
            System.out.println("FAILED: " + failure.getMessage());
            System.out.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
