package android.support.v4.media;

import android.media.MediaDescription;
import android.os.Parcel;

/**
 * One item a media browser lists: its flags (1 browsable, 2 playable) and its description,
 * read from a parcel in that order.
 */
public final class MediaBrowserCompat$MediaItem {
    public final int flags;
    public final Object description;

    public MediaBrowserCompat$MediaItem(Parcel parcel) {
        this.flags = parcel.readInt();
        this.description = MediaDescription.CREATOR.createFromParcel(parcel);
    }
}
