// Stand-in for the ffmpeg library's "ffmpeg not supported on this device" exception.
package unnamed;

public class FFmpegNotSupportedException extends Exception {
    public FFmpegNotSupportedException(String message) {
        super(message);
    }
}
