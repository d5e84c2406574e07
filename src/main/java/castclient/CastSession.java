package castclient;

/** The cast session a message channel belongs to; a request sends nothing without one. */
public class CastSession {
}
