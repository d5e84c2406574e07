package keychannel;

import channel.BinaryMessenger;

/**
 * The engine's keyboard channel ("flutter/keyboard"): the engine asks it for the keys held down,
 * which keyboardManager keeps.
 */
public class KeyboardChannel {
    public static final String NAME = "flutter/keyboard";
    public final BinaryMessenger messenger;
    public Object keyboardManager;

    public KeyboardChannel(BinaryMessenger messenger) {
        this.messenger = messenger;
    }
}
