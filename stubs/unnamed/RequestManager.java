// Stand-in for the HTTP request library: the queue that runs requests off the main thread.
package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class RequestManager {
    private final ExecutorService executor = Executors.newCachedThreadPool(r -> {
        Thread thread = new Thread(r, "request");
        thread.setDaemon(true);
        return thread;
    });
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /** Runs the request in the background; its listener or error listener is called on the main thread. */
    public <T> void add(TaggedRequest<T> request) {
        executor.execute(() -> {
            try {
                T result = request.perform();
                mainHandler.post(() -> request.listener.onResponse(result));
            } catch (VolleyError error) {
                mainHandler.post(() -> request.errorListener.onErrorResponse(error));
            }
        });
    }
}
