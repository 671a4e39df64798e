// Stand-in for the ffmpeg library's process helpers.
package unnamed;

import java.util.concurrent.Future;

public final class FFmpegUtil {
    private FFmpegUtil() {
    }

    /** True when process is null or has exited. */
    public static boolean isProcessCompleted(Process process) {
        return process == null || !process.isAlive();
    }

    /** Stops the running command task (FFmpeg.task); the ffmpeg process it runs is destroyed. */
    public static void killAsync(Future<?> task) {
        if (task != null) {
            task.cancel(true);
        }
    }
}
