/*
 * A JUnit RunListener that, once at the start of the run, gives the JVM a default
 * uncaught-exception handler that prints the stack trace, so code that passes crashes on to the
 * default handler finds one.
 */
package dorvatra.xinchang;

import org.junit.runner.Description;
import org.junit.runner.notification.RunListener;

/**
 * Test helper (a JUnit listener named in surefire's settings): on a phone the runtime's crash
 * handler is the default before the Application starts, and AppError hands each crash on to it.
 * The test JVM has none, so before any test it gets one that prints the crash, as the JVM would.
 */
public class PlatformCrashHandler extends RunListener {

    @Override
    public void testRunStarted(Description description) {
        // A handler that is already set is left in place.
        if (Thread.getDefaultUncaughtExceptionHandler() == null) {
            Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
                @Override
                public void uncaughtException(Thread thread, Throwable crash) {
                    crash.printStackTrace();
                }
            });
        }
    }
}
