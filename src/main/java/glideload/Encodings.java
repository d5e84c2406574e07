package glideload;

import com.bumptech.glide.load.Key;

import java.nio.charset.Charset;

/** The charset cache keys are written in; the image library's Key.CHARSET. */
public final class Encodings {

    public static final Charset utf8 = Key.CHARSET;

    private Encodings() {
    }
}
