package common;

import com.google.zxing.common.CharacterSetECI;

import java.nio.charset.Charset;

/** A character set chosen by an ECI value in a QR code; hands on to the library's CharacterSetECI. */
public final class CharacterSetEci {

    private final CharacterSetECI eci;

    public CharacterSetEci(CharacterSetECI eci) {
        this.eci = eci;
    }

    public Charset getCharset() {
        return eci.getCharset();
    }
}
