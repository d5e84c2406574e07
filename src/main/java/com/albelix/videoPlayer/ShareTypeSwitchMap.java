/*
 * Maps each ShareType ordinal to a fixed case number: List 1, ShareToLap 2, ShareViaCable 3. Each
 * write is guarded, so a missing constant leaves its slot at 0.
 */
package com.albelix.videoPlayer;

public abstract class ShareTypeSwitchMap {
    public static final int[] $SwitchMap$com$albelix$videoPlayer$ShareType = new int[ShareType.values().length];

    static {
        try {
            $SwitchMap$com$albelix$videoPlayer$ShareType[ShareType.List.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$albelix$videoPlayer$ShareType[ShareType.ShareToLap.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$albelix$videoPlayer$ShareType[ShareType.ShareViaCable.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
    }
}
