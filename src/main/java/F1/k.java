package F1;

import com.bumptech.glide.load.Options;

/** The options of a Glide load (hands on to Glide's Options). */
public final class k {
    public final Options options;

    public k(Options options) {
        this.options = options;
    }
}
