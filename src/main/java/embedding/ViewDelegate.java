package embedding;

import channel.BinaryMessenger;

/** The view the keyboard manager serves: it gives the messenger of its engine's channels. */
public interface ViewDelegate {
    BinaryMessenger getBinaryMessenger();
}
