// Stand-in for the ffmpeg library's process helpers.
package unnamed;

import java.util.concurrent.Future;

public final class c {
    private c() {
    }

    /** True when process is null or has exited. */
    public static boolean a(Process process) {
        return process == null || !process.isAlive();
    }

    /** Stops the running command task (sx.b); the ffmpeg process it runs is destroyed. */
    public static void a(Future<?> task) {
        if (task != null) {
            task.cancel(true);
        }
    }
}
