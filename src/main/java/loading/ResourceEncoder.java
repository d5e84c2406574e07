package loading;

import com.bumptech.glide.load.EncodeStrategy;
import com.bumptech.glide.load.Options;

import java.io.File;

/** Writes a decoded resource to a disk cache file, and tells which form of it is cached. */
public interface ResourceEncoder {
    EncodeStrategy getEncodeStrategy(Options options);

    boolean encodeToFile(Object resource, File file, Options options);
}
