/*
 * Keeps one shared Timer that reports a timeout after a delay. cancel() stops and discards that
 * timer, which drops every task still pending on it. The next scheduleTimeout then creates a fresh
 * timer.
 */
package unnamed;

import android.os.SystemClock;

import java.util.Timer;
import java.util.TimerTask;

public class TimeoutScheduler {

    private static Timer timer;

    public static synchronized void cancel() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    // Reports a 1023 timeout once the delay has elapsed, unless cancel() ran first.
    public static void scheduleTimeout(final String appId, final long time, final int type, final long startTime, final long firstTime, final long secondTime) {
        // Recreates the timer after cancel() has discarded it, since a cancelled java.util.Timer
        // throws IllegalStateException on schedule.
        if (timer == null)
            timer = new Timer();

        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // The elapsed time is computed from SystemClock.uptimeMillis, so startTime must
                // come from the same clock for the difference to be meaningful.
                ReportManager.getInstance().report(1023, appId, ErrorMessages.buildMessage(1023, "超时", "超时"), type, "1023", "定时器超时", SystemClock.uptimeMillis() - startTime, firstTime, secondTime, false);
            }
        }, time);
    }
}
