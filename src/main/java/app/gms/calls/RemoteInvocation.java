package app.gms.calls;

/** A call run against a connected service client; it reports its outcome through completion. */
public interface RemoteInvocation {
    void accept(Object client, Object completion);
}
