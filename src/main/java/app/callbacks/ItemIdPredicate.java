/*
 * Tests whether an item carries a given identifier, for use with `Predicate`-taking calls. `kind`
 * picks both the item type and the field that is read. Kinds 0 and 1 read a schedule item's
 * activity identifier, kinds 2 and 3 read a ticket's identifier, and any other kind reads a
 * conversation's id.
 */
package app.callbacks;

import com.albelix.legend.modal.LegendScheduleItem;
import com.albelix.legend.modal.LegendTicket;
import com.albelix.utils.PCConversation;

import java.util.Objects;
import java.util.function.Predicate;

public final class ItemIdPredicate implements Predicate {
    // Selects which item type is matched against the target id.
    public final int kind;
    public final String targetId;

    public ItemIdPredicate(String targetId, int kind) {
        this.kind = kind;
        this.targetId = targetId;
    }

    @Override
    public final boolean test(Object item) {
        // Kinds 0 to 3 call `equals` on the item's identifier, so a null identifier throws. The
        // default branch uses `Objects.equals`, which matches a null id to a null `targetId`. An
        // item of the wrong type for the kind throws `ClassCastException`.
        switch (kind) {
            case 0:
                return ((LegendScheduleItem) item).getActivity().getIdentifier().equals(targetId);
            case 1:
                return ((LegendScheduleItem) item).getActivity().getIdentifier().equals(targetId);
            case 2:
                return ((LegendTicket) item).getIdentifier().equals(targetId);
            case 3:
                return ((LegendTicket) item).getIdentifier().equals(targetId);
            default:
                return Objects.equals(((PCConversation) item).realmGet$id(), targetId);
        }
    }
}
