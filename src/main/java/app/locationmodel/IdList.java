/*
 * Holds a list of items together with a page index; equality, hash and text depend on the items
 * alone.
 */
package app.locationmodel;

import java.util.ArrayList;

public final class IdList
{
    public final ArrayList items;
    public final int pageIndex;

    public IdList(ArrayList items, int pageIndex)
    {
        // Copied, so later changes to the caller's list do not alter this one; a null list throws
        // NullPointerException from the ArrayList constructor.
        this.items = new ArrayList(items);
        this.pageIndex = pageIndex;
    }

    @Override
    public final boolean equals(Object o)
    {
        if ( !( o instanceof IdList ) )
            return false;
        IdList other = (IdList) o;
        // pageIndex is ignored: the same items on pages 1 and 2 compare equal, matching hashCode.
        return this.items.equals(other.items);
    }

    @Override
    public final int hashCode()
    {
        return this.items.hashCode();
    }

    @Override
    public final String toString()
    {
        // For example, items [3, 5] print as { [3, 5] }.
        return "{ " + items + " }";
    }
}
