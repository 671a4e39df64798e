// Stand-in for the ffmpeg library's execute callback. FFmpeg.execute calls it on the main looper:
// onStart(), then onProgress(line) for each output line, then onSuccess(output) or onFailure(output),
// then onFinish().
package unnamed;

public interface ExecuteBinaryResponseHandler {
    /** The command is about to run. */
    void onStart();

    /** One line of ffmpeg's output (stdout and stderr merged). */
    void onProgress(String line);

    /** ffmpeg exited with 0; output is everything it printed. */
    void onSuccess(String output);

    /** ffmpeg failed (non-zero exit, or could not start); output is what it printed or the error. */
    void onFailure(String output);

    /** The command is over; always the last call. */
    void onFinish();
}
