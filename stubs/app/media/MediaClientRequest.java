// Stands in for the Cast SDK (Google Cast), which needs a cast device and Play services that
// can't be had here: one plain stand-in cast device is found (see cast.SessionManager).
package app.media;

import app.mediadata.LoadRequest;

/** One media command for a cast device (kind 1: load) (the SDK's RemoteMediaClient requests). */
public class MediaClientRequest {

    public final MediaClient client;
    public final LoadRequest loadRequest;
    public final int kind;

    public MediaClientRequest(MediaClient client, LoadRequest loadRequest, int kind) {
        this.client = client;
        this.loadRequest = loadRequest;
        this.kind = kind;
    }
}
