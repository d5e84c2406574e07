// Stands in for the Cast SDK (Google Cast), which needs a cast device and Play services that
// can't be had here: one plain stand-in cast device is found (see cast.SessionManager).
package app.mediadata;

import android.os.Bundle;

/** Metadata of cast media, by media type (1 movie) (the SDK's MediaMetadata). */
public class MediaDetails {

    public final int mediaType;
    public final Bundle values = new Bundle();

    public MediaDetails(int mediaType) {
        this.mediaType = mediaType;
    }
}
