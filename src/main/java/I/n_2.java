package I;

import java.util.ArrayList;

/**
 * The inbox style of a notification: a title (b), lines (f, newest first) and a summary line (c,
 * shown when d is set).
 */
public final class n_2 {
    public final int kind;
    public CharSequence b;
    public CharSequence c;
    public boolean d;
    public Object f = new ArrayList<CharSequence>();

    public n_2(int kind) {
        this.kind = kind;
    }
}
