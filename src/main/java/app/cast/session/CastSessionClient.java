package app.cast.session;

/** A cast session's side of the status connection: the listener it registers. */
public class CastSessionClient {
    public final SessionListenerStub listener;

    public CastSessionClient(SessionListenerStub listener) {
        this.listener = listener;
    }
}
