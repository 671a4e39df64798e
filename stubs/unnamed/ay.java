// Stand-in for the ffmpeg library's "command already running" exception.
package unnamed;

public class ay extends Exception {
    public ay(String message) {
        super(message);
    }
}
