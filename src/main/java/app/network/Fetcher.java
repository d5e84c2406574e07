package app.network;

/** Fetches an operation's answer over the network; an OperationFactory hands one to each operation. */
public interface Fetcher {
}
