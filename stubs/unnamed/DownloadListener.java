// Stand-in for the download library's callback. Every method runs on the main looper.
package unnamed;

public interface DownloadListener {
    /** Connected; total is the length in bytes, -1 when the server does not say. */
    void onStart(int id, long total);

    /** Called at most every progressInterval ms, and once when all bytes are in. */
    void onProgress(int id, long downloaded, long total);

    /** The file is complete at path (the request's destinationPath). */
    void onSuccess(int id, String path);

    /** All tries failed; errorCode is the HTTP status, or -1 when there was none. */
    void onFailure(int id, int errorCode, String errorMessage);

    /** A try failed and another one follows after retryInterval ms. */
    void onRetry(int id);
}
