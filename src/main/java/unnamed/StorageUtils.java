/*
 * Static folder paths and file helpers. The folder getters build a path under the app's external
 * files folder or the shared external storage root, create it with mkdirs and return it with a
 * trailing slash, so callers can append a file name directly. folderName and templateDir are
 * public, static and mutable, so any caller can change them. The File fields are fixed names at
 * the external root. One buffered copy loop serves copyFile, readFile and unzip.
 */
package unnamed;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.os.Environment;

import com.torvidex.beatseffect.magicbitparticlelyvideostatusmaker.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * The app's folders and file helpers. Every folder path ends with "/" and is created on call.
 */
public class StorageUtils {
    /** The chosen template's name (its zip's base name), set when a template is tapped. */
    public static String folderName;
    /** The chosen template's folder inside the work dir, set when a template is tapped. */
    public static String templateDir;

    /**
     * Read once when the class loads; all five fixed files are built on it.
     */
    private static final File EXTERNAL = Environment.getExternalStorageDirectory();
    public static File tempFile = new File(EXTERNAL, "temp.mp4");
    public static File cacheFile = new File(EXTERNAL, "cache.mp4");
    public static File cachedFile = new File(EXTERNAL, "cached.mp4");
    public static File tempOutputFile = new File(EXTERNAL, "temp_output.mp4");
    public static File tempInputFile = new File(EXTERNAL, "temp_input.mp4");

    private static String dir(File parent, String name) {
        File dir = new File(parent, name);
        // The result of mkdirs is ignored, so an existing folder and a failed create both return
        // the same path.
        dir.mkdirs();
        return dir.getAbsolutePath() + "/";
    }

    /** The folder the template zips are unzipped into, one folder each. */
    public static String getWorkDir(Context context) {
        return dir(context.getExternalFilesDir(null), "templates");
    }

    public static String getTemplateDir(Context context) {
        // The same folder as getWorkDir; both give ".../templates/".
        return getWorkDir(context);
    }

    public static String getDownloadDir(Context context) {
        return dir(context.getExternalFilesDir(null), "downloads");
    }

    /** The working folder for renders and edited images; screens wipe it when they open. */
    public static String getOutputDir(Context context) {
        // The folder name comes from the root_directory string resource, placed under the shared
        // external root.
        return dir(Environment.getExternalStorageDirectory(), context.getString(R.string.root_directory));
    }

    /** The creations folder: the saved videos. */
    public static String getOutputPath(Context context) {
        return dir(Environment.getExternalStorageDirectory(), context.getString(R.string.app_name));
    }

    /** A fresh file name, <timestamp>.mp4, in the external cache folder. */
    public static String getSaveVideoPath(Context context) {
        return getFreshVideoPath(context.getExternalCacheDir());
    }

    /** A fresh file name, <timestamp>.mp4, that no file in dir has yet. */
    public static String getFreshVideoPath(File dir) {
        // The folder is created first, so the exists() checks below run against a real folder.
        dir.mkdirs();
        long time = System.currentTimeMillis();
        File file;
        // The name counts up by one per clash: if 5000.mp4 exists, 5001.mp4 is tried next. The
        // file is only named here, never created.
        while ((file = new File(dir, time + ".mp4")).exists()) {
            time++;
        }
        return file.getAbsolutePath();
    }

    public static void copyFile(String src, String dst) throws IOException {
        // try-with-resources closes both streams, out first. An existing dst is truncated and
        // overwritten.
        try (InputStream in = new FileInputStream(src); OutputStream out = new FileOutputStream(dst)) {
            copy(in, out);
        }
    }

    /** The whole file as UTF-8 text. */
    public static String readFile(String path) {
        try (InputStream in = new FileInputStream(path)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            copy(in, out);
            // Always decodes as UTF-8, whatever the platform default; the whole file is held in
            // memory, first as bytes and then as a string.
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            // The IOException is wrapped as unchecked, so callers need no throws clause, yet a
            // missing file still throws.
            throw new UncheckedIOException(e);
        }
    }

    public static void scanFile(Context context, File file) {
        // A null mime type array lets the scanner infer types from the file extension; a null
        // callback means no notice when the scan ends.
        MediaScannerConnection.scanFile(context, new String[]{file.getAbsolutePath()}, null, null);
    }

    /**
     * Unzips into destDir, creating folders; an entry that would land outside destDir fails, and so
     * does a file that is not a whole zip, before anything is written.
     */
    public static void unzip(File zip, File destDir) throws IOException {
        // The trailing separator makes the prefix test exact, so a sibling such as "dest-old" does
        // not pass for "dest".
        String root = destDir.getCanonicalPath() + File.separator;
        try (ZipFile zipFile = new ZipFile(zip)) {
            for (ZipEntry entry : Collections.list(zipFile.entries())) {
                File file = new File(destDir, entry.getName());
                // Canonicalising resolves ".." and links in the entry name: an entry "../a.txt"
                // maps outside root and throws.
                if (!file.getCanonicalPath().startsWith(root)) {
                    throw new IOException("Zip entry outside the target folder: " + entry.getName());
                }
                if (entry.isDirectory()) {
                    file.mkdirs();
                    continue;
                }
                // Parent folders are made for every file, because entries for folders may be
                // missing or may come after their files.
                file.getParentFile().mkdirs();
                // An existing file at that path is overwritten.
                try (InputStream in = zipFile.getInputStream(entry); OutputStream out = new FileOutputStream(file)) {
                    copy(in, out);
                }
            }
        }
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        // An 8 KB buffer. read may return fewer bytes than that, so only n bytes are written each
        // time, and -1 ends the loop. Neither stream is closed here; the callers close them.
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
    }
}
