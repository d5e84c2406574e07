package l1;

import java.util.Collections;
import java.util.List;

/**
 * The answer to a GraphQL call: its data (b, null when there is none) and the errors the service
 * reported; a() tells whether there are any.
 */
public final class m_2 {
    public final Object b;
    public final List<String> errors;

    public m_2(Object data, List<String> errors) {
        this.b = data;
        this.errors = errors == null ? Collections.<String>emptyList() : errors;
    }

    /** Whether the service reported errors. */
    public boolean a() {
        return !errors.isEmpty();
    }
}
