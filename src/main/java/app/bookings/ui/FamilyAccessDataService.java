/*
 * Keeps the family-access scan queue in the shared AppSettings items list and walks it one member
 * at a time. updateData replaces the list contents. getScanningUser picks the first member not yet
 * scanned and marks it as scanning, and setLinkedMemberScannedResponse then marks that member as
 * scanned, so the two calls must alternate for the queue to advance. getScanningUser returns
 * nothing until the static scanInProgress flag is set.
 */
package app.bookings.ui;

import app.club.AppSettings;
import app.parcel.ParcelMapUtils;

import com.albelix.gsClass.familyAccess.LinkedMemberBooking;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;

/**
 * Data service for the family access linked members.
 */
public final class FamilyAccessDataService {

    /**
     * Shared by every instance: ScanDialog.openScanner sets it, and the done button and
     * FamilyAccessRepository.resetScanning clear it.
     */
    public static boolean scanInProgress;

    // Static entry point that delegates to the companion.
    public static final void saveLinkedMembersBookings(JSONArray response) {
        Companion.saveLinkedMembersBookings(response);
    }

    // Return all members including linked members with or without booking
    public final ArrayList<LinkedMemberBooking> getAllMembers() {
        // Returns the AppSettings list object itself, so callers holding it see later updateData
        // and clear calls.
        ArrayList items = AppSettings.getInstance().items;
        ParcelMapUtils.checkNotNullValue(items, "FALinkedMembers");
        return items;
    }

    // Return only members with booking
    public final ArrayList<LinkedMemberBooking> getLinkedMembersBooking() {
        ArrayList<LinkedMemberBooking> bookings = new ArrayList<>();

        Iterator iterator = AppSettings.getInstance().items.iterator();
        ParcelMapUtils.checkNotNullValue(iterator, "iterator(...)");
        while(iterator.hasNext()) {
            LinkedMemberBooking member = (LinkedMemberBooking)iterator.next();
            Boolean hasBooking = member.hasBooking();
            if (ParcelMapUtils.areEqual(hasBooking, (boolean)true)) {
                 bookings.add(member);
            }
        }

        return bookings;
    }

    public final LinkedMemberBooking getScanningUser() {
        if (scanInProgress) {
            int size = this.getAllMembers().size();

            // Example: items [A scanned, B not scanned, C] returns B with pos 1 and scanning true,
            // after clearing A's scanning flag; if every item is scanned the loop ends and null is
            // returned.
            for(int index = 0; index < size; ++index) {
                Object item = this.getAllMembers().get(index);
                ParcelMapUtils.checkNotNullValue(item, "get(...)");

                LinkedMemberBooking member = (LinkedMemberBooking)item;
                Boolean scanned = member.getScanned();
                if (!ParcelMapUtils.areEqual(scanned, (boolean)true)) {
                    member.setPos(index);
                    member.setScanning(true);
                    return member;
                }

                member.setScanning(false);
            }
        }

        return null;
    }

    public final LinkedMemberBooking setLinkedMemberScannedResponse(boolean validResponse) {
        int size = this.getAllMembers().size();

        // Pairs with getScanningUser: the first member flagged scanning becomes scanned, so the
        // next getScanningUser call moves on to the following unscanned entry.
        for(int idx = 0; idx < size; ++idx) {
            Object obj = this.getAllMembers().get(idx);
            ParcelMapUtils.checkNotNullValue(obj, "get(...)");

            LinkedMemberBooking member = (LinkedMemberBooking)obj;
            Boolean scanning = member.getScanning();
            if (ParcelMapUtils.areEqual(scanning, (boolean)true)) {
                member.setScanning(false);
                member.setScanned(true);
                return member;
            }
        }

        return null;
    }

    public final void updateData(ArrayList<LinkedMemberBooking> list) {
        ParcelMapUtils.checkParameterNotNull(list, "list");

        // Refills the list in place rather than replacing it, so references obtained earlier from
        // getAllMembers follow the new contents; passing that same list in would leave it empty,
        // since it is cleared before addAll.
        AppSettings.getInstance().items.clear();
        AppSettings.getInstance().items.addAll(list);
    }

    public static final LinkedMemberBookingStore Companion = new LinkedMemberBookingStore();
}
