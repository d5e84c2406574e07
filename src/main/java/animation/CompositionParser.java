package animation;

import android.content.Context;

import com.airbnb.lottie.LottieCompositionFactory;

import java.io.InputStream;
import java.util.zip.ZipInputStream;

/** Parses an animation from a JSON stream or a zip archive; cacheKey names it in the cache. */
public final class CompositionParser {
    private CompositionParser() {
    }

    public static DeferredAction parseJsonStream(InputStream stream, String cacheKey) {
        return new DeferredAction(LottieCompositionFactory.fromJsonInputStreamSync(stream, cacheKey));
    }

    public static DeferredAction parseZipStream(Context context, ZipInputStream stream, String cacheKey) {
        return new DeferredAction(LottieCompositionFactory.fromZipStreamSync(context, stream, cacheKey));
    }
}
