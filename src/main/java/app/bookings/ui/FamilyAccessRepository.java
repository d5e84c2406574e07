/*
 * Builds the rows shown by the scan dialog and decides which members go into the scan queue. The
 * constructor reads the members once from FamilyAccessDataService and keeps the full list as
 * familyAccessData. It derives filteredFAData from the bookings that have activity and booking
 * ids, collapsed per booking and member and then sorted. updateUsersForScan turns the tapped row,
 * or null for all members, into an ordered list and hands it to updateData, which getScanningUser
 * then walks. familyAccessData starts as the same list object as AppSettings items, so each
 * updateData or resetScanning also changes what it holds.
 */
package app.bookings.ui;

import app.actions.ItemComparator;
import app.parcel.ParcelMapUtils;
import app.widget.OrderingComparator;

import com.albelix.gsClass.familyAccess.LinkedMemberBooking;

import familyaccess.FamilyAccessDataProvider;

import io.realm.j_2;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

import kotlin.collections.CollectionFunctions;
import kotlin.collections.IterableSizes;

import app.club.AppSettings;

/**
 * Keeps the state of the linked members data used by the scan dialog.
 */
public final class FamilyAccessRepository implements FamilyAccessDataProvider {

    private ArrayList<LinkedMemberBooking> familyAccessData = new ArrayList<>();
    /**
     * Dialog rows computed once in the constructor; later changes to the shared members list do
     * not rebuild them.
     */
    private ArrayList<LinkedMemberBooking> filteredFAData;
    private FamilyAccessDataService dataService;
    private final SimpleDateFormat format;

    public FamilyAccessRepository(FamilyAccessDataService dataService) {
        ParcelMapUtils.checkParameterNotNull(dataService, "dataService");
        this.dataService = dataService;
        this.filteredFAData = new ArrayList<>();
        // Pattern for timestamps with milliseconds and a literal Z suffix; SimpleDateFormat keeps
        // internal state, so this instance should not be shared across threads.
        this.format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
        familyAccessData = this.dataService.getAllMembers();
        ArrayList<LinkedMemberBooking> linkedMembersBooking = this.dataService.getLinkedMembersBooking();
        ArrayList<LinkedMemberBooking> list = new ArrayList<>();
        Iterator<LinkedMemberBooking> iterator = linkedMembersBooking.iterator();

        while(iterator.hasNext()) {
            LinkedMemberBooking booking = iterator.next();
            // Entries lacking either id are dropped before grouping, so they never become dialog
            // rows.
            if (booking.getActivityId() != null && booking.getBookingId() != null) {
                list.add(booking);
            }
        }

        ArrayList<LinkedMemberBooking> bookings = new ArrayList<>(list);

        // Group the bookings by booking and member
        LinkedHashMap<String, List<LinkedMemberBooking>> bookingGroups = new LinkedHashMap<>();
        iterator = bookings.iterator();

        while(iterator.hasNext()) {
            LinkedMemberBooking booking = iterator.next();
            // The group key comes from j_2.i over booking id and member id; LinkedHashMap keeps
            // the groups in the order their first entry appears.
            String compoundKey = j_2.i(booking.getBookingId(), booking.getMemberId());
            List<LinkedMemberBooking> bookingGroup = bookingGroups.get(compoundKey);
            if (bookingGroup == null) {
                bookingGroup = new ArrayList<>();
                bookingGroups.put(compoundKey, bookingGroup);
            }

            bookingGroup.add(booking);
        }

        // A group with more than one entry is shown as a single guest row
        Collection<List<LinkedMemberBooking>> groups = bookingGroups.values();
        ArrayList<LinkedMemberBooking> deduped = new ArrayList<>(IterableSizes.collectionSizeOrDefault(groups, 10));

        for (List<LinkedMemberBooking> group : groups) {
            int size = group.size();
            LinkedMemberBooking item;
            // Example: three entries sharing a booking and member give one row flagged guest and
            // named Guest x 3; the setters act on a new object, not on the shared entry.
            if (size > 1) {
                item = new LinkedMemberBooking(
                        (LinkedMemberBooking)CollectionFunctions.first(group));
                item.setGuest$app_release(true);
                item.setName("Guest x " + size);
            } else {
                item = (LinkedMemberBooking)CollectionFunctions.first(group);
            }

            deduped.add(item);
        }

        // OrderingComparator receives this repository, and the sorted result is collected into a
        // new ArrayList.
        List sortedDeduped = (List)CollectionFunctions.sortedWith(deduped, new OrderingComparator(1, this));
        this.filteredFAData = (ArrayList)CollectionFunctions.toCollection(sortedDeduped, new ArrayList<LinkedMemberBooking>());
    }

    // Gives the comparator access to the date format
    public static final SimpleDateFormat getFormat(FamilyAccessRepository repository) {
        return repository.format;
    }

    /**
     * Counts the current shared list, so after updateData this is the queue length, not the
     * original member count.
     */
    public final int getMemberCount() {
        return this.dataService.getAllMembers().size();
    }

    public final void resetScanning() {
        this.dataService.getClass();
        // Clears the static flag and empties the shared list, which also empties familyAccessData
        // and the scan queue; filteredFAData is a separate list and keeps its rows.
        FamilyAccessDataService.scanInProgress = false;
        AppSettings.getInstance().items.clear();
    }

    /**
     * Returns the first member of the given booking that has a user id. If there is none, it falls
     * back to the first member of any booking with a user id, and returns null only when no member
     * has one. Example: [X on b1 with no user, Y on b2 with user u2] looked up with b1 returns Y.
     */
    public final LinkedMemberBooking findMemberByBookingId(String bookingId) {
        ArrayList<LinkedMemberBooking> members = this.familyAccessData;
        ArrayList<LinkedMemberBooking> assignedToThisBooking = new ArrayList<>();
        Iterator<LinkedMemberBooking> iterator = members.iterator();

        while(iterator.hasNext()) {
            LinkedMemberBooking booking = iterator.next();
            if (ParcelMapUtils.areEqual(booking.getBookingId(), bookingId)) {
                String userId = booking.getUserId();
                // Null and empty user ids both count as no user.
                boolean noUser = userId == null || userId.length() == 0;
                if (!noUser) {
                    assignedToThisBooking.add(booking);
                }
            }
        }

        if (assignedToThisBooking.isEmpty()) {
            ArrayList<LinkedMemberBooking> allMembers = this.familyAccessData;
            ArrayList<LinkedMemberBooking> membersWithUser = new ArrayList<>();
            Iterator<LinkedMemberBooking> memberIterator = allMembers.iterator();

            while(memberIterator.hasNext()) {
                LinkedMemberBooking booking = memberIterator.next();
                String userId = booking.getUserId();
                boolean noUser = userId == null || userId.length() == 0;
                if (!noUser) {
                    membersWithUser.add(booking);
                }
            }

            return (LinkedMemberBooking)CollectionFunctions.firstOrNull(membersWithUser);
        } else {
            return (LinkedMemberBooking)CollectionFunctions.firstOrNull(assignedToThisBooking);
        }
    }

    @Override
    public ArrayList<LinkedMemberBooking> getFamilyAccessData() {
        return this.familyAccessData;
    }

    @Override
    public ArrayList<LinkedMemberBooking> getFilteredData() {
        return this.filteredFAData;
    }

    @Override
    public LinkedMemberBooking getUserForScan() {
        return this.dataService.getScanningUser();
    }

    @Override
    public void updateUsersForScan(LinkedMemberBooking booking) {
        if (booking != null) {
            ArrayList<LinkedMemberBooking> usersToScan;
            // A guest row stands for its whole booking. The queue gets that booking's members
            // without a user first, then the member found by findMemberByBookingId, then this
            // member's guest entries.
            if (ParcelMapUtils.areEqual(booking.isGuest(), true)) {
                usersToScan = new ArrayList<>();

                // Members of the same booking
                ArrayList<LinkedMemberBooking> sameBooking = new ArrayList<>();
                for (LinkedMemberBooking member : this.familyAccessData) {
                    if (ParcelMapUtils.areEqual(member.getBookingId(), booking.getBookingId())) {
                        sameBooking.add(member);
                    }
                }

                // Guests are matched by member id and by the guest flag on the stored entries, not
                // on the tapped row, which may be a collapsed copy.
                ArrayList<LinkedMemberBooking> guests = new ArrayList<>();
                for (LinkedMemberBooking member : sameBooking) {
                    if (ParcelMapUtils.areEqual(member.getMemberId(), booking.getMemberId())
                            && ParcelMapUtils.areEqual(member.isGuest(), true)) {
                        guests.add(member);
                    }
                }

                ArrayList<LinkedMemberBooking> membersWithoutUser = new ArrayList<>();
                for (LinkedMemberBooking member : sameBooking) {
                    if (ParcelMapUtils.areEqual(member.isGuest(), false)) {
                        String userId = member.getUserId();
                        if (userId != null && userId.length() != 0) {
                            continue;
                        }
                        membersWithoutUser.add(member);
                    }
                }

                usersToScan.addAll(membersWithoutUser);
                LinkedMemberBooking userMember = this.findMemberByBookingId(booking.getBookingId());
                if (userMember != null) {
                    usersToScan.add(userMember);
                }
                usersToScan.addAll(guests);
            } else {
                // A single row is queued first. When that row has no user id, the member with a
                // user id from findMemberByBookingId follows it.
                usersToScan = new ArrayList<>();
                usersToScan.add(booking);
                String userId = booking.getUserId();
                if (userId == null || userId.length() == 0) {
                    LinkedMemberBooking userMember = this.findMemberByBookingId(booking.getBookingId());
                    if (userMember != null) {
                        usersToScan.add(userMember);
                    }
                }
            }

            // usersToScan is a fresh list built before this call, which matters because updateData
            // clears the list that familyAccessData refers to.
            this.dataService.updateData(usersToScan);
            return;
        }

        // A null booking means scan everyone: members are reduced to the first entry per key,
        // built from member id and name, in first-seen order.
        FamilyAccessDataService service = this.dataService;
        ArrayList<LinkedMemberBooking> members = this.familyAccessData;

        // One entry per member and name
        LinkedHashMap<String, List<LinkedMemberBooking>> memberGroups = new LinkedHashMap<>();
        for (LinkedMemberBooking member : members) {
            String grouped = j_2.i(member.getMemberId(), member.getName());
            List<LinkedMemberBooking> group = memberGroups.get(grouped);
            if (group == null) {
                group = new ArrayList<>();
                memberGroups.put(grouped, group);
            }

            group.add(member);
        }

        Collection<List<LinkedMemberBooking>> groups = memberGroups.values();
        ArrayList<LinkedMemberBooking> firstOfGroups = new ArrayList<>(IterableSizes.collectionSizeOrDefault(groups, 10));
        for (List<LinkedMemberBooking> group : groups) {
            firstOfGroups.add((LinkedMemberBooking)CollectionFunctions.first(group));
        }

        ArrayList<LinkedMemberBooking> result = (ArrayList)CollectionFunctions.toCollection(firstOfGroups, new ArrayList<LinkedMemberBooking>());
        // With a null id the lookup compares booking ids against null and can fall back to any
        // member with a user id; that member is then placed after the other non-guests.
        LinkedMemberBooking offlineBooking = this.findMemberByBookingId(null);
        if (offlineBooking != null) {
            ArrayList<LinkedMemberBooking> guestMembers = new ArrayList<>();
            for (LinkedMemberBooking member : result) {
                if (ParcelMapUtils.areEqual(member.isGuest(), true)) {
                    guestMembers.add(member);
                }
            }

            // Example: [A with user u1, B without user, guests G2 and G1] with offlineBooking A
            // becomes [B, A, then the guests ordered by ItemComparator]; non-guests sharing A's
            // user id are dropped so A appears once.
            List guestMembersSorted = (List)CollectionFunctions.sortedWith(guestMembers, new ItemComparator(12));
            ArrayList<LinkedMemberBooking> otherMembers = new ArrayList<>();
            for (LinkedMemberBooking member : result) {
                if (ParcelMapUtils.areEqual(member.isGuest(), false)
                        && !ParcelMapUtils.areEqual(member.getUserId(), offlineBooking.getUserId())) {
                    otherMembers.add(member);
                }
            }

            result = new ArrayList<>(otherMembers);
            result.add(offlineBooking);
            result.addAll(guestMembersSorted);
        }

        service.updateData(result);
    }
}
