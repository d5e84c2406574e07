/*
 * Supplies many unrelated orderings through one Comparator, with the kind fixed at construction
 * choosing which fields of the two arguments are compared and in which direction. Each branch
 * casts both arguments to the type it expects, so pairing a kind with the wrong element type
 * throws ClassCastException. Descending branches swap the arguments rather than negating the
 * result.
 */
package app.actions;

import app.order.OrderedItem;
import app.parcel.ParcelMapUtils;
import app.scoring.ScoredItem;
import app.sort.SortableEntry;
import app.date.DateComparisons;
import app.list.ChildViewState;
import app.view.ViewElevation;

import U.ViewPropertyAnimators;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.albelix.agreements.MFAgreement;
import com.albelix.gsActivity.entity.NamedEntity;
import com.albelix.gsClass.familyAccess.LinkedMemberBooking;
import com.albelix.gsClass.modal.FamilyMember;
import com.albelix.gsClass.modal.GSScheduleItem;
import com.albelix.legend.modal.LegendActivitySection;
import com.albelix.legend.modal.LegendScheduleItem;
import com.albelix.mfClass.model.MFScheduleItem;
import com.albelix.personalComm.PCMessage;
import com.albelix.utils.PCConversation;
import com.albelix.videoPlayer.Comment;

import java.util.Comparator;
import java.util.Date;
import java.util.WeakHashMap;

public final class ItemComparator implements Comparator {

    /**
     * Values 0 to 27 pick a specific branch; any other value uses the child-view-state ordering.
     */
    public final int kind;

    public ItemComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public final int compare(Object o, Object o1) {
        switch (kind) {
            case 0:
                return ((NamedEntity) o).name.compareTo(((NamedEntity) o1).name);
            case 1:
                return ((GSScheduleItem) o).getTitle().compareTo(((GSScheduleItem) o1).getTitle());
            case 2:
                return ((NamedEntity) o).name.compareTo(((NamedEntity) o1).name);
            case 3:
                return ((FamilyMember) o).getDisplayName().compareTo(((FamilyMember) o1).getDisplayName());
            case 4:
                return ((FamilyMember) o).getDisplayName().compareTo(((FamilyMember) o1).getDisplayName());
            case 5:
                // Kinds 5 and 6 use the same key in opposite directions: 5 swaps the arguments for
                // descending order, 6 is ascending.
                return ((SortableEntry) o1).sortKey.compareTo(((SortableEntry) o).sortKey);
            case 6:
                return ((SortableEntry) o).sortKey.compareTo(((SortableEntry) o1).sortKey);
            case 7:
                WeakHashMap weakHashMap = ViewPropertyAnimators.animators;
                float elevation1 = ViewElevation.getElevation((View) o);
                float elevation2 = ViewElevation.getElevation((View) o1);
                // Higher elevation sorts first; equal elevations compare as 0.
                if (elevation1 > elevation2) {
                    return -1;
                }
                return elevation1 < elevation2 ? 1 : 0;
            case 8:
                // Ascending by score; for example, scores 3 and 7 give -4, so the 3 comes first.
                return ((ScoredItem) o).score - ((ScoredItem) o1).score;
            case 9:
                return ((FamilyMember) o).getDisplayName().compareTo(((FamilyMember) o1).getDisplayName());
            case 10:
                return ((FamilyMember) o).getDisplayName().compareTo(((FamilyMember) o1).getDisplayName());
            case 11:
                return ((OrderedItem) o).position - ((OrderedItem) o1).position;
            case 12:
                // The right-hand value is the other booking's member id concatenated directly with
                // its name.
                return DateComparisons.compareValues(io.realm.j_2.i(((LinkedMemberBooking) o).getMemberId(), ((LinkedMemberBooking) o).getName()), ((LinkedMemberBooking) o1).getMemberId() + ((LinkedMemberBooking) o1).getName());
            case 13:
                // Ascending by each array's first element only; later elements are ignored, so
                // arrays with equal heads compare as 0.
                return ((int[]) o)[0] - ((int[]) o1)[0];
            case 14:
                // Ascending by top edge, so views higher on screen come first.
                return ((View) o).getTop() - ((View) o1).getTop();
            case 15:
                return ((LegendScheduleItem) o).getTitle().compareTo(((LegendScheduleItem) o1).getTitle());
            case 16:
                return ((LegendActivitySection) o).getName().compareTo(((LegendActivitySection) o1).getName());
            case 17:
                return ((LegendScheduleItem) o).getStartTime().compareTo(((LegendScheduleItem) o1).getStartTime());
            case 18:
                // Kinds 18 and 20 swap the arguments so the latest start time comes first, while
                // 17 and 19 order earliest first.
                return ((LegendScheduleItem) o1).getStartTime().compareTo(((LegendScheduleItem) o).getStartTime());
            case 19:
                return ((MFScheduleItem) o).getStartTime().compareTo(((MFScheduleItem) o1).getStartTime());
            case 20:
                return ((MFScheduleItem) o1).getStartTime().compareTo(((MFScheduleItem) o).getStartTime());
            case 21:
                PCConversation conversation = (PCConversation) o;
                PCConversation otherConversation = (PCConversation) o1;
                // A missing last-message date counts as the epoch, so under this newest-first
                // order such conversations sort after any conversation dated later than that.
                Date date = conversation.realmGet$lastMessageAtDate() != null ? conversation.realmGet$lastMessageAtDate() : new Date(0);
                Date otherDate = otherConversation.realmGet$lastMessageAtDate() != null ? otherConversation.realmGet$lastMessageAtDate() : new Date(0);
                return otherDate.compareTo(date);
            case 22:
                PCMessage message = (PCMessage) o;
                PCMessage otherMessage = (PCMessage) o1;
                // Oldest first; a missing created time counts as the epoch, placing those messages
                // ahead of ones with later times.
                Date createdTime = message.realmGet$createdTime() != null ? message.realmGet$createdTime() : new Date(0);
                Date otherCreatedTime = otherMessage.realmGet$createdTime() != null ? otherMessage.realmGet$createdTime() : new Date(0);
                return createdTime.compareTo(otherCreatedTime);
            case 23:
                return ((Comment) o).text.compareTo(((Comment) o1).text);
            case 24:
                return ((MFAgreement) o).agreedDate.compareTo(((MFAgreement) o1).agreedDate);
            case 25:
                return DateComparisons.compareValues(((okio.internal.CanonicalPathFile) o).getCanonicalPath(), ((okio.internal.CanonicalPathFile) o1).getCanonicalPath());
            case 26:
                String first = (String) o;
                String second = (String) o1;
                ParcelMapUtils.checkParameterNotNull(first, "a");
                ParcelMapUtils.checkParameterNotNull(second, "b");
                // Only indices from 4 up to the shorter length are compared; for strings of length
                // 4 or less the loop does not run and length alone decides.
                int min = Math.min(first.length(), second.length());
                // The first four characters are not compared
                for (int index = 4; index < min; index++) {
                    char firstChar = first.charAt(index);
                    char secondChar = second.charAt(index);
                    if (firstChar != secondChar) {
                        // The first differing character decides: the result is 1 when compareInts
                        // reports non-negative and -1 otherwise, so only those two values come
                        // back, never the raw difference.
                        return ParcelMapUtils.compareInts(firstChar, secondChar) >= 0 ? 1 : -1;
                    }
                }
                int firstLength = first.length();
                int secondLength = second.length();
                if (firstLength == secondLength) {
                    return 0;
                }
                // With all compared characters equal, the shorter string comes first. For example,
                // "abcdef" and "wxyzefg" match at indices 4 and 5, so lengths 6 and 7 give -1. Two
                // equal-length strings differing only in their first four characters give 0.
                return firstLength >= secondLength ? 1 : -1;
            case 27:
                return ((String) o).compareTo((String) o1);
            default:
                ChildViewState state = (ChildViewState) o;
                ChildViewState otherState = (ChildViewState) o1;
                RecyclerView recyclerView = state.recyclerView;
                // A state with a RecyclerView sorts before one without; among the rest, an
                // expanded state sorts first.
                if ((recyclerView == null) != (otherState.recyclerView == null)) {
                    return recyclerView == null ? 1 : -1;
                }
                boolean expanded = state.expanded;
                if (expanded != otherState.expanded) {
                    return !expanded ? 1 : -1;
                }
                // Higher position comes first. For example, a first argument at 5 and a second at
                // 3 give 3 - 5 = -2.
                int positionDiff = otherState.position - state.position;
                if (positionDiff != 0) {
                    return positionDiff;
                }
                // Ties on position fall back to ascending offset, and fully equal states compare
                // as 0.
                int offsetDiff = state.offset - otherState.offset;
                if (offsetDiff != 0) {
                    return offsetDiff;
                }
                return 0;
        }
    }
}
