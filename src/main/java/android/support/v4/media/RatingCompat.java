package android.support.v4.media;

import android.os.Parcel;
import android.os.Parcelable;

/** A rating of a media item: its style and value (parcelled as the int and the float). */
public final class RatingCompat implements Parcelable {
    public final int ratingStyle;
    public final float ratingValue;

    public RatingCompat(int ratingStyle, float ratingValue) {
        this.ratingStyle = ratingStyle;
        this.ratingValue = ratingValue;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(ratingStyle);
        dest.writeFloat(ratingValue);
    }

    @Override
    public String toString() {
        return "Rating:style=" + ratingStyle + " rating=" + (ratingValue < 0.0f ? "unrated" : String.valueOf(ratingValue));
    }
}
