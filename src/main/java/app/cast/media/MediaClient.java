package app.cast.media;

import app.cast.internal.CastLogger;

import java.util.concurrent.CopyOnWriteArrayList;

/** The remote media client: the listeners told when each of its requests finishes. */
public class MediaClient {
    public static final CastLogger logger = new CastLogger("RemoteMediaClient", null);

    public final CopyOnWriteArrayList listeners = new CopyOnWriteArrayList();
}
