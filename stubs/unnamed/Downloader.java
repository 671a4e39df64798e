// Stand-in for the download library's manager: runs DownloadRequests on a pool of threadCount
// threads (HTTP GET into "<destinationPath>.part", renamed to destinationPath when complete), retries
// failed tries, and calls each request's DownloadListener on the main looper.
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicInteger;

public class Downloader {
    public final Queue queue = new Queue();
    private final Config config;
    private final ExecutorService pool;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final AtomicInteger lastId = new AtomicInteger();
    /** Downloads enqueued and neither cancelled nor reported as finished. */
    private final Map<Integer, Task> tasks = new ConcurrentHashMap<>();

    public Downloader(Config config) {
        this.config = config;
        this.pool = Executors.newFixedThreadPool(config.threadCount, r -> {
            Thread t = new Thread(r, "download");
            t.setDaemon(true);
            return t;
        });
    }

    /** Starts the download and returns its id. */
    public int enqueue(DownloadRequest request) {
        Task task = new Task(lastId.incrementAndGet(), request.params);
        tasks.put(task.id, task);
        task.future = pool.submit(task);
        return task.id;
    }

    public static class Config {
        public Context context;
        public HttpDownloadClient httpClient;
        public int threadCount;
    }

    public class Queue {
        /** Stops download id: none of its callbacks runs after this, and its file is removed. */
        public void cancel(int id) {
            Task task = tasks.remove(id);
            if (task != null) {
                task.future.cancel(true);
                HttpURLConnection conn = task.conn;
                if (conn != null) {
                    conn.disconnect();
                }
            }
        }
    }

    private class Task implements Runnable {
        final int id;
        final DownloadRequest.Builder req;
        final DownloadListener listener;
        volatile Future<?> future;
        volatile HttpURLConnection conn;
        int status;

        Task(int id, DownloadRequest.Builder req) {
            this.id = id;
            this.req = req;
            this.listener = req.listener;
        }

        boolean cancelled() {
            return !tasks.containsKey(id);
        }

        /** Runs r on the main looper unless the download has been cancelled by then. */
        void post(Runnable r) {
            main.post(() -> {
                if (!cancelled()) {
                    r.run();
                }
            });
        }

        @Override
        public void run() {
            File dest = new File(req.destinationPath);
            File part = new File(req.destinationPath + ".part");
            for (int attempt = 0; ; attempt++) {
                try {
                    fetch(part);
                    dest.delete();
                    if (!part.renameTo(dest)) {
                        throw new IOException("cannot rename " + part + " to " + dest);
                    }
                    main.post(() -> {
                        if (tasks.remove(id) != null) {
                            listener.onSuccess(id, dest.getPath());
                        } else {
                            dest.delete();
                        }
                    });
                    return;
                } catch (Exception e) {
                    part.delete();
                    if (cancelled()) {
                        return;
                    }
                    if (attempt >= req.retryCount) {
                        int code = status;
                        String message = String.valueOf(e.getMessage());
                        main.post(() -> {
                            if (tasks.remove(id) != null) {
                                listener.onFailure(id, code, message);
                            }
                        });
                        return;
                    }
                    post(() -> listener.onRetry(id));
                }
                try {
                    Thread.sleep(req.retryInterval);
                } catch (InterruptedException e) {
                    return;
                }
            }
        }

        /** One try: GETs the whole body into part. */
        void fetch(File part) throws IOException {
            status = -1;
            conn = config.httpClient.open(req.uri);
            try {
                status = conn.getResponseCode();
                if (status != HttpURLConnection.HTTP_OK) {
                    throw new IOException("HTTP " + status + " " + conn.getResponseMessage());
                }
                long total = conn.getContentLengthLong();
                post(() -> listener.onStart(id, total));
                File dir = part.getAbsoluteFile().getParentFile();
                dir.mkdirs();
                long done = 0;
                long reported = -1;
                long last = System.currentTimeMillis();
                try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(part)) {
                    byte[] buf = new byte[8192];
                    for (int n; (n = in.read(buf)) != -1; ) {
                        if (cancelled()) {
                            throw new IOException("cancelled");
                        }
                        out.write(buf, 0, n);
                        done += n;
                        long now = System.currentTimeMillis();
                        if (now - last >= req.progressInterval) {
                            last = now;
                            reported = done;
                            long d = done;
                            post(() -> listener.onProgress(id, d, total));
                        }
                    }
                }
                if (reported != done) {
                    long d = done;
                    post(() -> listener.onProgress(id, d, total));
                }
            } finally {
                conn.disconnect();
            }
        }
    }
}
