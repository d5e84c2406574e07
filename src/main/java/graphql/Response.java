package graphql;

import java.util.Collections;
import java.util.List;

/**
 * The answer to a GraphQL operation: data is the operation's Data object (null when there is
 * none), errors the errors the service reported.
 */
public class Response {
    public final Object data;
    public final List errors;

    public Response(Object data, List errors) {
        this.data = data;
        this.errors = errors == null ? Collections.emptyList() : errors;
    }

    public boolean hasErrors() {
        return !errors.isEmpty();
    }
}
