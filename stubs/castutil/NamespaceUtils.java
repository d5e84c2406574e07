// Stands in for the Cast SDK's namespace checks (Google Cast is not served here): a cast message
// namespace is a non-empty string starting with "urn:x-cast:" and at most 128 characters long.
package castutil;

import java.util.regex.Pattern;

public final class NamespaceUtils {
    /** A namespace made of letters, digits and _-.: only, which goes into a route category as is. */
    public static final Pattern NAMESPACE_PATTERN = Pattern.compile("[A-Za-z0-9_.:-]+");

    private static final String PREFIX = "urn:x-cast:";

    private NamespaceUtils() {
    }

    public static void checkNamespace(String namespace) {
        if (namespace == null || namespace.isEmpty()) {
            throw new IllegalArgumentException("Namespace cannot be null or empty");
        }
        if (namespace.length() > 128) {
            throw new IllegalArgumentException("Invalid namespace length");
        }
        if (!namespace.startsWith(PREFIX) || namespace.length() == PREFIX.length()) {
            throw new IllegalArgumentException("Namespace must begin with the prefix \"" + PREFIX + "\" and have a non-empty suffix");
        }
    }
}
