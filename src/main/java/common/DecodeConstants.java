package common;

import com.google.zxing.common.StringUtils;

import java.nio.charset.Charset;

/** The character sets the QR byte decoder chooses among; hands on to the library's StringUtils. */
public final class DecodeConstants {

    public static final Charset PLATFORM_DEFAULT_ENCODING = Charset.defaultCharset();
    public static final Charset SHIFT_JIS_CHARSET = StringUtils.SHIFT_JIS_CHARSET;
    public static final Charset GB2312_CHARSET = StringUtils.GB2312_CHARSET;

    /** Whether the platform's own encoding is a Japanese one, so Shift_JIS is assumed. */
    public static final boolean ASSUME_SHIFT_JIS = SHIFT_JIS_CHARSET != null
            && (SHIFT_JIS_CHARSET.equals(PLATFORM_DEFAULT_ENCODING)
            || "EUC-JP".equalsIgnoreCase(PLATFORM_DEFAULT_ENCODING.name()));

    private DecodeConstants() {
    }
}
