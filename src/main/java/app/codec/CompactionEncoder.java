/*
 * Converts input into runs of base-900 values, written as chars into a StringBuilder, with three
 * encoders: one for raw bytes, one for decimal digits and one for letters or symbols. encodeBytes
 * packs six bytes into five values. encodeNumeric turns up to 44 digits at a time into one big
 * number. encodeText maps characters through submodes into values below 30, reading the two lookup
 * arrays built once in the static block. It returns the submode it ends in, so a following text
 * run can continue from that submode.
 */
package app.codec;

import app.callbacks.CallbackAdapter;

import java.math.BigInteger;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

public abstract class CompactionEncoder {
    public static final Charset LATIN_1 = StandardCharsets.ISO_8859_1;
    public static final byte[] UPPER_TABLE =
            {
            };
    public static final byte[] LOWER_TABLE =
            {
            };
    /**
     * Reverse lookups indexed by ASCII value: each entry holds the table index of that character,
     * or -1 when the table lacks it.
     */
    public static final byte[] upperCodes = new byte[128];
    public static final byte[] lowerCodes = new byte[128];

    static {
        Arrays.fill(upperCodes, (byte) -1);
        for (int i = 0; i < UPPER_TABLE.length; i++) {
            byte b = UPPER_TABLE[i];
            // Only positive bytes are recorded, so zero or negative entries never map; if a byte
            // repeats in a table, its later index overwrites the earlier one.
            if (b > 0) {
                upperCodes[b] = (byte) i;
            }
        }
        Arrays.fill(lowerCodes, (byte) -1);
        for (int i = 0; i < LOWER_TABLE.length; i++) {
            byte b = LOWER_TABLE[i];
            if (b > 0) {
                lowerCodes[b] = (byte) i;
            }
        }
    }

    /**
     * The leading marker depends on length: a single byte with eciIndex 0 gets one marker, any
     * multiple of six gets another, and everything else gets a third. For example, 7 bytes get the
     * third marker, then one packed group of six and one raw byte.
     */
    public static void encodeBytes(byte[] sigmaBytes, int sigmaBytesLength, int eciIndex, StringBuilder result) {
        if (sigmaBytesLength == 1 && eciIndex == 0) {
            result.append('\u0391');
        } else if (sigmaBytesLength % 6 == 0) {
            result.append('\u039c');
        } else {
            result.append('\u0385');
        }
        int bytes_count = 0;
        // Six bytes at a time become five base-900 values
        long tot_value = 0;
        if (sigmaBytesLength >= 6) {
            char[] tmpResult = new char[5];
            while ((sigmaBytesLength - bytes_count) >= 6) {
                tot_value = 0;

                // Six bytes form a 48-bit unsigned value, which fits a long and is below 900^5, so
                // five base-900 digits hold it exactly.
                for (int i = 0; i < 6; i++) {
                    tot_value = (tot_value << 8) + (sigmaBytes[bytes_count + i] & 0xff);
                }
                // Digits come out least significant first and are appended in reverse below, so
                // the most significant value leads.
                for (int i = 0; i < 5; i++) {
                    tmpResult[i] = (char) (tot_value % 900);
                    tot_value = tot_value / 900;
                }

                for (int i = 4; i >= 0; i--)
                    result.append(tmpResult[i]);

                bytes_count += 6;
            }
        }
        // Leftover bytes, fewer than six, are written one per char as their unsigned value 0 to
        // 255.
        for (int i = bytes_count; i < sigmaBytesLength; i++) {
            result.append((char) (sigmaBytes[i] & 0xff));
        }
    }

    /**
     * Precondition: the requested range of sigma must hold only decimal digits, otherwise the
     * BigInteger constructor throws NumberFormatException.
     */
    public static void encodeNumeric(CallbackAdapter sigma, int pos, int len, StringBuilder result) {

        StringBuilder tmp = new StringBuilder(len / 3 + 1);
        BigInteger num900 = BigInteger.valueOf(900);
        BigInteger num0 = BigInteger.valueOf(0);

        String input;
        for (int j = 0; j < len; j += 44) {
            tmp.setLength(0);

            // The last chunk may be shorter; for example, len 50 gives chunks of 44 and 6 digits.
            int num_estimate_len = Math.min(44, len - j);
            int p = pos + j;
            // The "1" prefix keeps leading zeros: "007" becomes 1007 = 1*900 + 107, giving values
            // 1 and 107, where 7 alone would lose the zeros.
            input = "1" + sigma.subSequenceOf(p, p + num_estimate_len);

            BigInteger b = new BigInteger(input);
            do {
                char c = (char) b.mod(num900).intValue();
                tmp.append(c);
                b = b.divide(num900);
            } while (!b.equals(num0));

            for (int k = tmp.length() - 1; k >= 0; k--) {
                result.append(tmp.charAt(k));
            }
        }
    }

    /**
     * Encodes sigma from pos for len characters, starting in the given submode, and returns the
     * submode in effect afterwards. Each character adds one or two values below 30 to tmp, which
     * are packed in pairs at the end. All lookups index 128-entry arrays, so characters must be
     * below 128. The loop body runs at least once, even when len is 0.
     */
    public static int encodeText(
            CallbackAdapter sigma, int pos, int len,
            final StringBuilder builder, int submode) {
        StringBuilder tmp = new StringBuilder(len);
        int c;
        int i = 0;
        while (true) {
            int currentPos = pos + i;
            // flagged position: write the marker codewords instead of a character
            if (sigma.isIgnored(currentPos)) {
                builder.append('\u039e');
                builder.append((char) (-1 / 900 - 1));
                builder.append((char) (-1 % 900));
                i++;
                continue;
            }
            c = sigma.charAt2(currentPos);
            byte[] codingTable = upperCodes;
            byte[] valueTable = lowerCodes;
            // a "continue" switches submode and handles the same character again
            switch (submode) {
                case 0:
                    // Space passes both letter checks; testing the capital check first here
                    // encodes it as 26 without changing submode, while "A" gives 0 and "Z" gives
                    // 25.
                    if (isUpperOrSpace((char) c)) {
                        if (c == ' ') {
                            tmp.append('\u001A');
                        } else {
                            tmp.append((char) (c - 65));
                        }
                        break;
                    }
                    // A lowercase letter writes 27 and latches to submode 1 for the rest of the
                    // run.
                    if (isLowerOrSpace((char) c)) {
                        tmp.append('\u001B');
                        submode = 1;
                        continue;
                    }
                    // A character found in upperCodes writes 28 and latches to submode 2.
                    if (codingTable[c] != -1) {
                        tmp.append('\u001C');
                        submode = 2;
                        continue;
                    }
                    /* shift to punctuation */
                    tmp.append('\u001D');
                    // The shifted value comes from lowerCodes, and the submode stays 0 for the
                    // next character.
                    tmp.append((char) valueTable[c]);
                    break;
                case 1:
                    if (isLowerOrSpace((char) c)) {
                        if (c == ' ') {
                            tmp.append('\u001A');
                        } else {
                            tmp.append((char) (c - 97));
                        }
                        break;
                    }
                    // A capital letter writes 27 and its value 0 to 25 but keeps submode 1, so
                    // only this one character is affected.
                    if (isUpperOrSpace((char) c)) {
                        tmp.append('\u001B');
                        tmp.append((char) (c - 65));
                        break;
                    }
                    if (codingTable[c] != -1) {
                        tmp.append('\u001C');
                        submode = 2;
                        continue;
                    }
                    /* shift to punctuation */
                    tmp.append('\u001D');
                    tmp.append((char) valueTable[c]);
                    break;
                case 2:
                    // In submode 2, upperCodes is tried before the letter checks.
                    if (codingTable[c] != -1) {
                        tmp.append((char) codingTable[c]);
                        break;
                    }
                    if (isUpperOrSpace((char) c)) {
                        tmp.append('\u001C');
                        submode = 0;
                        continue;
                    } else if (isLowerOrSpace((char) c)) {
                        tmp.append('\u001B');
                        submode = 1;
                        continue;
                    } else {
                        // Looks one position ahead: if that character is not flagged and is in
                        // lowerCodes, 25 latches to submode 3 for both; otherwise a single shift
                        // is written.
                        currentPos++;
                        if (currentPos < len && !sigma.isIgnored(currentPos) && valueTable[sigma.charAt2(currentPos)] != -1) {
                            /* latch to punctuation */
                            tmp.append('\u0019');
                            submode = 3;
                            continue;
                        } else {
                            /* shift to punctuation */
                            tmp.append('\u001D');
                            tmp.append((char) valueTable[c]);
                        }
                    }
                    break;
                default:
                    // In submode 3, a character missing from lowerCodes writes 29 and drops back
                    // to submode 0, where it is handled again.
                    if (valueTable[c] == -1) {
                        tmp.append('\u001D');
                        submode = 0;
                        continue;
                    }
                    tmp.append((char) valueTable[c]);
                    break;
            }
            // The count moves only after the switch, so a character sent round by continue is not
            // counted until a submode accepts it.
            if (++i >= len) {
                break;
            }
        }
        // pack value pairs as 30 * first + second
        int prev = 0;
        // Even indexes hold the first value of a pair and odd indexes combine it: 7 and 4 become
        // 7*30+4 = 214, and 29,29 gives 899, the largest base-900 value.
        for (int pos1 = 0, tmpLen = tmp.length(); pos1 < tmpLen; pos1++) {
            if (pos1 % 2 != 0) {
                prev = tmp.charAt(pos1) + prev * 30;
                builder.append((char) prev);
            } else {
                prev = tmp.charAt(pos1);
            }
        }

        // A lone last value v becomes 30*v + 29; for example, 3 gives 119.
        if (tmp.length() % 2 != 0) {
            // pad the odd last value with 29
            builder.append((char) (29 + 30 * prev));
        }

        // Returning the final submode lets the next call resume without writing a latch.
        return submode;
    }

    public static boolean isLowerOrSpace(char c) {
        return c == ' ' || c >= 'a' && c <= 'z';
    }

    public static boolean isUpperOrSpace(char c) {
        return c == ' ' || c >= 'A' && c <= 'Z';
    }
}
