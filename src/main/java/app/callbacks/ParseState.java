/*
 * Mutable holder for parse counters, two flags and an entry map.
 */
package app.callbacks;

import java.util.HashMap;

public final class ParseState {
    public int count;
    public HashMap entries;
    public boolean flagged;
    public int limit;
    public boolean dirty;
}
