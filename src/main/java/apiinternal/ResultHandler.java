package apiinternal;

/**
 * A remote call run against a connected client (accept(client, completion)); being a RemoteTask
 * it can be the required part of a task call builder.
 */
public interface ResultHandler extends app.calls.RemoteTask {
}
