package app.share;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;

/**
 * What the course screens offer to share: a text and a link, either of which may be missing
 * (null). Read from the course list response; travels between screens in a parcel.
 */
public class ShareData implements Parcelable {
    public String shareText;
    public String shareUrl;

    /** A key that is missing or JSON null leaves its field null. */
    public ShareData(JSONObject json) throws JSONException, IOException {
        shareText = json.isNull("shareText") ? null : json.optString("shareText", null);
        shareUrl = json.isNull("shareUrl") ? null : json.optString("shareUrl", null);
    }

    protected ShareData(Parcel parcel) {
        shareText = parcel.readString();
        shareUrl = parcel.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(shareText);
        parcel.writeString(shareUrl);
    }

    public static final Parcelable.Creator<ShareData> CREATOR = new Parcelable.Creator<ShareData>() {
        @Override
        public ShareData createFromParcel(Parcel parcel) {
            return new ShareData(parcel);
        }

        @Override
        public ShareData[] newArray(int size) {
            return new ShareData[size];
        }
    };
}
