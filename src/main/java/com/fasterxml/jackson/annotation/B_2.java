/*
 * Wraps a set of property names in a serializable value compared by set contents; a() returns the
 * shared instance whose set is null.
 */
package com.fasterxml.jackson.annotation;

import java.io.Serializable;
import java.util.Set;

public final class B_2
    implements Serializable
{
    private static final long serialVersionUID = 1L;

    // A null set stands for all properties.
    protected final static B_2 ALL
        = new B_2(null);

    protected final Set<String> _included;

    /**
     * Keeps the caller's set by reference, so later changes to that set show through b(), equals
     * and hashCode.
     */
    public B_2(Set<String> ids) {
        _included = ids;
    }

    public static B_2 a() {
        return ALL;
    }

    public final Set<String> b() {
        return _included;
    }

    @Override
    public final boolean equals(Object o)
    {
        if (o == this) return true;
        if (o == null) return false;
        if (o.getClass() == B_2.class) {
            final Set<String> other = ((B_2) o)._included;
            return (_included == null) ? (other == null)
                    : _included.equals(other);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Uses only the set size, which equal sets always share, so it agrees with equals;
        // {"a","b"} hashes to 2 and the null set to 0.
        return (_included == null) ? 0 : _included.size();
    }

    @Override
    public final String toString() {
        return String.format("JsonIncludeProperties.Value(included=%s)", _included);
    }
}
