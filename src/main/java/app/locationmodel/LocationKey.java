/*
 * Value key made of two Entry objects and a Level, compared field by field, with null allowed in
 * any of them.
 */
package app.locationmodel;

import java.util.Objects;

import app.entries.Entry;
import app.entries.Level;

public final class LocationKey
{
    public final Entry first;
    public final Entry second;
    public final Level level;

    public LocationKey( Entry first, Entry second,
                        Level level )
    {
        this.first = first;
        this.second = second;
        this.level = level;
    }

    @Override
    public final boolean equals(Object o)
    {
        if ( !( o instanceof LocationKey) )
            return false;
        LocationKey other = (LocationKey) o;
        // Order matters: (a, b) and (b, a) differ unless a equals b.
        return Objects.equals(first, other.first) &&
               Objects.equals(second, other.second) &&
               Objects.equals(level, other.level);
    }

    @Override
    public final int hashCode()
    {
        // XOR of the three hashes is consistent with equals. Swapped first and second give the
        // same hash, so such keys share a bucket while staying unequal.
        return Objects.hashCode(first) ^
               Objects.hashCode(second) ^
               Objects.hashCode(level);
    }

    @Override
    public final String toString()
    {
        // A null level prints as null, otherwise its value field is printed; for example, [ a , b
        // : null ].
        return "[ " + first + " , " + second + " : "
            + (level == null ? "null" : level.value) + " ]";
    }
}
