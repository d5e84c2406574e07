// Stands in for the Cast SDK (Google Cast), which needs a cast device and Play services that
// can't be had here: a request to the receiver app of the plain stand-in cast device (see
// cast.SessionManager).
package castremote;

/** One request to the receiver app (kind 4: stop the receiver app and leave). */
public class RemoteCallback {

    public final RemoteClient client;
    public final int kind;
    public boolean done;
    public boolean succeeded;

    public RemoteCallback(RemoteClient client, int kind) {
        this.client = client;
        this.kind = kind;
    }

    public void onResult(boolean succeeded) {
        this.done = true;
        this.succeeded = succeeded;
    }
}
