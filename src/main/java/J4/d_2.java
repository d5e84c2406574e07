package J4;

import com.google.zxing.FormatException;
import com.google.zxing.common.CharacterSetECI;

import java.nio.charset.Charset;

/** A character set named by an ECI value (hands on to zxing's CharacterSetECI). */
public final class d_2 {
    public final CharacterSetECI eci;

    private d_2(CharacterSetECI eci) {
        this.eci = eci;
    }

    /** Null for a value that names no character set. */
    public static d_2 getCharacterSetECIByValue(int value) {
        try {
            CharacterSetECI eci = CharacterSetECI.getCharacterSetECIByValue(value);
            return eci == null ? null : new d_2(eci);
        } catch (FormatException e) {
            return null;
        }
    }

    public Charset getCharset() {
        return eci.getCharset();
    }
}
