// Stand-in for the ffmpeg library's manager: "loading" checks for Debian's /usr/bin/ffmpeg, and a
// command runs it through ProcessBuilder on a background thread, its callbacks posted to the main looper.
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;

public class FFmpeg {
    static final String FFMPEG = "/usr/bin/ffmpeg";
    /** The shared instance; the caller creates it. */
    public static FFmpeg instance;
    /** The process of the latest command, or null. */
    public volatile Process process;
    /** The latest command's task, or null; cancelling it destroys the process. */
    public volatile Future<?> task;
    private final Handler main = new Handler(Looper.getMainLooper());

    /**
     * The context is ignored here. The library's FFmpeg keeps it to locate the binary it installs
     * under the app's own files, whereas this class always runs FFMPEG from a fixed system path.
     */
    public FFmpeg(Context context) {
    }

    /**
     * Loads the binary: throws FFmpegNotSupportedException when /usr/bin/ffmpeg is missing or not
     * executable, else calls onStart(), onSuccess(), onFinish().
     */
    public void loadBinary(LoadBinaryResponseHandler callback) throws FFmpegNotSupportedException {
        if (!new File(FFMPEG).canExecute()) {
            throw new FFmpegNotSupportedException(FFMPEG + " is missing or not executable");
        }
        main.post(() -> {
            callback.onStart();
            callback.onSuccess();
            callback.onFinish();
        });
    }

    /**
     * Runs ffmpeg with args; see ExecuteBinaryResponseHandler for the callbacks. Throws
     * FFmpegCommandAlreadyRunningException while a command is still running.
     */
    public void execute(String[] args, ExecuteBinaryResponseHandler handler) throws FFmpegCommandAlreadyRunningException {
        if (task != null && !task.isDone()) {
            throw new FFmpegCommandAlreadyRunningException("FFmpeg command is already running");
        }
        main.post(handler::onStart);
        FutureTask<Void> command = new FutureTask<Void>(() -> run(args, handler), null) {
            @Override
            public boolean cancel(boolean interrupt) {
                Process p = process;
                if (p != null) {
                    p.destroy();
                }
                return super.cancel(interrupt);
            }
        };
        task = command;
        Thread thread = new Thread(command, "ffmpeg");
        thread.setDaemon(true);
        thread.start();
    }

    /** The command's body; a cancelled task (interrupted thread) posts no end callbacks. */
    private void run(String[] args, ExecuteBinaryResponseHandler handler) {
        StringBuilder output = new StringBuilder();
        boolean ok = false;
        try {
            List<String> command = new ArrayList<>();
            command.add(FFMPEG);
            command.addAll(Arrays.asList(args));
            Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
            this.process = process;
            if (Thread.currentThread().isInterrupted()) {
                process.destroy();
            }
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()))) {
                for (String line; (line = reader.readLine()) != null; ) {
                    output.append(line).append('\n');
                    String l = line;
                    main.post(() -> handler.onProgress(l));
                }
            }
            ok = process.waitFor() == 0;
        } catch (IOException ex) {
            output.append(ex);
        } catch (InterruptedException ex) {
            return;
        }
        if (Thread.currentThread().isInterrupted()) {
            return;
        }
        String out = output.toString();
        boolean success = ok;
        main.post(() -> {
            if (success) {
                handler.onSuccess(out);
            } else {
                handler.onFailure(out);
            }
            handler.onFinish();
        });
    }
}
