/*
 * Serves as the Parcelable creator for many saved-state classes, with kind choosing which one it
 * builds. Both forms of createFromParcel and newArray switch on the same kind values, 0 through
 * 13, so one instance creates objects and arrays of a single type. Any other kind falls back to
 * ParcelableDefaultState. Each branch hands the parcel to that class's constructor, except kinds 3
 * and 10, which read fields here.
 */
package app.widget;

import groups.GroupedItemsHolder;

import fragments.ParcelableFragmentState;

import saving.ParcelableSavedState;

import insets.ParcelableBundleState;
import insets.ParcelableInsetState;

import tabs.ParcelableTabState;
import tabs.ParcelableRouteState;

import lists.ParcelableListState;

import calendar.ParcelableCalendarState;

import savedstate.BaseSavedState;

import holders.ParcelableStateHolder;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.fragment.app.HostViewSavedState;

import chips.ParcelableChipState;

import recycler.ParcelableDefaultState;

public final class MultiParcelableCreator
implements Parcelable.ClassLoaderCreator {
    /**
     * Fixed per instance: 0 gives CheckedSavedState, 1 gives GroupedItemsHolder, and so on as
     * listed in each switch.
     */
    public final int kind;

    public MultiParcelableCreator(int n) {
        this.kind = n;
    }

    @Override
    public final Object createFromParcel(Parcel parcel, ClassLoader classLoader) {
        // Android calls this form for a ClassLoaderCreator when a loader is available, and this
        // form passes that loader to each constructor. The default label, though listed first,
        // still only matches kinds outside 0 to 13. Case 0 is empty and leaves the switch to reach
        // the CheckedSavedState return.
        switch (this.kind) {
            default: {
                return new ParcelableDefaultState(parcel, classLoader);
            }
            case 13: {
                return new ParcelableChipState(parcel, classLoader);
            }
            case 12: {
                return new ParcelableStateHolder(parcel, classLoader);
            }
            case 11: {
                return new HostViewSavedState(parcel, classLoader);
            }
            case 10: {
                // Kind 10 holds no data of its own: the parcel must carry a null superState, and
                // every read returns the shared BaseSavedState.EMPTY_STATE rather than a new
                // object.
                Parcelable parcelable = parcel.readParcelable(classLoader);
                if (parcelable != null) {
                    throw new IllegalStateException("superState must be null");
                }
                return BaseSavedState.EMPTY_STATE;
            }
            case 9: {
                return new ParcelableListState(parcel, classLoader);
            }
            case 8: {
                return new ParcelableCalendarState(parcel, classLoader);
            }
            case 7: {
                return new ParcelableRouteState(parcel, classLoader);
            }
            case 6: {
                return new ParcelableTabState(parcel, classLoader);
            }
            case 5: {
                return new ParcelableInsetState(parcel, classLoader);
            }
            case 4: {
                return new ParcelableBundleState(parcel, classLoader);
            }
            case 3: {
                // After the constructor's reads, two ints and a nested parcelable follow in this
                // order, which must match the order they were written in.
                ParcelableSavedState parcelableSavedState = new ParcelableSavedState(parcel, classLoader);
                parcelableSavedState.firstValue = parcel.readInt();
                parcelableSavedState.secondValue = parcel.readInt();
                parcelableSavedState.childState = parcel.readParcelable(classLoader);
                return parcelableSavedState;
            }
            case 2: {
                return new ParcelableFragmentState(parcel, classLoader);
            }
            case 1: {
                return new GroupedItemsHolder(parcel, classLoader);
            }
            case 0: 
        }
        // Kind 0 reaches here through its empty case.
        return new CheckedSavedState(parcel, classLoader);
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        // Same dispatch as the form above, with a null class loader for every constructor and
        // nested read.
        switch (this.kind) {
            default: {
                return new ParcelableDefaultState(parcel, null);
            }
            case 13: {
                return new ParcelableChipState(parcel, null);
            }
            case 12: {
                return new ParcelableStateHolder(parcel, null);
            }
            case 11: {
                return new HostViewSavedState(parcel, null);
            }
            case 10: {
                // A non-null superState fails here the same way as above, with
                // IllegalStateException.
                Parcelable parcelable = parcel.readParcelable(null);
                if (parcelable != null) {
                    throw new IllegalStateException("superState must be null");
                }
                return BaseSavedState.EMPTY_STATE;
            }
            case 9: {
                return new ParcelableListState(parcel, null);
            }
            case 8: {
                return new ParcelableCalendarState(parcel, null);
            }
            case 7: {
                return new ParcelableRouteState(parcel, null);
            }
            case 6: {
                return new ParcelableTabState(parcel, null);
            }
            case 5: {
                return new ParcelableInsetState(parcel, null);
            }
            case 4: {
                return new ParcelableBundleState(parcel, null);
            }
            case 3: {
                // Kind 3 reads its fields here exactly as in the loader form, so both forms keep
                // one field order.
                ParcelableSavedState parcelableSavedState = new ParcelableSavedState(parcel, null);
                parcelableSavedState.firstValue = parcel.readInt();
                parcelableSavedState.secondValue = parcel.readInt();
                parcelableSavedState.childState = parcel.readParcelable(null);
                return parcelableSavedState;
            }
            case 2: {
                return new ParcelableFragmentState(parcel, null);
            }
            case 1: {
                return new GroupedItemsHolder(parcel, null);
            }
            case 0: 
        }
        return new CheckedSavedState(parcel, null);
    }

    @Override
    public final Object[] newArray(int n) {
        // Array types follow the same kind table; kind 10 uses BaseSavedState arrays, since it has
        // no class of its own.
        switch (this.kind) {
            default: {
                return new ParcelableDefaultState[n];
            }
            case 13: {
                return new ParcelableChipState[n];
            }
            case 12: {
                return new ParcelableStateHolder[n];
            }
            case 11: {
                return new HostViewSavedState[n];
            }
            case 10: {
                return new BaseSavedState[n];
            }
            case 9: {
                return new ParcelableListState[n];
            }
            case 8: {
                return new ParcelableCalendarState[n];
            }
            case 7: {
                return new ParcelableRouteState[n];
            }
            case 6: {
                return new ParcelableTabState[n];
            }
            case 5: {
                return new ParcelableInsetState[n];
            }
            case 4: {
                return new ParcelableBundleState[n];
            }
            case 3: {
                return new ParcelableSavedState[n];
            }
            case 2: {
                return new ParcelableFragmentState[n];
            }
            case 1: {
                return new GroupedItemsHolder[n];
            }
            case 0: 
        }
        // Reached by kind 0 through its empty case.
        return new CheckedSavedState[n];
    }
}
