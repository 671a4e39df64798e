// Stand-in for the ffmpeg library's execute callback. sx.a(String[], rx) calls it on the main looper:
// onStart(), then b(line) for each output line, then c(output) or a(output), then a().
package unnamed;

public interface rx {
    /** The command is about to run. */
    void onStart();

    /** One line of ffmpeg's output (stdout and stderr merged). */
    void b(String line);

    /** ffmpeg exited with 0; output is everything it printed. */
    void c(String output);

    /** ffmpeg failed (non-zero exit, or could not start); output is what it printed or the error. */
    void a(String output);

    /** The command is over; always the last call. */
    void a();
}
