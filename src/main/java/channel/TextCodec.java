package channel;

import channels.MethodCodec;
import channels.StandardCodec;

/** The codecs the system channels are encoded with; defaultCodec is the standard binary one. */
public final class TextCodec {
    public static final MethodCodec defaultCodec = StandardCodec.INSTANCE;

    private TextCodec() {
    }
}
