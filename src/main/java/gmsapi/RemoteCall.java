package gmsapi;

/** A call made on a connected service client; the outcome goes to the completion it is given. */
public interface RemoteCall extends app.remote.RemoteCall {
}
