/*
 * Maps one input value to another, with the mapping fixed by kind at construction. Some kinds read
 * a field of a booking model, some turn pooled buffers or DOM nodes into text, and some wrap lists
 * or stream section items. Kind 2 and any kind above 9 ignore the input's value and return a new
 * empty map. The function holds no state beyond kind, so one instance can be reused for many
 * calls.
 */
package app.callbacks;

import com.albelix.legend.LegendActivityScheduleDetails;
import com.albelix.legend.modal.LegendOffer;
import com.albelix.legend.modal.LegendTicket;
import com.albelix.mfClass.model.MFSectionItem;

import dom.Node;
import dom.TextNode;
import text.PooledBuffer;
import text.StringPool;

import java.util.Collections;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.function.Function;

public final class MappingFunction implements Function {
    public final int kind;

    public MappingFunction(int kind) {
        this.kind = kind;
    }

    @Override // java.util.function.Function
    public final Object apply(Object obj) {
        switch (this.kind) {
            case 0:
                int code = LegendActivityScheduleDetails.DEFAULT_CODE;
                return ((LegendOffer) obj).getName();
            case 1:
                return ((LegendTicket) obj).isGuest;
            case 2:
                return new IdentityHashMap();
            case 3:
                PooledBuffer pooledBuffer = (PooledBuffer) obj;
                // The pool gives back the text for the buffer. Clearing the field afterwards
                // leaves this PooledBuffer without a reference to the released buffer.
                String text = StringPool.release(pooledBuffer.buffer);
                pooledBuffer.buffer = null;
                return text;
            case 4:
                List list = (List) obj;
                // Returns a read-only view. Callers cannot modify it, but later changes made
                // through the original list still show through.
                return Collections.unmodifiableList(list);
            case 5:
                Node node = (Node) obj;
                // A TextNode "Hi" gives "Hi", a br element gives "\n" and any other node gives "".
                // Joining the results over a node sequence therefore keeps line breaks.
                return node instanceof TextNode ? ((TextNode) node).getText() : node.hasName("br") ? "\n" : "";
            case 6:
                return ((Node) obj).render();
            case 7:
                return ((MFSectionItem) obj).items.stream();
            case 8:
                return ((MFSectionItem) obj).items.stream();
            case 9:
                com.fasterxml.jackson.databind.introspect.l_2 annotated = (com.fasterxml.jackson.databind.introspect.l_2) obj;
                return annotated.p();
            default:
                // A fresh map is returned on every call, so no two callers share one.
                String str = (String) obj;
                return new HashMap();
        }
    }
}
