package client;

import common.ConnectionStatus;

/** Told when a client's connection to a service fails, with its outcome. */
public interface ConnectionFailedListener {
    void onConnectionFailed(ConnectionStatus result);
}
