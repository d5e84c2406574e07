package club;

import android.os.Parcel;
import android.os.Parcelable;

import com.albelix.module.TypedParcelableCreator;

/** What a screen shares (text and link), as app.share.ShareData holds it, under the club package's creator. */
public class ShareData extends app.share.ShareData {
    public static final Parcelable.Creator<ShareData> CREATOR = new TypedParcelableCreator(17);

    public ShareData(Parcel parcel) {
        super(parcel);
    }
}
