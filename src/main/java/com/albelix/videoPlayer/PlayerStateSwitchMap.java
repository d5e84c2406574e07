/*
 * Maps each PlayerState ordinal to a fixed case number: LIVE 1, WAIT 2, DONE 3, PAUSED 4, NONE 5.
 * Slots that are not set stay 0.
 */
package com.albelix.videoPlayer;

public abstract class PlayerStateSwitchMap {
    public static final int[] $SwitchMap$com$albelix$videoPlayer$PlayerState = new int[PlayerState.values().length];

    static {
        // Each assignment is guarded, so a constant absent at run time leaves its slot at 0
        // instead of failing class setup.
        try {
            $SwitchMap$com$albelix$videoPlayer$PlayerState[PlayerState.LIVE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$albelix$videoPlayer$PlayerState[PlayerState.WAIT.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$albelix$videoPlayer$PlayerState[PlayerState.DONE.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$albelix$videoPlayer$PlayerState[PlayerState.PAUSED.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$albelix$videoPlayer$PlayerState[PlayerState.NONE.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
    }
}
