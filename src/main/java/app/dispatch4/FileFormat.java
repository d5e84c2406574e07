package app.dispatch4;

/** The formats a downloaded animation comes in, with the suffix its cache file takes. */
public enum FileFormat {
    JSON(".json"),
    ZIP(".zip"),
    GZIP(".gz");

    public final String extension;

    FileFormat(String extension) {
        this.extension = extension;
    }

    /** The suffix of a cache file still being written. */
    public String tempExtension() {
        return ".temp" + this.extension;
    }

    @Override
    public String toString() {
        return this.extension;
    }
}
