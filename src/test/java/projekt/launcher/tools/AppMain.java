/*
 * Command-line entry that joins its arguments with spaces into the app.script property for
 * AppSession to play, runs AppSession under JUnit, prints each failure's trace and exits with 0 on
 * success, 1 otherwise.
 */
package projekt.launcher.tools;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/** Starts the app under Robolectric by running {@link AppSession} with JUnit (see the README). */
public final class AppMain {
    public static void main(String[] args) {
        if (args.length > 0) System.setProperty("app.script", String.join(" ", args));
        Result result = new JUnitCore().run(AppSession.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
