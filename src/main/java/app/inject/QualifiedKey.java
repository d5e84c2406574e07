/*
 * Key for a lookup: two keys are equal only when both their qualifier and their type are equal,
 * and hashCode mixes the same two fields so equal keys hash alike.
 */
package app.inject;

import java.lang.annotation.Annotation;

/** A type together with the qualifier annotation it is bound under, such as a background Executor. */
public final class QualifiedKey {
    public final Class<? extends Annotation> qualifier;
    public final Class<?> type;

    public QualifiedKey(Class<? extends Annotation> qualifier, Class<?> type) {
        this.qualifier = qualifier;
        this.type = type;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof QualifiedKey)) {
            return false;
        }
        QualifiedKey that = (QualifiedKey) other;
        return qualifier.equals(that.qualifier) && type.equals(that.type);
    }

    @Override
    public int hashCode() {
        // Both fields must be non-null, since equals, hashCode and toString all dereference them
        // without a check.
        return qualifier.hashCode() * 31 + type.hashCode();
    }

    @Override
    public String toString() {
        return "@" + qualifier.getName() + " " + type.getName();
    }
}
