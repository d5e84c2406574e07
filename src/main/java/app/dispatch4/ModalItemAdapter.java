package app.dispatch4;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The file cache that downloaded animations are written to before they are parsed. A file is
 * written under its temp name and renamed once its content parsed.
 */
public final class ModalItemAdapter {
    public final int kind;
    public File cacheDirectory;

    public ModalItemAdapter(int kind) {
        this(kind, null);
    }

    public ModalItemAdapter(int kind, File cacheDirectory) {
        this.kind = kind;
        this.cacheDirectory = cacheDirectory;
    }

    /** The cache file name of a URL: every run of non-word characters of the URL is dropped. */
    public static String cacheFileName(String url, FileFormat fileFormat, boolean temp) {
        return "lottie_cache_" + url.replaceAll("\\W+", "") + (temp ? fileFormat.tempExtension() : fileFormat.extension);
    }

    /** The cache directory (by default under the app's cache folder), made when missing. */
    public File getCacheDirectory() {
        if (this.cacheDirectory == null) {
            this.cacheDirectory = new File(com.albelix.myfitapplib.App.instance.getCacheDir(), "lottie_network_cache");
        }
        File directory = this.cacheDirectory;
        if (directory.isFile()) {
            directory.delete();
        }
        if (!directory.exists()) {
            directory.mkdirs();
        }
        return directory;
    }

    /** Writes the stream to the URL's temp cache file and returns that file. */
    public File writeCacheFile(String url, InputStream inputStream, FileFormat fileFormat) throws IOException {
        File file = new File(getCacheDirectory(), cacheFileName(url, fileFormat, true));
        try (OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[1024];
            int read;
            while ((read = inputStream.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            out.flush();
        } finally {
            inputStream.close();
        }
        return file;
    }
}
