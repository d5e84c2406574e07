package l1;

import java.util.Collections;
import java.util.List;

/**
 * The answer to a GraphQL call: its data (null when there is none) and the errors the service
 * reported; hasErrors() tells whether there are any.
 */
public final class GraphQLResponse {
    public final Object data;
    public final List<String> errors;

    public GraphQLResponse(Object data, List<String> errors) {
        this.data = data;
        this.errors = errors == null ? Collections.<String>emptyList() : errors;
    }

    /** Whether the service reported errors. */
    public boolean hasErrors() {
        return !errors.isEmpty();
    }
}
