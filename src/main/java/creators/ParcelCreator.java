package creators;

import android.os.Parcel;
import android.os.Parcelable;

import app.parcel.ParcelIdentityMap;

import com.albelix.splash.DeepLinkInfo$$Parcelable;
import com.albelix.trainer.model.Trainer$$Parcelable;

/**
 * The CREATOR of a parceled wrapper; the kind picks the wrapper. Kind 2: a trainer, kind 3: a
 * deep link. Each parcel is read with a fresh identity map, as written.
 */
public final class ParcelCreator implements Parcelable.Creator {
    public final int kind;

    public ParcelCreator(int kind) {
        this.kind = kind;
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        switch (kind) {
            case 2:
                return new Trainer$$Parcelable(Trainer$$Parcelable.read(parcel, new ParcelIdentityMap()));
            case 3:
            default:
                return new DeepLinkInfo$$Parcelable(DeepLinkInfo$$Parcelable.read(parcel, new ParcelIdentityMap()));
        }
    }

    @Override
    public Object[] newArray(int size) {
        switch (kind) {
            case 2:
                return new Trainer$$Parcelable[size];
            case 3:
            default:
                return new DeepLinkInfo$$Parcelable[size];
        }
    }
}
