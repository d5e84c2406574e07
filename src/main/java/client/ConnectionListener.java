package client;

/** Told when a client's connection to a service is made or suspended. */
public interface ConnectionListener extends apiclient.ConnectionCallbacks {
}
