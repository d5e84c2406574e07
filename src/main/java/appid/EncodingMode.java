package appid;

/** The character sets a general-purpose data field switches between. */
public enum EncodingMode {
    NUMERIC,
    ALPHA,
    ISO_IEC_646
}
