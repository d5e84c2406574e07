/*
 * A subclass of app.share.ShareData that adds nothing but its own Parcelable creator, so parcels
 * rebuild this subtype.
 */
package share;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;

/** The course list's {@link app.share.ShareData} under the name these files use. */
public class ShareData extends app.share.ShareData {

    public ShareData(JSONObject json) throws JSONException, IOException {
        super(json);
    }

    protected ShareData(Parcel parcel) {
        super(parcel);
    }

    public static final Parcelable.Creator<ShareData> CREATOR = new Parcelable.Creator<ShareData>() {
        @Override
        public ShareData createFromParcel(Parcel parcel) {
            // Reading goes through the protected parcel constructor, which leaves the field order
            // to the superclass.
            return new ShareData(parcel);
        }

        @Override
        public ShareData[] newArray(int size) {
            return new ShareData[size];
        }
    };
}
