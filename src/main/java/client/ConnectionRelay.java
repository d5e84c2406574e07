package client;

import android.os.Bundle;

import common.ConnectionStatus;

/** Passes a compound client's connection events on to its owner. */
public interface ConnectionRelay {
    void relayConnected(Bundle connectionHint);

    void relaySuspended(int cause);

    void relayFailed(ConnectionStatus result);
}
