package app.remote;

/** A remote call that invokes a service method on a connected client. */
public interface RemoteInvoker extends RemoteCall {
}
