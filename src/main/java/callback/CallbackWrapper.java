/*
 * Lets a Callback travel inside a parcel: only its binder is written, or null when no callback is
 * set.
 */
package callback;

import android.os.Parcel;
import android.os.Parcelable;

import com.albelix.module.TypedParcelableCreator;

/** A Callback passed inside a parcel as its binder. */
public final class CallbackWrapper implements Parcelable {
    public static final Parcelable.Creator<CallbackWrapper> CREATOR = new TypedParcelableCreator(10);

    public Callback callback;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Nothing else is written, so the reading side finds a single binder entry.
        parcel.writeStrongBinder(callback == null ? null : callback.asBinder());
    }
}
