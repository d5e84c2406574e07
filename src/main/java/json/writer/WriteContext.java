/*
 * Tracks one level of JSON output nesting, a root, an array or an object, linked to its parent at
 * a depth one greater. writeFieldName decides whether a field name may be written at this level.
 * When a duplicate detector is attached, it also rejects a name already used in the same object.
 * describeType and toString give a readable form of the level, and toString includes the current
 * index or the escaped current name.
 */
package json.writer;

import com.fasterxml.jackson.core.WriterOutputException;

import generator.WriterBase;

import java.util.HashSet;

import util.FontManager;

public final class WriteContext
{
    /**
     * null for the root, which has depth 0.
     */
    public final WriteContext parent;

    public WriteContext _child;

    // 0: root, 1: array, 2: object
    public int type;

    /**
     * Starts at -1, which writeFieldName reads as no comma needed yet.
     */
    public int index;

    public final int depth;

    public String currentName;

    public Object currentValue;

    public FontManager dupDetector;

    /**
     * Set once a name is written, so a second name without a value between them is refused.
     */
    public boolean nameWritten;

 
    public WriteContext(int typeDesc, WriteContext parent, FontManager dups, Object v)
    {
        type = typeDesc;
        this.parent = parent;
        // The root gets depth 0, its child 1, and the next level down 2.
        depth = (parent == null) ? 0 : parent.depth + 1;
        dupDetector = dups;
        index = -1;
        currentValue = v;
    }
    
    public WriteContext(int typeDesc, WriteContext parent, FontManager dups)
    {
        type = typeDesc;
        this.parent = parent;
        depth = (parent == null) ? 0 : parent.depth + 1;
        dupDetector = dups;
        index = -1;
    }
    
    // Returns 0 (ok as is), 1 (ok after a comma) or 4 (a value is expected instead)
    public final int writeFieldName(String name) throws WriterOutputException {
        // A name is refused in a root or an array, or while an earlier name still waits for its
        // value.
        if ((type != 2) || nameWritten) {
            return 4;
        }
        nameWritten = true;
        currentName = name;
        FontManager dups = dupDetector;
        if (dups != null) {
            boolean isDup;
            // The first two names are kept in plain fields, so an object with at most two names
            // needs no set.
            String firstName = (String) dups.first;
            if (firstName == null) {
                dups.first = name;
                isDup = false;
            } else if (name.equals(firstName)) {
                isDup = true;
            } else {
                String secondName = (String) dups.second;
                if (secondName == null) {
                    dups.second = name;
                    isDup = false;
                } else if (name.equals(secondName)) {
                    isDup = true;
                } else {
                    // from the third name on, names are tracked in a set
                    if (dups.seen == null) {
                        // The set is seeded with both stored names so the later checks cover them
                        // too.
                        HashSet<String> seen = new HashSet<>(16);
                        dups.seen = seen;
                        seen.add((String) dups.first);
                        seen.add((String) dups.second);
                    }
                    // HashSet.add returns false for a name already present, which marks the
                    // duplicate.
                    isDup = !((HashSet<String>) dups.seen).add(name);
                }
            }
            if (isDup) {
                // The exception names the duplicate field and the writer held by the detector.
                throw new WriterOutputException((WriterBase) dups.source, "Duplicate field '" + name + "'");
            }
        }
        // A first field, with index -1, returns 0, and a later field returns 1.
        return (index < 0) ? 0 : 1;
    }
    
    public final String describeType() {
        switch (type) {
        case 0:
            return "root";
        case 2:
            return "Object";
        case 1:
            return "Array";
        }
        // Any type other than 0, 1 or 2 gives "?".
        return "?";
    }

    @Override
    public final String toString()
    {
        StringBuilder sb = new StringBuilder(64);
        switch (type) {
        case 0:
            sb.append("/");
            break;
        case 1:
            sb.append('[');
            int ix = index;
            // Before the first element, an index of -1 prints as "[0]".
            if (ix < 0) {
                ix = 0;
            }
            sb.append(ix);
            sb.append(']');
            break;
        case 2:
        default:
            sb.append('{');
            if (currentName != null) {
                sb.append('"');
                int[] escapes = com.fasterxml.jackson.core.io.CharTables.escapeCodes7Bit;
                int escapeCount = escapes.length;
                int length = currentName.length();
                for (int i = 0; i < length; i++) {
                    char c = currentName.charAt(i);
                    // Characters inside the table that have a nonzero code are escaped, and all
                    // others are copied as they are.
                    if (c < escapeCount && escapes[c] != 0) {
                        sb.append('\\');
                        int escapeCode = escapes[c];
                        if (escapeCode < 0) {
                            // control characters are written as a four-digit unicode escape
                            sb.append("u00");
                            char[] hexChars = com.fasterxml.jackson.core.io.CharTables.hexChars;
                            sb.append(hexChars[c >> 4]);
                            sb.append(hexChars[c & 0xf]);
                        } else {
                            // A positive code is the character written after the backslash.
                            sb.append((char) escapeCode);
                        }
                    } else {
                        sb.append(c);
                    }
                }
                sb.append('"');
            } else {
                // With no name yet, the output is "{?}".
                sb.append('?');
            }
            sb.append('}');
        }
        return sb.toString();
    }
}
