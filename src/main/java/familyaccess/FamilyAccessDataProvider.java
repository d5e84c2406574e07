package familyaccess;

import com.albelix.gsClass.familyAccess.LinkedMemberBooking;

import java.util.ArrayList;

/**
 * Source of the linked family members' bookings the scan dialog works on: all of them, the
 * filtered list it shows, and the member(s) to scan next.
 */
public interface FamilyAccessDataProvider {
    ArrayList<LinkedMemberBooking> getFamilyAccessData();

    ArrayList<LinkedMemberBooking> getFilteredData();

    LinkedMemberBooking getUserForScan();

    void updateUsersForScan(LinkedMemberBooking booking);
}
