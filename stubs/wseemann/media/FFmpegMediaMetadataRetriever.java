// Stand-in for the FFmpegMediaMetadataRetriever library: hands the file or http url to Debian's ffprobe.
package wseemann.media;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class FFmpegMediaMetadataRetriever {
    private String source;

    public void setDataSource(String pathOrUrl) {
        this.source = pathOrUrl;
    }

    /** For "duration": the length in milliseconds as a decimal string (blocks on ffprobe); null otherwise or on failure. */
    public String extractMetadata(String key) {
        // Every key but "duration" gives null in this stub, unlike the library, which also reads
        // keys such as "title" or "artist".
        if (!"duration".equals(key)) {
            return null;
        }
        try {
            Process process = new ProcessBuilder("/usr/bin/ffprobe", "-v", "error", "-show_entries",
                    "format=duration", "-of", "default=nw=1:nk=1", source).start();
            String line;
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()))) {
                line = reader.readLine();
            }
            if (process.waitFor() != 0 || line == null) {
                return null;
            }
            return String.valueOf(Math.round(Double.parseDouble(line.trim()) * 1000));
        } catch (IOException | InterruptedException | NumberFormatException e) {
            return null;
        }
    }

    /** Each ffprobe run ends with its call, so nothing is left to free. */
    public void release() {
    }
}
