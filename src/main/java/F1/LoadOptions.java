package F1;

import com.bumptech.glide.load.Options;

/** The options of a Glide load (hands on to Glide's Options). */
public final class LoadOptions {
    public final Options options;

    public LoadOptions(Options options) {
        this.options = options;
    }
}
