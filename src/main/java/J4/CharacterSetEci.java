package J4;

import com.google.zxing.FormatException;
import com.google.zxing.common.CharacterSetECI;

import java.nio.charset.Charset;

/** A character set named by an ECI value (hands on to zxing's CharacterSetECI). */
public final class CharacterSetEci {
    public final CharacterSetECI eci;

    private CharacterSetEci(CharacterSetECI eci) {
        this.eci = eci;
    }

    /** Null for a value that names no character set. */
    public static CharacterSetEci getCharacterSetECIByValue(int value) {
        try {
            CharacterSetECI eci = CharacterSetECI.getCharacterSetECIByValue(value);
            return eci == null ? null : new CharacterSetEci(eci);
        } catch (FormatException e) {
            return null;
        }
    }

    public Charset getCharset() {
        return eci.getCharset();
    }
}
