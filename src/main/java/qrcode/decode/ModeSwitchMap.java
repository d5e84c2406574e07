/*
 * Maps each Mode constant's ordinal to a fixed case number from 1 to 10 so that code can switch on
 * an int. The array is sized to Mode.values() at class load. If a constant is absent from the Mode
 * enum at run time, the lookup throws NoSuchFieldError, which is caught so the other constants
 * still get their numbers. Any ordinal left unset reads 0.
 */
package qrcode.decode;

import com.google.zxing.qrcode.decoder.Mode;

public abstract class ModeSwitchMap {
    // Switch case number for each Mode ordinal
    public static final int[] MODE_CASES = new int[Mode.values().length];

    static {
        try {
            MODE_CASES[Mode.NUMERIC.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            MODE_CASES[Mode.ALPHANUMERIC.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            MODE_CASES[Mode.BYTE.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            MODE_CASES[Mode.KANJI.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            MODE_CASES[Mode.TERMINATOR.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            MODE_CASES[Mode.FNC1_FIRST_POSITION.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            MODE_CASES[Mode.FNC1_SECOND_POSITION.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            MODE_CASES[Mode.STRUCTURED_APPEND.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            MODE_CASES[Mode.ECI.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}
        try {
            MODE_CASES[Mode.HANZI.ordinal()] = 10;
        } catch (NoSuchFieldError e) {}
    }
}
