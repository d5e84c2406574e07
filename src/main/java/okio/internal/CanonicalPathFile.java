package okio.internal;

import java.io.File;
import java.io.IOException;

/**
 * A file of a directory listing, ordered by its canonical path; a path that cannot be resolved
 * falls back to the absolute one.
 */
public class CanonicalPathFile {
    public final File file;

    public CanonicalPathFile(File file) {
        this.file = file;
    }

    public String getCanonicalPath() {
        try {
            return file.getCanonicalPath();
        } catch (IOException e) {
            return file.getAbsolutePath();
        }
    }
}
