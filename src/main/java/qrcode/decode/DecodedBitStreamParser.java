/*
 * Turns the data segments of a QR code bit stream into text, with one static method for each mode:
 * numeric, alphanumeric, byte, Kanji and Hanzi. Each method reads from a shared BitSource, so
 * calls must follow the segment order, and each appends its characters to the caller's
 * StringBuilder. Every method checks that enough bits remain and throws FormatException on short
 * data or out-of-range values. Byte mode also picks a character set from the ECI, a hint, a
 * byte-order mark or a guess, and records the raw bytes.
 */
package qrcode.decode;

import com.google.zxing.common.BitSource;
import common.CharacterSetEci;
import common.DecodeConstants;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Map;

public abstract class DecodedBitStreamParser {
    /**
     * The index is the 0–44 value of an alphanumeric character, and the first ten entries also
     * serve as the digits for numeric mode.
     */
    public static final char[] alphanumericChars = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ $%*+-./:".toCharArray();

    public static void decodeHanziSegment(BitSource bits, StringBuilder result, int count) throws com.google.zxing.FormatException {
        if (DecodeConstants.GB2312_CHARSET == null) {
            throw com.google.zxing.FormatException.getFormatInstance();
        }
        // Each character takes 13 bits, so count 3 needs 39 bits, and the check runs before any
        // bit is read.
        if (count * 13 > bits.available()) {
            throw com.google.zxing.FormatException.getFormatInstance();
        }
        byte[] buffer = new byte[count * 2];
        int offset = 0;
        while (count > 0) {
            int twoBytes = bits.readBits(13);
            // The 13-bit value splits into a high byte value/96 and a low byte value%96, then gets
            // one of two offsets. For example, 1000 gives 10 and 40, so c = 2600, which is at
            // least 2560 and becomes 45257 (0xB0C9); the value 0 becomes 0xA1A1.
            int c = ((twoBytes / 96) << 8) | (twoBytes % 96);
            if (c < 2560) {
                c += 41377;
            } else {
                c += 42657;
            }
            // The high byte is written first, so each character fills two buffer slots.
            buffer[offset] = (byte) ((c >> 8) & 255);
            buffer[offset + 1] = (byte) (c & 255);
            offset += 2;
            count--;
        }
        result.append(new String(buffer, DecodeConstants.GB2312_CHARSET));
    }

    public static void decodeKanjiSegment(BitSource bits, StringBuilder result, int count) throws com.google.zxing.FormatException {
        if (DecodeConstants.SHIFT_JIS_CHARSET == null) {
            throw com.google.zxing.FormatException.getFormatInstance();
        }
        if (count * 13 > bits.available()) {
            throw com.google.zxing.FormatException.getFormatInstance();
        }
        byte[] buffer = new byte[count * 2];
        int offset = 0;
        while (count > 0) {
            int twoBytes = bits.readBits(13);
            // Same scheme with base 192: 200 gives 1 and 8, so c = 264, which is below 7936 and
            // becomes 33352 (0x8248); 7000 gives 36 and 88, so c = 9304, which becomes 58776
            // (0xE598).
            int c = ((twoBytes / 192) << 8) | (twoBytes % 192);
            if (c < 7936) {
                c += 33088;
            } else {
                c += 49472;
            }
            buffer[offset] = (byte) (c >> 8);
            buffer[offset + 1] = (byte) c;
            offset += 2;
            count--;
        }
        result.append(new String(buffer, DecodeConstants.SHIFT_JIS_CHARSET));
    }

    public static void decodeByteSegment(BitSource bits, StringBuilder result, int count, CharacterSetEci currentCharacterSetECI, ArrayList byteSegments, Map hints) throws com.google.zxing.FormatException {
        // Here count is in bytes of 8 bits each.
        if (count * 8 > bits.available()) {
            throw com.google.zxing.FormatException.getFormatInstance();
        }
        byte[] readBytes = new byte[count];
        for (int i = 0; i < count; i++) {
            readBytes[i] = (byte) bits.readBits(8);
        }
        Charset encoding;
        // Without an ECI, the order is a CHARACTER_SET hint, then a UTF-16 byte-order mark, then
        // the guess below; Shift_JIS is the default until the guess rules it out.
        if (currentCharacterSetECI == null) {
            encoding = DecodeConstants.SHIFT_JIS_CHARSET;
            if (hints != null && hints.containsKey(com.google.zxing.DecodeHintType.CHARACTER_SET)) {
                // Charset.forName throws for a name the platform doesn't know.
                encoding = Charset.forName(hints.get(com.google.zxing.DecodeHintType.CHARACTER_SET).toString());
            } else if (count > 2 && ((readBytes[0] == -2 && readBytes[1] == -1) || (readBytes[0] == -1 && readBytes[1] == -2))) {
                // Signed -2 and -1 are 0xFE and 0xFF, so either order of that two-byte mark
                // selects UTF-16, and only when count is over 2.
                encoding = StandardCharsets.UTF_16;
            } else {
                // Guess the encoding from the byte patterns each candidate allows
                boolean canBeLatin1 = true;
                // Shift_JIS is a candidate only when its charset exists, since encoding still
                // holds that charset at this point.
                boolean canBeShiftJis = encoding != null;
                boolean canBeUtf8 = true;
                // Signed -17, -69 and -65 are the bytes 0xEF 0xBB 0xBF.
                boolean utf8ByteOrderMark = count > 3 && readBytes[0] == -17 && readBytes[1] == -69 && readBytes[2] == -65;
                int utf8BytesLeft = 0;
                int utf8TwoByteChars = 0;
                int utf8ThreeByteChars = 0;
                int utf8FourByteChars = 0;
                int sjisBytesLeft = 0;
                int sjisKatakanaChars = 0;
                int sjisCurrentKatakanaRun = 0;
                int sjisMaxKatakanaRun = 0;
                int sjisCurrentDoubleByteRun = 0;
                int sjisMaxDoubleByteRun = 0;
                int latin1HighOtherCount = 0;
                // One pass tests all three candidates together and stops early once none is left.
                for (int i = 0; i < count && (canBeLatin1 || canBeShiftJis || canBeUtf8); i++) {
                    int value = readBytes[i] & 0xff;
                    if (canBeUtf8) {
                        if (utf8BytesLeft > 0) {
                            // While continuation bytes are still owed, any byte without the high
                            // bit ends UTF-8.
                            if ((value & 0x80) != 0) {
                                utf8BytesLeft--;
                            } else {
                                canBeUtf8 = false;
                            }
                        } else if ((value & 0x80) != 0) {
                            // A lead byte 110xxxxx expects one continuation byte, 1110xxxx two and
                            // 11110xxx three, while 11111xxx rules UTF-8 out, as does a 10xxxxxx
                            // byte when none is expected.
                            if ((value & 0x40) != 0) {
                                utf8BytesLeft++;
                                if ((value & 0x20) == 0) {
                                    utf8TwoByteChars++;
                                } else {
                                    utf8BytesLeft++;
                                    if ((value & 0x10) == 0) {
                                        utf8ThreeByteChars++;
                                    } else {
                                        utf8BytesLeft++;
                                        if ((value & 0x08) == 0) {
                                            utf8FourByteChars++;
                                        } else {
                                            canBeUtf8 = false;
                                        }
                                    }
                                }
                            } else {
                                canBeUtf8 = false;
                            }
                        }
                    }
                    if (canBeLatin1) {
                        // Bytes 128–159 rule Latin-1 out; 160–191, 215 and 247 are counted for the
                        // 10% test below.
                        if (value > 127 && value < 160) {
                            canBeLatin1 = false;
                        } else if (value > 159 && (value < 192 || value == 215 || value == 247)) {
                            latin1HighOtherCount++;
                        }
                    }
                    if (canBeShiftJis) {
                        // A second Shift_JIS byte must be 64–252 and not 127.
                        if (sjisBytesLeft > 0) {
                            if (value >= 64 && value != 127 && value <= 252) {
                                sjisBytesLeft--;
                            } else {
                                canBeShiftJis = false;
                            }
                        } else if (value == 128 || value == 160 || value > 239) {
                            canBeShiftJis = false;
                        } else if (value > 160 && value < 224) {
                            sjisKatakanaChars++;
                            sjisCurrentKatakanaRun++;
                            if (sjisCurrentKatakanaRun > sjisMaxKatakanaRun) {
                                sjisMaxKatakanaRun = sjisCurrentKatakanaRun;
                            }
                            sjisCurrentDoubleByteRun = 0;
                        } else {
                            if (value > 127) {
                                sjisBytesLeft++;
                                sjisCurrentDoubleByteRun++;
                                if (sjisCurrentDoubleByteRun > sjisMaxDoubleByteRun) {
                                    sjisMaxDoubleByteRun = sjisCurrentDoubleByteRun;
                                }
                            } else {
                                sjisCurrentDoubleByteRun = 0;
                            }
                            sjisCurrentKatakanaRun = 0;
                        }
                    }
                }
                // A multi-byte sequence cut off by the end of the data rules that encoding out.
                if (canBeUtf8 && utf8BytesLeft > 0) {
                    canBeUtf8 = false;
                }
                if (canBeShiftJis && sjisBytesLeft > 0) {
                    canBeShiftJis = false;
                }
                // UTF-8 wins only with its byte-order mark or at least one multi-byte character,
                // so pure ASCII falls through. For example, the bytes c a f C3 A9 give one
                // two-byte character, so UTF-8 is chosen.
                if (canBeUtf8 && (utf8ByteOrderMark || utf8TwoByteChars + utf8ThreeByteChars + utf8FourByteChars > 0)) {
                    encoding = StandardCharsets.UTF_8;
                } else if (!canBeShiftJis || (!DecodeConstants.ASSUME_SHIFT_JIS && sjisMaxKatakanaRun < 3 && sjisMaxDoubleByteRun < 3)) {
                    // This is reached when Shift_JIS is ruled out, or when ASSUME_SHIFT_JIS is off
                    // and no run of three katakana or three two-byte characters appeared. When
                    // both candidates remain, Latin-1 is chosen unless there are exactly two
                    // katakana in one run or at least 10% counted high bytes. For example, the
                    // bytes of abc with ASSUME_SHIFT_JIS off give ISO-8859-1.
                    if (canBeLatin1 && canBeShiftJis) {
                        if ((sjisMaxKatakanaRun != 2 || sjisKatakanaChars != 2) && latin1HighOtherCount * 10 < count) {
                            encoding = StandardCharsets.ISO_8859_1;
                        }
                    } else if (canBeLatin1) {
                        encoding = StandardCharsets.ISO_8859_1;
                    } else if (!canBeShiftJis) {
                        // With both Shift_JIS and Latin-1 out, UTF-8 is used if it survived, and
                        // the platform default otherwise.
                        encoding = canBeUtf8 ? StandardCharsets.UTF_8 : DecodeConstants.PLATFORM_DEFAULT_ENCODING;
                    }
                }
            }
        } else {
            encoding = currentCharacterSetECI.getCharset();
        }
        result.append(new String(readBytes, encoding));
        // The raw bytes are kept whatever encoding was chosen.
        byteSegments.add(readBytes);
    }

    public static char toAlphaNumericChar(int value) throws com.google.zxing.FormatException {
        char[] cArr = alphanumericChars;
        // Values of 45 and above have no character and throw FormatException.
        if (value >= cArr.length) {
            throw com.google.zxing.FormatException.getFormatInstance();
        }
        return cArr[value];
    }

    public static void decodeAlphanumericSegment(BitSource bits, StringBuilder result, int count, boolean fc1InEffect) throws com.google.zxing.FormatException {
        // Only characters appended by this call are rewritten in the FNC1 step below.
        int start = result.length();
        while (count > 1) {
            if (bits.available() < 11) {
                throw com.google.zxing.FormatException.getFormatInstance();
            }
            // Two characters share 11 bits as first*45 + second, so 779 gives 17 and 14, that is H
            // and E; any value of 2025 or more makes the first index 45 and throws.
            int nextTwoCharsBits = bits.readBits(11);
            result.append(toAlphaNumericChar(nextTwoCharsBits / 45));
            result.append(toAlphaNumericChar(nextTwoCharsBits % 45));
            count -= 2;
        }
        if (count == 1) {
            if (bits.available() < 6) {
                throw com.google.zxing.FormatException.getFormatInstance();
            }
            // An odd last character takes 6 bits.
            result.append(toAlphaNumericChar(bits.readBits(6)));
        }
        // In FNC1 mode a doubled %% becomes one %, and a single % becomes character 29, the ASCII
        // group separator, so A%%B%C becomes A%B, the separator, then C.
        if (fc1InEffect) {
            for (int i = start; i < result.length(); i++) {
                if (result.charAt(i) == '%') {
                    if (i < result.length() - 1 && result.charAt(i + 1) == '%') {
                        // After the delete, the loop moves past the kept %, so that character
                        // isn't read again as the start of a pair.
                        result.deleteCharAt(i + 1);
                    } else {
                        result.setCharAt(i, (char) 29);
                    }
                }
            }
        }
    }

    public static void decodeNumericSegment(BitSource bits, StringBuilder result, int count) throws com.google.zxing.FormatException {
        // Three digits take 10 bits, two take 7 and one takes 4, so count 5 reads 10 + 7 = 17
        // bits; values of 1000, 100 or 10 and above throw.
        while (count >= 3) {
            if (bits.available() < 10) {
                throw com.google.zxing.FormatException.getFormatInstance();
            }
            int threeDigitsBits = bits.readBits(10);
            if (threeDigitsBits >= 1000) {
                throw com.google.zxing.FormatException.getFormatInstance();
            }
            // The first ten table entries are the digits, so 123 gives 1, 2, 3.
            result.append(toAlphaNumericChar(threeDigitsBits / 100));
            result.append(toAlphaNumericChar((threeDigitsBits / 10) % 10));
            result.append(toAlphaNumericChar(threeDigitsBits % 10));
            count -= 3;
        }
        if (count == 2) {
            if (bits.available() < 7) {
                throw com.google.zxing.FormatException.getFormatInstance();
            }
            int twoDigitsBits = bits.readBits(7);
            if (twoDigitsBits >= 100) {
                throw com.google.zxing.FormatException.getFormatInstance();
            }
            result.append(toAlphaNumericChar(twoDigitsBits / 10));
            result.append(toAlphaNumericChar(twoDigitsBits % 10));
        } else if (count == 1) {
            if (bits.available() < 4) {
                throw com.google.zxing.FormatException.getFormatInstance();
            }
            int digitBits = bits.readBits(4);
            if (digitBits >= 10) {
                throw com.google.zxing.FormatException.getFormatInstance();
            }
            result.append(toAlphaNumericChar(digitBits));
        }
    }
}
