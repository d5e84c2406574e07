/*
 * Holds two text helpers. The iterator reads characters by index and checks text.length() on every
 * call. The contains helper either hands off to String.contains or, when ignoring case, tries each
 * possible start position.
 */
package kotlin.text;

import java.util.Iterator;
import java.util.NoSuchElementException;

/** Text helpers: an iterator over a text's characters, and a contains that may ignore case. */
public final class TextFunctions {
    private TextFunctions() {
    }

    public static Iterator<Character> iterator(CharSequence text) {
        return new Iterator<Character>() {
            private int index;

            @Override
            public boolean hasNext() {
                return index < text.length();
            }

            @Override
            public Character next() {
                if (index >= text.length()) {
                    // The message carries the index that was read past the end.
                    throw new NoSuchElementException(String.valueOf(index));
                }
                return text.charAt(index++);
            }
        };
    }

    public static boolean contains(CharSequence text, CharSequence other, boolean ignoreCase) {
        if (!ignoreCase) {
            return text.toString().contains(other);
        }
        int length = other.length();
        // Tries every start at which other still fits. For a text of length 5 and other of length
        // 2, the starts are 0 through 3. An empty other matches at start 0, giving true.
        for (int start = 0; start + length <= text.length(); start++) {
            // Compares the region one character at a time with case ignored.
            if (text.toString().regionMatches(true, start, other.toString(), 0, length)) {
                return true;
            }
        }
        return false;
    }
}
