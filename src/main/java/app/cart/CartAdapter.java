package app.cart;

import android.os.Parcel;

import androidx.customview.view.AbsSavedState;

/** The saved state of a view that shows a count: its superclass state, then the count. */
public class CartAdapter extends AbsSavedState {
    public static final android.os.Parcelable.Creator CREATOR = new app.locationfinder.ParcelCreator(1);

    public int count;

    public CartAdapter(Parcel parcel) {
        super(parcel, null);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(count);
    }
}
