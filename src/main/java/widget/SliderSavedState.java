/*
 * Holds a slider view's scroll, fling, layout and expansion state across view state saving,
 * writing it to a Parcel after the superclass state.
 */
package widget;

import app.locationfinder.ParcelCreator;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

public final class SliderSavedState extends View.BaseSavedState {

    public static final Parcelable.Creator<SliderSavedState> CREATOR = new ParcelCreator(3);

    public float scrollX, scrollY, velocity;
    public boolean animating, flinging, expanded;
    public int itemWidth, itemHeight, columns, rows, spacing;

    public SliderSavedState(Parcelable superState) {
        super(superState);
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        super.writeToParcel(out, flags);

        // Fields go out in an order that differs from their declaration: scrollX, scrollY,
        // flinging, velocity, itemWidth, itemHeight, spacing, columns, rows, expanded, animating.
        // Any reader must follow that order exactly, and each boolean takes one byte, 1 or 0.
        out.writeFloat(this.scrollX);
        out.writeFloat(this.scrollY);
        out.writeByte((byte) (this.flinging ? 1 : 0));
        out.writeFloat(this.velocity);
        out.writeInt(this.itemWidth);
        out.writeInt(this.itemHeight);
        out.writeInt(this.spacing);
        out.writeInt(this.columns);
        out.writeInt(this.rows);
        out.writeByte((byte) (this.expanded ? 1 : 0));
        out.writeByte((byte) (this.animating ? 1 : 0));
    }

    public SliderSavedState(Parcel in) {
        super(in);
    }
}
