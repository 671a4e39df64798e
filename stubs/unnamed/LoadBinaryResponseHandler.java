// Stand-in for the ffmpeg library's load-binary callback. FFmpeg.loadBinary calls it on the main looper.
package unnamed;

public abstract class LoadBinaryResponseHandler {
    /** Loading has started. */
    public void onStart() {
    }

    /** Loading failed (never called here: a missing binary throws FFmpegNotSupportedException instead). */
    public void onFailure() {
    }

    /** The binary is ready. */
    public void onSuccess() {
    }

    /** Loading is over (after onStart() and onSuccess()). */
    public void onFinish() {
    }
}
