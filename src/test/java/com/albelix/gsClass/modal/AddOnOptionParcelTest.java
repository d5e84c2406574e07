/*
 * Round-trips an AddOnOption through an Android Parcel under Robolectric, using the generated
 * AddOnOption$$Parcelable wrapper. Both tests build their option with option(), then write it,
 * rewind the parcel and read it back. The first test checks that every field comes back, including
 * the nulls. The second test writes one instance twice and expects one instance back when both
 * reads share an identity map.
 */
package com.albelix.gsClass.modal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.os.Parcel;

import app.parcel.ParcelIdentityMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The GS add-on options travel between the booking screens in a Parcel. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AddOnOptionParcelTest {

    private static AddOnOption option() {
        AddOnOption option = new AddOnOption();
        option.setId("towel");
        option.setName("Towel");
        option.setCost(2.5f);
        option.setSelectedCount(3);
        // Both boxed Integer fields are left null so the round trip shows that a null comes back
        // as null, not as 0.
        option.setMax(null);
        option.setTempSelectedCount(null);
        return option;
    }

    @Test
    public void optionCrossesAParcelWithItsNullsKept() {
        Parcel parcel = Parcel.obtain();
        new AddOnOption$$Parcelable(option()).writeToParcel(parcel, 0);
        // Reading starts at the current position, which is at the end of the data after writing,
        // so the parcel is rewound first.
        parcel.setDataPosition(0);

        AddOnOption read = AddOnOption$$Parcelable.CREATOR.createFromParcel(parcel).getParcel();
        assertEquals("towel", read.getId());
        assertEquals("Towel", read.getName());
        // A delta of 0 demands an exact float; 2.5 is exactly representable, so no rounding is
        // involved.
        assertEquals(2.5f, read.getCost(), 0f);
        assertEquals(Integer.valueOf(3), read.getSelectedCount());
        assertNull(read.getMax());
        assertNull(read.getTempSelectedCount());
        parcel.recycle();
    }

    @Test
    public void theSameOptionWrittenTwiceIsReadBackAsOneInstance() {
        AddOnOption option = option();
        Parcel parcel = Parcel.obtain();
        // Both writes share this map, and both reads below share a second one; assertSame depends
        // on each side keeping identities across its two calls.
        ParcelIdentityMap written = new ParcelIdentityMap();
        AddOnOption$$Parcelable.write(option, parcel, 0, written);
        AddOnOption$$Parcelable.write(option, parcel, 0, written);
        parcel.setDataPosition(0);

        ParcelIdentityMap read = new ParcelIdentityMap();
        AddOnOption first = AddOnOption$$Parcelable.read(parcel, read);
        AddOnOption second = AddOnOption$$Parcelable.read(parcel, read);
        assertSame(first, second);
        assertEquals("Towel", second.getName());
        parcel.recycle();
    }
}
