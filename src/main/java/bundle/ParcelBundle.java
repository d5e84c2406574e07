/*
 * Carries a Bundle through a Parcel. writeToParcel and the Parcel constructor are the two halves
 * of one format, a single bundle written and read back, and must stay in step.
 */
package bundle;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.albelix.module.TypedParcelableCreator;

/** A Bundle passed as a parcelable of its own. */
public final class ParcelBundle implements Parcelable {
    public static final Parcelable.Creator<ParcelBundle> CREATOR = new TypedParcelableCreator(12);

    public final Bundle bundle;

    public ParcelBundle(Bundle bundle) {
        this.bundle = bundle;
    }

    public ParcelBundle(Parcel parcel) {
        // This class's own class loader resolves any parcelables stored inside the bundle.
        this.bundle = parcel.readBundle(ParcelBundle.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeBundle(bundle);
    }
}
