package app.dispatch2;

import com.albelix.module.ClubSwitchModule;

// Ordinal lookup table used by switches over ClubSwitchModule.ClubSwitchType.
public abstract class ClubSwitchMappings {
    /**
     * Indexed by ClubSwitchType ordinal. Any constant left unmapped keeps 0, which no case value
     * matches.
     */
    public static final int[] $SwitchMap$com$albelix$module$ClubSwitchModule$SwitchMode = new int[ClubSwitchModule.ClubSwitchType.values().length];

    static {
        // Each entry is guarded on its own, so a constant missing at run time leaves only its own
        // slot at 0.
        try {
            $SwitchMap$com$albelix$module$ClubSwitchModule$SwitchMode[ClubSwitchModule.ClubSwitchType.CLUB_SEARCH.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$albelix$module$ClubSwitchModule$SwitchMode[ClubSwitchModule.ClubSwitchType.AUTO.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$albelix$module$ClubSwitchModule$SwitchMode[ClubSwitchModule.ClubSwitchType.FIXED.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
    }
}
