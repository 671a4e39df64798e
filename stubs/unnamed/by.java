// Stand-in for the ffmpeg library's "ffmpeg not supported on this device" exception.
package unnamed;

public class by extends Exception {
    public by(String message) {
        super(message);
    }
}
