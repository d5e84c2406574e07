package keyboard;

import android.view.KeyCharacterMap;

/**
 * Joins a dead key (a combining accent) with the character typed after it: combine returns the
 * combined character, or null while an accent waits or when there is no character.
 */
public final class CombiningCharacterTracker {
    private int pendingAccent;

    public Character combine(int character) {
        char result = (char) character;
        if ((Integer.MIN_VALUE & character) != 0) {
            int accent = character & KeyCharacterMap.COMBINING_ACCENT_MASK;
            if (pendingAccent != 0) {
                pendingAccent = KeyCharacterMap.getDeadChar(pendingAccent, accent);
            } else {
                pendingAccent = accent;
            }
        } else if (pendingAccent != 0) {
            int combined = KeyCharacterMap.getDeadChar(pendingAccent, character);
            if (combined > 0) {
                result = (char) combined;
            }
            pendingAccent = 0;
        }
        return result == 0 ? null : result;
    }
}
