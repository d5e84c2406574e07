package android.support.v4.media;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * A media item's metadata (title, artist, artwork, ...) as a bundle of keyed values, parcelled as
 * that bundle; m caches the platform MediaMetadata made from it once a session needs one.
 */
public final class MediaMetadataCompat implements Parcelable {
    public final Bundle a;
    public android.media.MediaMetadata m;

    public MediaMetadataCompat(Bundle bundle) {
        this.a = new Bundle(bundle);
    }

    public MediaMetadataCompat(Parcel parcel) {
        this.a = parcel.readBundle(MediaMetadataCompat.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeBundle(a);
    }
}
