/*
 * Tests objects against a fixed target for stream filters over offers, listener holders, schedule
 * items, filter options and tag group sections. The constructor stores kind and target, and test
 * casts both to the types that kind expects, so a mismatched pair throws ClassCastException. Kind
 * 3 builds a kind 4 predicate for each item to search a fragment's schedule items.
 */
package app.callbacks;

import app.charset.ClickListenerHolder;
import app.schedule2.ScheduleFilterFragment;
import app.elrenix.ResultHandler;
import app.elrenix.BradaLorListFragment;

import com.albelix.legend.modal.LegendOffer;
import com.albelix.mfClass.model.FilterOption;
import com.albelix.mfClass.model.MFScheduleItem;
import com.albelix.mfClass.model.MFSectionItem;
import com.albelix.bradaLor.modal.TagGroupSection;

import holder.FragmentHolder;

import java.util.ArrayList;
import java.util.Objects;
import java.util.function.Predicate;

// Shared predicate; kind selects which comparison is made against target.
public final class OfferFilterPredicate implements Predicate {
    public final int kind;
    public final Object target;

    public OfferFilterPredicate(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final boolean test(Object obj) {
        switch (this.kind) {
            case 0: {
                LegendOffer offer = (LegendOffer) this.target;
                // Objects.equals treats two null member ids as a match.
                return Objects.equals(((LegendOffer) obj).getMemberId(), offer.getMemberId());
            }
            case 1: {
                Class clickListenerHolder = (Class) this.target;
                return clickListenerHolder.isInstance((ClickListenerHolder) obj);
            }
            case 2: {
                // Membership uses MFScheduleItem.equals, not the event id comparison of kind 4.
                return ((ArrayList) this.target).contains((MFScheduleItem) obj);
            }
            case 3: {
                ScheduleFilterFragment fragment = (ScheduleFilterFragment) this.target;
                MFScheduleItem item = (MFScheduleItem) obj;
                return fragment.scheduleItems.stream().anyMatch(new OfferFilterPredicate(4, item));
            }
            case 4: {
                MFScheduleItem target = (MFScheduleItem) this.target;
                // The tested item's eventId must be non-null; a null eventId on the target simply
                // fails to match.
                return ((MFScheduleItem) obj).eventId.equals(target.eventId);
            }
            case 5: {
                MFSectionItem section = (MFSectionItem) this.target;
                FilterOption option = (FilterOption) obj;
                // True for a selected option at or past the section's limit: with a limit of 3,
                // the fourth option onward counts. An option missing from items gets index -1 and
                // never matches.
                return option.getSelected() && section.items.indexOf(option) >= section.limit.intValue();
            }
            default: {
                ResultHandler handler = (ResultHandler) this.target;
                TagGroupSection tagGroupSection = (TagGroupSection) obj;
                String id = tagGroupSection.id;
                // A null id never throws here, and the comparison ignores case. A null tagGroupId
                // makes equalsIgnoreCase return false.
                return (id == null ? "" : id).equalsIgnoreCase(((BradaLorListFragment) ((FragmentHolder) handler.source).fragment).tagList.tagGroupId);
            }
        }
    }
}
