/*
 * Compares two objects in one of two ways, chosen by mode. Mode 0 orders MaterialButtons of a
 * MaterialButtonToggleGroup. Any other mode orders LinkedMemberBookings by parsed start time,
 * using the date format obtained from a FamilyAccessRepository. source must be the toggle group or
 * repository that matches the mode, and both compared objects must be of the matching type.
 */
package app.widget;

import app.bookings.ui.FamilyAccessRepository;

import checks.NullChecks;

import compare.Comparisons;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;
import com.albelix.gsClass.familyAccess.LinkedMemberBooking;

import java.text.DateFormat;
import java.util.Comparator;
import java.util.Date;

public final class OrderingComparator implements Comparator
{
    public final int mode;
    public final Object source;

    public OrderingComparator(int mode, Object source) {
        this.mode = mode;
        this.source = source;
    }

    @Override
    public final int compare(Object o, Object o2) {
        try {
            switch (mode) {
                default: {
                    // Each start time is checked with NullChecks.checkNotNull and parsed with the
                    // repository's format, then Comparisons.compareValues compares the two Dates;
                    // a missing or unparseable time throws.
                    final LinkedMemberBooking linkedMemberBooking = (LinkedMemberBooking)o;
                    final FamilyAccessRepository familyAccessRepository = (FamilyAccessRepository)source;
                    DateFormat format = FamilyAccessRepository.getFormat(familyAccessRepository);
                    String startTime = linkedMemberBooking.getStartTime();
                    NullChecks.checkNotNull(startTime);
                    Date date = format.parse(startTime);
                    final LinkedMemberBooking linkedMemberBooking2 = (LinkedMemberBooking)o2;
                    DateFormat format2 = FamilyAccessRepository.getFormat(familyAccessRepository);
                    String startTime2 = linkedMemberBooking2.getStartTime();
                    NullChecks.checkNotNull(startTime2);
                    return Comparisons.compareValues(date, format2.parse(startTime2));
                }
                case 0: {
                    final MaterialButton materialButton = (MaterialButton)o;
                    final MaterialButton materialButton2 = (MaterialButton)o2;
                    final MaterialButtonToggleGroup materialButtonToggleGroup = (MaterialButtonToggleGroup)source;
                    int n;
                    // Boolean comparison puts false before true. Ties on checked state, then on
                    // pressed state, fall back to position in the group.
                    if ((n = Boolean.valueOf(materialButton.isChecked()).compareTo(materialButton2.isChecked())) == 0 && (n = Boolean.valueOf(materialButton.isPressed()).compareTo(materialButton2.isPressed())) == 0) {
                        // Example: two unchecked, unpressed buttons at child indices 3 and 1 give
                        // a positive result, which puts index 1 first.
                        n = Integer.valueOf(materialButtonToggleGroup.indexOfChild(materialButton)).compareTo(materialButtonToggleGroup.indexOfChild(materialButton2));
                    }
                    return n;
                }
            }
        } catch (Throwable thrown) {
            // Every failure, including checked ones such as ParseException, reaches the caller as
            // it is, not wrapped.
            throw sneakyThrow(thrown);
        }
    }

    // Lets checked exceptions such as ParseException leave compare() undeclared.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
