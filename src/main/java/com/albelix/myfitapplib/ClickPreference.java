/*
 * A button-styled preference holding one integer, selectedValue. It reads the value from or writes
 * it to the persisted int preference on first binding. When the preference is not persistent, it
 * carries the value across instance-state saves in its own SavedState parcel.
 */
package com.albelix.myfitapplib;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.AbsSavedState;

import androidx.preference.Preference;

public class ClickPreference extends Preference {


    public ClickPreference(Context context, AttributeSet attrs) {

        super(context, attrs);

        setLayoutResource(R.layout.preference_btn);

    }

    @Override

    public final Object onGetDefaultValue(TypedArray a, int index) {

        // The XML default is read as an integer, 0 when absent; onSetInitialValue later casts it
        // to Integer.
        return a.getInteger(index, 0);

    }

    public int selectedValue;

    @Override

    public final void onRestoreInstanceState(Parcelable state) {

        if(!state.getClass().equals(SavedState.class)) {

            // Didn't save state for us in onSaveInstanceState

            super.onRestoreInstanceState(state);

            return;

        }

        // Restore the instance state

        SavedState myState = (SavedState)state;

        // The superclass state is restored before selectedValue is reapplied, mirroring the save
        // order.
        super.onRestoreInstanceState(myState.getSuperState());

        selectedValue = myState.value;

        // notifyChanged refreshes the bound view with the restored value.
        notifyChanged();

    }

    @Override

    public final Parcelable onSaveInstanceState() {

        // Save the instance state

        final Parcelable superState = super.onSaveInstanceState();

        // A persistent preference keeps its value in the preferences, so no SavedState is created
        // and the superclass state is returned unchanged.
        if (isPersistent()) {

            return superState;

        }

        final SavedState myState = new SavedState();

        myState.value = selectedValue;

        return myState;

    }

    @Override

    public final void onSetInitialValue(boolean restoreValue, Object defaultValue) {

        if(restoreValue) {

            // Uses the persisted int, with the current selectedValue (0 on first use) as the
            // fallback.
            selectedValue = getPersistedInt(selectedValue);

        } else {

            // The default must be a non-null Integer, as onGetDefaultValue returns; it is also
            // persisted right away.
            selectedValue = (Integer) defaultValue;

            persistInt(selectedValue);

        }

    }
    public static class SavedState extends BaseSavedState {

        public static final Parcelable.Creator<SavedState> CREATOR = new Parcelable.Creator<SavedState>() {



            @Override

            public SavedState createFromParcel(Parcel source) {

                return new SavedState(source);

            }



            @Override

            public SavedState[] newArray(int size) {

                return new SavedState[size];

            }

        };

        // Member that holds the setting's value

        public int value;

        /**
         * Values are read in the order writeToParcel wrote them: superclass state first, then the
         * int.
         */
        public SavedState(Parcel source) {

            super(source);

            // Get the current preference's value

            value = source.readInt();

        }

        @Override

        public void writeToParcel(Parcel dest, int flags) {

            super.writeToParcel(dest, flags);

            // Write the preference's value

            dest.writeInt(value);

        }

        /**
         * Starts from an empty superclass state; onSaveInstanceState uses this constructor.
         */
        public SavedState() {

            super(AbsSavedState.EMPTY_STATE);

        }

    }
}
