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

public class sx {
    static final String FFMPEG = "/usr/bin/ffmpeg";
    /** The shared instance; the caller creates it. */
    public static sx e;
    /** The process of the latest command, or null. */
    public volatile Process c_2;
    /** The latest command's task, or null; cancelling it destroys the process. */
    public volatile Future<?> b;
    private final Handler main = new Handler(Looper.getMainLooper());

    public sx(Context context) {
    }

    /** Loads the binary: throws by when /usr/bin/ffmpeg is missing or not executable, else calls a(), c(), d(). */
    public void a(wx callback) throws by {
        if (!new File(FFMPEG).canExecute()) {
            throw new by(FFMPEG + " is missing or not executable");
        }
        main.post(() -> {
            callback.a();
            callback.c();
            callback.d();
        });
    }

    /** Runs ffmpeg with args; see rx for the callbacks. Throws ay while a command is still running. */
    public void a(String[] args, rx handler) throws ay {
        if (b != null && !b.isDone()) {
            throw new ay("FFmpeg command is already running");
        }
        main.post(handler::onStart);
        FutureTask<Void> task = new FutureTask<Void>(() -> run(args, handler), null) {
            @Override
            public boolean cancel(boolean interrupt) {
                Process p = c_2;
                if (p != null) {
                    p.destroy();
                }
                return super.cancel(interrupt);
            }
        };
        b = task;
        Thread thread = new Thread(task, "ffmpeg");
        thread.setDaemon(true);
        thread.start();
    }

    /** The command's body; a cancelled task (interrupted thread) posts no end callbacks. */
    private void run(String[] args, rx handler) {
        StringBuilder output = new StringBuilder();
        boolean ok = false;
        try {
            List<String> command = new ArrayList<>();
            command.add(FFMPEG);
            command.addAll(Arrays.asList(args));
            Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
            c_2 = process;
            if (Thread.currentThread().isInterrupted()) {
                process.destroy();
            }
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()))) {
                for (String line; (line = reader.readLine()) != null; ) {
                    output.append(line).append('\n');
                    String l = line;
                    main.post(() -> handler.b(l));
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
                handler.c(out);
            } else {
                handler.a(out);
            }
            handler.a();
        });
    }
}
