/*
 * Checks MultiParcelableCreator, a Parcelable creator whose int kind chooses which saved-state
 * type it builds and the order in which it reads the fields. written writes a state into a Parcel
 * and rewinds it, so a creator reads it back from the start. Kind 3 reads a ParcelableSavedState's
 * two ints and then its child state. CheckedSavedState.CREATOR restores the checked flag. Kind 10
 * returns AbsSavedState.EMPTY_STATE only when the super state read back is null, and throws
 * IllegalStateException otherwise.
 */
package app.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.customview.view.AbsSavedState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import saving.ParcelableSavedState;

/** One creator reads many views' saved states back; its kind picks the type and the field order. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MultiParcelableCreatorTest {

    private static Parcel written(Parcelable state) {
        Parcel parcel = Parcel.obtain();
        state.writeToParcel(parcel, 0);
        // Without the rewind the creator would start reading at the end of the written data.
        parcel.setDataPosition(0);
        return parcel;
    }

    @Test
    public void aCheckedStateComesBackChecked() {
        CheckedSavedState state = new CheckedSavedState(AbsSavedState.EMPTY_STATE);
        state.checked = true;

        // The cast gives access to the createFromParcel overload that takes a class loader.
        Object read = ((Parcelable.ClassLoaderCreator<?>) CheckedSavedState.CREATOR)
                .createFromParcel(written(state), getClass().getClassLoader());

        assertTrue(((CheckedSavedState) read).checked);
    }

    @Test
    public void twoIntsAndAChildStateAreReadInTheirOrder() {
        ParcelableSavedState state = new ParcelableSavedState(AbsSavedState.EMPTY_STATE);
        state.firstValue = 3;
        state.secondValue = 7;
        Bundle child = new Bundle();
        child.putString("k", "v");
        state.childState = child;

        // The class loader lets the Bundle child state be read back.
        ParcelableSavedState read = (ParcelableSavedState) new MultiParcelableCreator(3)
                .createFromParcel(written(state), getClass().getClassLoader());

        assertEquals(3, read.firstValue);
        assertEquals(7, read.secondValue);
        // The child Bundle comes back with its entry, so it was read after the two ints, in the
        // order they were written.
        assertEquals("v", ((Bundle) read.childState).getString("k"));
    }

    @Test
    public void theEmptyStateKindTakesOnlyANullSuperState() {
        Parcel empty = Parcel.obtain();
        // A null parcelable is written as a marker that reads back as a null super state.
        empty.writeParcelable(null, 0);
        empty.setDataPosition(0);
        // assertSame shows the shared EMPTY_STATE instance is returned, not a new object.
        assertSame(AbsSavedState.EMPTY_STATE, new MultiParcelableCreator(10).createFromParcel(empty));

        Parcel withSuper = Parcel.obtain();
        withSuper.writeParcelable(new Bundle(), 0);
        withSuper.setDataPosition(0);
        try {
            new MultiParcelableCreator(10).createFromParcel(withSuper);
            fail("a saved super state is refused");
        } catch (IllegalStateException expected) {
        }
    }
}
