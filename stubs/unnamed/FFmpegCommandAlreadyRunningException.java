// Stand-in for the ffmpeg library's "command already running" exception.
package unnamed;

public class FFmpegCommandAlreadyRunningException extends Exception {
    public FFmpegCommandAlreadyRunningException(String message) {
        super(message);
    }
}
