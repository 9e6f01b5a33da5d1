/*
 * Shadows SystemClock on top of ShadowPausedSystemClock and overrides only sleep, so the calling
 * thread really blocks for the given milliseconds.
 */
package dorvatra.xinchang.fragment;

import android.os.SystemClock;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowPausedSystemClock;

/**
 * Test shadow: SystemClock.sleep waits for real, as on a phone. Robolectric's clock only moves
 * its time on, so CountryNoticeFragment's ticker thread (sleep 3 s, post a tick) would spin and
 * flood the main looper. Everything else is Robolectric's paused clock.
 */
@Implements(value = SystemClock.class, isInAndroidSdk = false)
public class RealSleepSystemClock extends ShadowPausedSystemClock {

    @Implementation
    protected static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            // Restoring the interrupt flag lets the thread see the interruption, because the sleep
            // returns early without throwing.
            Thread.currentThread().interrupt();
        }
    }
}
